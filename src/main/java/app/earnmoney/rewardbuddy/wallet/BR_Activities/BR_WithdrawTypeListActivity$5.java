package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_RedeemPoints;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.R;

/**
 * After the ad is shown, opens the transaction dialog with the app name, the redeem message and
 * its status. The final flag is always true here.
 */
class BR_WithdrawTypeListActivity$5 implements BR_AdsUtils.AdShownListener {
    public final BR_RedeemPoints redeemPoints;

    public final BR_WithdrawTypeListActivity activity;

    public BR_WithdrawTypeListActivity$5(BR_WithdrawTypeListActivity brWithdrawTypeListActivity, BR_RedeemPoints brRedeemPoints) {
        this.activity = brWithdrawTypeListActivity;
        this.redeemPoints = brRedeemPoints;
    }

    @Override
    public final void onAdShown() {
        BR_WithdrawTypeListActivity brWithdrawTypeListActivity = this.activity;
        BR_WithdrawTypeListActivity brWithdrawTypeListActivity2 = this.activity;
        brWithdrawTypeListActivity.showTransactionDialog(brWithdrawTypeListActivity2, brWithdrawTypeListActivity2.getString(R.string.app_name), this.redeemPoints.getMessage(), this.redeemPoints.getTxnStatus(), true);
    }
}
