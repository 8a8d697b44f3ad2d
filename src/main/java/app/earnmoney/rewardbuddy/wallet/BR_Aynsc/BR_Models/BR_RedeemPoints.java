package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_RedeemPoints {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private String earningPoint;
    private String txnStatus;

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

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getTxnStatus() {
        return txnStatus;
    }
}
