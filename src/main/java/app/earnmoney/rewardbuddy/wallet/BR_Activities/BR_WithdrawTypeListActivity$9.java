package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Exit_Dialog;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

/**
 * Click on the exit dialog's action. The dialog is dismissed first on every path.
 */
class BR_WithdrawTypeListActivity$9 implements View.OnClickListener {
    public final BR_WithdrawTypeListActivity activity;
    public final BR_Exit_Dialog dialog;
    public final Activity hostActivity;

    public BR_WithdrawTypeListActivity$9(BR_WithdrawTypeListActivity brWithdrawTypeListActivity, BR_Exit_Dialog brExitDialog, BR_WithdrawTypeListActivity brWithdrawTypeListActivity2) {
        this.activity = brWithdrawTypeListActivity;
        this.dialog = brExitDialog;
        this.hostActivity = brWithdrawTypeListActivity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        // "1" shows an interstitial ad and "2" a rewarded ad. Null or any other value opens the
        // screen directly. On the ad paths, the screen opens only from the listener callback.
        if (this.dialog.getIsShowAds() == null || !this.dialog.getIsShowAds().equals("1")) {
            if (this.dialog.getIsShowAds() == null || !this.dialog.getIsShowAds().equals("2")) {
                BR_CommonMethods.openScreen(this.hostActivity, this.dialog.getScreenNo(), this.dialog.getTitle(), this.dialog.getUrl(), null, null, this.dialog.getImage());
                return;
            }
            BR_AdsUtils.showRewardedAd(this.activity, new BR_WithdrawTypeListActivity$9$2(this));
        } else {
            BR_AdsUtils.showInterstitialAd(this.activity, new BR_WithdrawTypeListActivity$9$1(this));
        }
    }
}
