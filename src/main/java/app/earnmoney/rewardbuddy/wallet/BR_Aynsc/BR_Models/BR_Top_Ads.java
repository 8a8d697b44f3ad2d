/*
 * A promotion slot given by an image, title, screenNo and url. It implements Serializable and all
 * four fields are Strings, so a whole instance can be written as a Serializable value, for example
 * into a Bundle.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.io.Serializable;

public class BR_Top_Ads implements Serializable {
    private String image;
    private String title;
    private String screenNo;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }
}
