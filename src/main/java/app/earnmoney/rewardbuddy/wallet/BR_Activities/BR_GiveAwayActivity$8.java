package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

class BR_GiveAwayActivity$8 implements View.OnClickListener {
    public final BR_GiveAwayActivity activity;
    public final Dialog dialog;

    public BR_GiveAwayActivity$8(BR_GiveAwayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback receives this listener, so it can reach both the stored activity and
        // dialog.
        BR_AdsUtils.showAd(this.activity, new BR_GiveAwayActivity$8$1(this));
    }
}
