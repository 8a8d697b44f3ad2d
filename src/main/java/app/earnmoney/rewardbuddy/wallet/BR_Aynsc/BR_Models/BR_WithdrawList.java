/*
 * Holds one withdrawal option as Gson fills it from a reply. Gson sets the private fields by their
 * JSON key names, and the getters only read them back. Every value, numbers too, stays a string.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_WithdrawList {
    /**
     * id and type are what continueWithoutAd sends with a withdrawal.
     */
    private String id;
    private String type;
    private String title;
    private String label;
    private String hintName;
    private String icon;
    private String inputType;
    private String minPoint;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getHintName() {
        return hintName;
    }

    public String getIcon() {
        return icon;
    }

    public String getInputType() {
        return inputType;
    }

    public String getMinPoint() {
        return minPoint;
    }
}
