/*
 * Answer to a final withdraw request. It adds earningPoint, txnID, entryDate, paymentPartner and
 * shareText, all as strings, to the common response fields. The class never assigns these fields
 * itself, so each stays null unless it is filled from outside.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_FinalWithdrawPointsResponseModel extends BR_ResponseModel {
    private String earningPoint;
    private String txnID;
    private String entryDate;
    private String paymentPartner;
    private String shareText;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getPaymentPartner() {
        return paymentPartner;
    }

    public String getShareText() {
        return shareText;
    }
}
