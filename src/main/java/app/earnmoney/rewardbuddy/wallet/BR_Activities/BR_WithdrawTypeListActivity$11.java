package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.app.Dialog;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

/**
 * After the rewarded ad, closes the redeem dialog (unless the host is finishing) and sends the
 * withdrawal, as WithdrawClickListener does without an ad.
 */
class BR_WithdrawTypeListActivity$11 implements BR_AdsUtils.AdShownListener {
    public final Activity hostActivity;
    public final Dialog dialog;

    public BR_WithdrawTypeListActivity$11(Activity hostActivity, Dialog dialog) {
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onAdShown() {
        if (!hostActivity.isFinishing()) {
            dialog.dismiss();
        }
        BR_CommonMethods.continueWithoutAd((BR_WithdrawTypeListActivity) hostActivity);
    }
}
