/*
 * Task details answer: an interstitial flag and a home note as strings, a BR_Top_Ads, and one
 * BR_TaskOffer holding the task itself, on top of the common fields.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_TaskDetailsResponseModel extends BR_ResponseModel {
    private String isShowInterstitial;
    private String homeNote;
    private BR_Top_Ads topAds;
    private BR_TaskOffer taskDetails;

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
