package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

/**
 * withdrawTypeListActivity and hostActivity are both withdraw screens, and only hostActivity's
 * finishing state guards the dismiss.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final BR_WithdrawTypeListActivity withdrawTypeListActivity;
    public final boolean skipAd;
    public final Activity hostActivity;
    public final Dialog dialog;

    public WithdrawClickListener(BR_WithdrawTypeListActivity withdrawTypeListActivity, boolean skipAd, BR_WithdrawTypeListActivity hostActivity, Dialog dialog) {
        this.withdrawTypeListActivity = withdrawTypeListActivity;
        this.skipAd = skipAd;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Without an ad the dialog closes right away, otherwise the ad is shown first
        if (skipAd) {
            // A finishing host skips the dismiss, but continueWithoutAd still runs.
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            BR_CommonMethods.continueWithoutAd(withdrawTypeListActivity);
            return;
        }
        // With an ad, the dialog and host go to the rewarded ad callback and nothing is dismissed
        // here.
        BR_AdsUtils.showRewardedAd(withdrawTypeListActivity, new BR_WithdrawTypeListActivity.WithdrawOnAd(hostActivity, dialog));
    }
}
