package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.view.View;

class BR_DailyLoginActivity$9 implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // Dismisses the dialog on click, and does nothing if it was built with null.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BR_DailyLoginActivity$9(Dialog dialog) {
        this.dialog = dialog;
    }
}
