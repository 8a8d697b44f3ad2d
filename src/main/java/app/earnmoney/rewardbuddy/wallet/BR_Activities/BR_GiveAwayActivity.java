/*
 * Lists the give-away codes and lets a signed-in user redeem a code typed into the field. onCreate
 * reads HomeData through HexBuilders with Gson, wires the submit button and requests the code
 * list; setData rebuilds the code rows from a list response. The trimmed code goes to
 * BR_SaveGiveAway_Async. applyGiveAwayResponse shows either the reward dialog, after storing the
 * new balance and requesting the list again, or a notice dialog. ShowAdOnClick shows an ad, after
 * which DismissUnlessFinishingOnAd closes the notice. OpenTasksOnAd closes its dialog and opens a
 * task screen that HomeData chooses.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetGiveAwayList_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SaveGiveAway_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.gson.Gson;
import com.playtimeads.HexBuilders;

/**
 * Lists the give-away codes and sends the code typed in the field.
 */
public class BR_GiveAwayActivity extends AppCompatActivity {
    /**
     * HomeData, decoded once in onCreate; OpenTasksOnAd reads its task flags.
     */
    public BR_MainResponseModel mainResponse;
    public EditText codeInput;
    public TextView pointsText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_give_away);
        // Uses the same HomeData key as the home screen, so both screens act on one copy of the
        // home response.
        mainResponse = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        codeInput = findViewById(R.id.etCouponCode);
        pointsText = findViewById(R.id.tvPoints);
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            // Login is checked before the field, so a signed-out user is sent to login even when a
            // code has been typed.
            if (!BR_SharedPrefs.getInstance().getBoolean("isLogin")) {
                BR_CommonMethods.openLogin(this);
            } else if (codeInput.getText().toString().trim().isEmpty()) {
                BR_CommonMethods.showToast(this, "Please enter giveaway code");
            } else {
                new BR_SaveGiveAway_Async(this, codeInput.getText().toString().trim());
            }
        });
        new BR_GetGiveAwayList_Async(this);
    }

    public final void setData(BR_GiveAwayModel model) {
        LinearLayout codesLayout = findViewById(R.id.layoutGiveawayCodes);
        // Old rows are removed first, so calling setData again after a redeem replaces the rows
        // rather than appending to them.
        codesLayout.removeAllViews();
        for (BR_GiveAwayModel.GiveAwayCode code : model.getData()) {
            // With attachToRoot false, the row gets the container's layout params but is added
            // only once, by addView below.
            View view = getLayoutInflater().inflate(R.layout.br_item_giveaway_gift_code, codesLayout, false);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(code.getTitle());
            ((TextView) view.findViewById(R.id.tvCouponCode)).setText(code.getCouponCode());
            ((TextView) view.findViewById(R.id.tvPoints)).setText(code.getPoints());
            // Only the exact string "1" shows the tick; null or any other value hides it. Calling
            // equals on the literal avoids a null check.
            view.findViewById(R.id.ivDone).setVisibility("1".equals(code.getIsClaimed()) ? View.VISIBLE : View.GONE);
            codesLayout.addView(view);
        }
    }

    /**
     * Status "1" credits the code's points; any other status shows the server's message.
     */
    public final void applyGiveAwayResponse(BR_GiveAwayModel model) {
        // The dialog is built before the status check because both branches share its window
        // setup.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        // The reply must carry a status, since equals is called on it. Any value other than "1"
        // takes the notice branch.
        if (model.getStatus().equals("1")) {
            BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getEarningPoint());
            pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
            // Clears the field and requests the list again, so the redeemed code shows its tick.
            codeInput.setText("");
            new BR_GetGiveAwayList_Async(this);
            dialog.setContentView(R.layout.br_dialog_win_spin);
            ((TextView) dialog.findViewById(R.id.tvMessage)).setText("You won " + model.getPoints() + " points");
            dialog.findViewById(R.id.btnEarnMore).setOnClickListener(new ActivityActionClickListener(this, dialog, model));
            dialog.findViewById(R.id.btnOk).setOnClickListener(new MultiActionClickListener(0, this, dialog));
            // The close icon reuses the daily-login screen's DismissDialogOnClick.
            dialog.findViewById(R.id.ivClose).setOnClickListener(new BR_DailyLoginActivity.DismissDialogOnClick(dialog));
        } else {
            dialog.setContentView(R.layout.br_dialog_notify);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Giveaway Code");
            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(model.getMessage());
            // OK shows an ad first, and the notice closes only once the ad has been shown.
            dialog.findViewById(R.id.btnOk).setOnClickListener(new ShowAdOnClick(this, dialog));
        }
        // Unlike the daily-login dialog, setCancelable is never called here, so back also closes
        // it.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    static class OpenTasksOnAd implements BR_AdsUtils.AdShownListener {
        public final BR_GiveAwayActivity activity;
        public final Dialog dialog;

        @Override
        public final void onAdShown() {
            // Dismissal is skipped while the activity is finishing, but the next screen is still
            // opened.
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
            // Like the withdraw screen's button: the task list when HomeData shows tasks, else the
            // screen it names.
            if (BR_CommonMethods.isStringNullOrEmpty(activity.mainResponse.getIsTaskVisible()) || !activity.mainResponse.getIsTaskVisible().equals("1")) {
                BR_CommonMethods.openScreen(activity, activity.mainResponse.getIsTaskVisibleScreenNo(), "", "", "", "", "");
            } else {
                ActivityActionClickListener.safedk_Context_startActivity(activity, new Intent(activity, BR_TaskListingActivity.class));
            }
        }

        public OpenTasksOnAd(BR_GiveAwayActivity activity, Dialog dialog, BR_GiveAwayModel model) {
            this.activity = activity;
            this.dialog = dialog;
        }
    }

    static class ShowAdOnClick implements View.OnClickListener {
        public final BR_GiveAwayActivity activity;
        public final Dialog dialog;

        public ShowAdOnClick(BR_GiveAwayActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // The callback receives this listener, so it can reach both the stored activity and
            // dialog.
            BR_AdsUtils.showAd(this.activity, new DismissUnlessFinishingOnAd(this));
        }
    }

    /**
     * Reaches the activity and the dialog through the ShowAdOnClick that created it.
     */
    static class DismissUnlessFinishingOnAd implements BR_AdsUtils.AdShownListener {
        public final ShowAdOnClick listener;

        @Override
        public final void onAdShown() {
            if (!listener.activity.isFinishing()) {
                listener.dialog.dismiss();
            }
        }

        public DismissUnlessFinishingOnAd(ShowAdOnClick listener) {
            this.listener = listener;
        }
    }

    /**
     * Ad callback that only closes the given dialog; it opens no screen.
     */
    static class DismissDialogOnAd implements BR_AdsUtils.AdShownListener {
        public final Dialog dialog;

        public DismissDialogOnAd(Dialog dialog) {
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
}
