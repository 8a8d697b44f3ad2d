/*
 * Referral sharing answer: a referral code, a share url and image, a type, and two separate share
 * texts, shareMessage and shareMessageWhatsApp. All are strings on top of the common
 * BR_ResponseModel fields.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_InviteResponseModel extends BR_ResponseModel {
    private String referralCode;
    private String shareMessage;
    private String shareMessageWhatsApp;
    private String shareUrl;
    private String shareImage;
    private String type;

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
