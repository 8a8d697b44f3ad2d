/*
 * Data for a dialog: title, image, url, screenNo and isShowAds, all as strings with no setters.
 * BR_MainResponseModel uses this one type for both its exitDialog and its homeDialog.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Exit_Dialog {
    private String title;
    private String image;
    private String url;
    private String screenNo;
    private String isShowAds;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getIsShowAds() {
        return isShowAds;
    }
}
