/*
 * One entry of BR_MainResponseModel's quickTasks list, with title, description, icon, points,
 * screenNo and url, all as strings with getters only.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Home_Data_Item {
    private String title;
    private String description;
    private String icon;
    private String points;
    private String screenNo;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }
}
