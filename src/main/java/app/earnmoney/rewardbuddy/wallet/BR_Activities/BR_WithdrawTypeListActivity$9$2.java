package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

/**
 * Runs after a rewarded ad is shown. It opens the exit dialog's target screen with the same
 * arguments as the no-ad path.
 */
class BR_WithdrawTypeListActivity$9$2 implements BR_AdsUtils.AdShownListener {
    public final BR_WithdrawTypeListActivity$9 parentListener;

    public BR_WithdrawTypeListActivity$9$2(BR_WithdrawTypeListActivity$9 brWithdrawTypeListActivity$9) {
        this.parentListener = brWithdrawTypeListActivity$9;
    }

    @Override
    public final void onAdShown() {
        BR_CommonMethods.openScreen(this.parentListener.hostActivity, this.parentListener.dialog.getScreenNo(), this.parentListener.dialog.getTitle(), this.parentListener.dialog.getUrl(), null, null, this.parentListener.dialog.getImage());
    }
}
