package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_TaskDetailsResponseModel {
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;
    private String isShowInterstitial;
    private String homeNote;
    private BR_Top_Ads topAds;
    private BR_TaskOffer taskDetails;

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

    public String getIsShowInterstitial() {
        return isShowInterstitial;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public BR_Top_Ads getTopAds() {
        return topAds;
    }

    public BR_TaskOffer getTaskDetails() {
        return taskDetails;
    }
}
