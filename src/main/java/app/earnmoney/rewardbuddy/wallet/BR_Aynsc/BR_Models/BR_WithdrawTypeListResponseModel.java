/*
 * The reply that lists withdrawal options; withdrawList stays null when the reply has no such key.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_WithdrawTypeListResponseModel extends BR_ResponseModel {
    private List<BR_WithdrawList> withdrawList;

    public List<BR_WithdrawList> getWithdrawList() {
        return withdrawList;
    }
}
