/*
 * Click listener for the daily login dialog buttons. Type 0 shows a rewarded ad and type 1 an
 * interstitial, both with DismissDialogOnAd as the callback, while any other type shows an
 * interstitial with CloseDialogOnAd. The dialog is never closed here, only handed to the ad
 * callback.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

public final class DailyLoginDialogClickListener implements View.OnClickListener {
    public final BR_DailyLoginActivity activity;
    public final Dialog dialog;
    // Selects which of the daily login dialog buttons this listener serves
    public final int type;

    public DailyLoginDialogClickListener(BR_DailyLoginActivity activity, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BR_AdsUtils.showRewardedAd(activity, new BR_DailyLoginActivity.DismissDialogOnAd(dialog));
                return;
            case 1:
                BR_AdsUtils.showInterstitialAd(activity, new BR_DailyLoginActivity.DismissDialogOnAd(dialog));
                return;
            default:
                BR_AdsUtils.showInterstitialAd(activity, new BR_DailyLoginActivity.CloseDialogOnAd(dialog));
                return;
        }
    }
}
