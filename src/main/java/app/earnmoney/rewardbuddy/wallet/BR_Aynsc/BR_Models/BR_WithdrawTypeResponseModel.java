/*
 * The reply that lists withdrawal categories; withdrawTypes stays null when the reply lacks that
 * key.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_WithdrawTypeResponseModel extends BR_ResponseModel {
    private List<BR_WithdrawType> withdrawTypes;

    public List<BR_WithdrawType> getWithdrawTypes() {
        return withdrawTypes;
    }
}
