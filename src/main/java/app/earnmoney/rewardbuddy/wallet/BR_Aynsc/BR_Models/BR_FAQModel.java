package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_FAQModel {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private String query;
    private String reply;
    private String image;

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

    public String getQuery() {
        return query;
    }

    public String getReply() {
        return reply;
    }

    public String getImage() {
        return image;
    }
}
