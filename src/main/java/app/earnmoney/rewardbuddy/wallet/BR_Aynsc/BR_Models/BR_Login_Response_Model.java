package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Login_Response_Model {
    private String status;
    private String message;
    private String adFailUrl;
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

    public BR_Users_Details getUserDetails() {
        return userDetails;
    }
}
