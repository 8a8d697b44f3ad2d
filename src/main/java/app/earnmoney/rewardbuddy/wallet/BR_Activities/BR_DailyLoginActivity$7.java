package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

class BR_DailyLoginActivity$7 implements BR_AdsUtils.AdShownListener {
    public final Dialog dialog;

    @Override
    public final void onAdShown() {
        // Closes the dialog once the ad appears; a null dialog is left alone.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BR_DailyLoginActivity$7(Dialog dialog) {
        this.dialog = dialog;
    }
}
