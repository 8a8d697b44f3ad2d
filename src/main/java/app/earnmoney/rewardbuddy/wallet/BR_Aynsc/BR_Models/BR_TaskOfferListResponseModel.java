package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_TaskOfferListResponseModel {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private String earningPoint;
    private List<BR_TaskOffer> taskOffers;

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

    public List<BR_TaskOffer> getTaskOffers() {
        return taskOffers;
    }
}
