/*
 * One FAQ entry made of a query, its reply and an image string, added to the common
 * BR_ResponseModel fields.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_FAQModel extends BR_ResponseModel {
    private String query;
    private String reply;
    private String image;

    public String getQuery() {
        return query;
    }

    public String getReply() {
        return reply;
    }

    public String getImage() {
        return image;
    }
}
