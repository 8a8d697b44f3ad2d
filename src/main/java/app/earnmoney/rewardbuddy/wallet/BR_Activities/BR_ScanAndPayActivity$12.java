package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

/**
 * Ad callback that closes the dialog it was given. It does nothing when that dialog is null.
 */
class BR_ScanAndPayActivity$12 implements BR_AdsUtils.AdShownListener {
    public final Dialog dialog;

    public BR_ScanAndPayActivity$12(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAdShown() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
