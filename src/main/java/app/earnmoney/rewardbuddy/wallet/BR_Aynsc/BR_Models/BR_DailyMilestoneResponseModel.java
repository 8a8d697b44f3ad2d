/*
 * Adds one earningPoint string to the common fields inherited from BR_ResponseModel.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_DailyMilestoneResponseModel extends BR_ResponseModel {
    private String earningPoint;

    public String getEarningPoint() {
        return earningPoint;
    }
}
