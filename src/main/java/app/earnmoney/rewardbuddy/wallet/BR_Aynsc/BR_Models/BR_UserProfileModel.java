package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_UserProfileModel {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private BR_Users_Details userDetails;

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

    public BR_Users_Details getUserDetails() {
        return userDetails;
    }
}
