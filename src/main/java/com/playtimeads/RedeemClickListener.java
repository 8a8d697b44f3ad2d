/*
 * The click handler for one withdrawal option. It holds the activity, the dialog's text field, the
 * option's list position and the dialog. On a tap it writes the choice into the activity and then
 * hands the click to WithdrawClickListener.
 */
package com.playtimeads;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.WithdrawClickListener;

/**
 * The redeem dialog's button: keeps the option's position and the typed account on the screen,
 * then goes on to the withdrawal after a rewarded ad, which closes the dialog.
 */
public final class RedeemClickListener implements View.OnClickListener {
    public final BR_WithdrawTypeListActivity activity;
    public final EditText input;
    public final int position;
    public final Dialog dialog;

    public RedeemClickListener(BR_WithdrawTypeListActivity activity, EditText input, int position, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The choice is stored on the activity, so it outlives this listener; the delegate gets
        // the activity, not the position or the text.
        activity.selectedPosition = position;
        // trim drops surrounding spaces, so an input of only spaces is stored as an empty string.
        activity.withdrawInput = input.getText().toString().trim();
        // A new delegate is built for each click and given the same view; the activity fills two
        // of its arguments.
        new WithdrawClickListener(activity, false, activity, dialog).onClick(view);
    }
}
