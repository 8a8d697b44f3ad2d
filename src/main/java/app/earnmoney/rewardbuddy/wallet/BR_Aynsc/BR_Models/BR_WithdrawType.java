/*
 * Holds one withdrawal category from a reply; Gson fills it by field name, and it is read back
 * through the getters, all as strings.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_WithdrawType {
    private String type;
    private String title;
    private String icon;
    private String background;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }
}
