package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

class BR_GiveAwayActivity$9 implements BR_AdsUtils.AdShownListener {
    public final Dialog dialog;

    public BR_GiveAwayActivity$9(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAdShown() {
        // The constructor accepts null, so dismissal is skipped when no dialog was supplied.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
