/*
 * Redeem answer adding an earningPoint and a txnStatus string to the common response fields.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_RedeemPoints extends BR_ResponseModel {
    private String earningPoint;
    private String txnStatus;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getTxnStatus() {
        return txnStatus;
    }
}
