package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.view.View;

/**
 * Closes the activity's exit dialog. This throws NullPointerException if exitDialog is null.
 */
class BR_WithdrawTypeListActivity$8 implements View.OnClickListener {

    public final BR_WithdrawTypeListActivity activity;

    public BR_WithdrawTypeListActivity$8(BR_WithdrawTypeListActivity brWithdrawTypeListActivity) {
        this.activity = brWithdrawTypeListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
    }
}
