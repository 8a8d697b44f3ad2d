package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_InviteResponseModel {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private String referralCode;
    private String shareMessage;
    private String shareMessageWhatsApp;
    private String shareUrl;
    private String shareImage;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareMessageWhatsApp() {
        return shareMessageWhatsApp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getType() {
        return type;
    }
}
