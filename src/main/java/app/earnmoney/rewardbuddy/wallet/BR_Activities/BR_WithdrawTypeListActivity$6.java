package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

/**
 * Dismisses the held dialog once the ad is shown. A null dialog is skipped.
 */
class BR_WithdrawTypeListActivity$6 implements BR_AdsUtils.AdShownListener {
    public final Dialog dialog;

    public BR_WithdrawTypeListActivity$6(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAdShown() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
