/*
 * Shows the daily bonus days and lets the user claim the next one after a rewarded ad. onCreate
 * shows the stored balance and starts the fetch. setData, given a bonus response, stores the whole
 * response, its day list and the last claimed day, then builds a new adapter with a
 * DayClickListener. A tap must pass DayClickListener's checks; then ClaimDayOnAd sends the claim
 * through BR_SaveDailyLoginAsync once the ad has been shown. onDailyBonusSaved stores the new
 * balance, refreshes the list through setData and opens the reward dialog.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_DailyClaimAdapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetDailyLogin_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SaveDailyLoginAsync;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Lists the daily bonus days; DayClickListener decides whether a tapped day may be claimed.
 */
public class BR_DailyLoginActivity extends AppCompatActivity {
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. It starts at 0, so the
     * first tap passes the 1000 ms debounce unless the device booted less than a second earlier.
     */
    public long lastClickTime;
    /**
     * Days of the latest response, in adapter order. DayClickListener indexes it with the adapter
     * position, so it must be the same list the adapter was built with, which setData keeps true.
     */
    public List<BR_Daily_Bonus_Data_Model.BonusDay> bonusItems;
    /**
     * Day number of the last claimed day. A day is claimable only when its day_id is exactly
     * claimedDay + 1.
     */
    public int claimedDay;
    /**
     * The whole latest response, kept for its isTodayClaimed flag.
     */
    public BR_Daily_Bonus_Data_Model bonusResponse;
    public RecyclerView daysList;
    public TextView pointsText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_reward_daily_login);
        daysList = findViewById(R.id.rvDailyLoginList);
        daysList.setLayoutManager(new LinearLayoutManager(this));
        pointsText = findViewById(R.id.tvPoints);
        // Shows the stored balance at once, before any reply has arrived.
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        // The list stays empty until setData is given the result.
        new BR_GetDailyLogin_Async(this);
    }

    public final void setData(BR_Daily_Bonus_Data_Model model) {
        bonusResponse = model;
        bonusItems = model.getDailyBonus().getData();
        // getLastClaimedDay must be a decimal integer string. Null or other text makes parseInt
        // throw NumberFormatException before any adapter is set.
        claimedDay = Integer.parseInt(model.getDailyBonus().getLastClaimedDay());
        // A fresh adapter is made on every call, so a second call after a save replaces the list
        // rather than updating it.
        daysList.setAdapter(new BR_DailyClaimAdapter(bonusItems, this, claimedDay, new DayClickListener(this)));
    }

    /**
     * The save reply carries the new balance and the updated days; the reward dialog types the
     * credited points once its animation starts.
     */
    public final void onDailyBonusSaved(BR_Daily_Bonus_Data_Model model) {
        // The balance is stored before it is shown, so the text view and later screens all read
        // the value from this reply.
        BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getEarningPoint());
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        // Refreshes claimedDay, isTodayClaimed and the list from the same reply, so the next tap
        // is checked against the saved state.
        setData(model);
        // Full-screen light theme with a translucent black background, so the dialog covers the
        // whole screen.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        dialog.setContentView(R.layout.br_dialog_win_spin);
        // Back presses and outside taps don't close it; only its buttons and close areas do.
        dialog.setCancelable(false);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation(R.raw.br_success);
        // The message is typed when the animation starts, and the animation view is hidden when
        // the animation ends.
        animationView.addAnimatorListener(new TypeMessageOnAnimation(dialog.findViewById(R.id.tvMessage), "You won " + model.getPoints() + " points", animationView));
        // The three buttons share DailyLoginDialogClickListener and are told apart by the codes 0,
        // 1 and 2.
        dialog.findViewById(R.id.btnEarnMore).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.btnOk).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 1));
        dialog.findViewById(R.id.ivClose).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 2));
        // The outer close layout only dismisses; no ad or navigation is involved.
        dialog.findViewById(R.id.layout_close_dialog).setOnClickListener(new DismissDialogOnClick(dialog));
        // Showing a dialog on a finishing activity fails, so show and playAnimation are both
        // skipped then, and no message is typed.
        if (!isFinishing()) {
            dialog.show();
            animationView.playAnimation();
        }
    }

    public final void showMessageDialog(String title, String message) {
        BR_CommonMethods.showAlertDialog(this, title, message, false);
    }

    /**
     * Checks run in a fixed order: debounce, login, day already claimed, today already claimed,
     * day order, and only then the ad. For example, with claimedDay 2 and today not claimed,
     * tapping day 2 shows "already collected", day 4 asks for day 3, and day 3 starts the ad.
     */
    static class DayClickListener implements BR_DailyClaimAdapter.ClickListener {
        public final BR_DailyLoginActivity activity;

        @Override
        public final void onItemClick(int position) {
            long l = SystemClock.elapsedRealtime();
            // Debounce: a tap within 1000 ms of the last accepted tap is ignored. elapsedRealtime is
            // monotonic, so changing the wall clock does not affect this.
            if (l - activity.lastClickTime < 1000L) {
                return;
            }
            // Only accepted taps update the stamp, because ignored taps return before this line,
            // so repeated fast taps don't extend the wait.
            activity.lastClickTime = SystemClock.elapsedRealtime();
            // A signed-out user is sent to login, and the tap still counts for the debounce.
            if (!BR_SharedPrefs.getInstance().getBoolean("isLogin")) {
                BR_CommonMethods.openLogin(activity);
                return;
            }

            // Days up to claimedDay are already claimed. day_id must parse as an integer, or parseInt
            // throws.
            if (Integer.parseInt(activity.bonusItems.get(position).getDay_id()) <= activity.claimedDay) {
                BR_CommonMethods.showToast(activity, "You have already collected reward for day " + activity.bonusItems.get(position).getDay_id());
                return;
            }

            // An isTodayClaimed value of "1" blocks any claim for the rest of the day. Null or any
            // other value lets the day-order check run.
            if (activity.bonusResponse.getDailyBonus().getIsTodayClaimed() != null && activity.bonusResponse.getDailyBonus().getIsTodayClaimed().equals("1")) {
                BR_CommonMethods.showToast(activity, "You have already collected reward for today");
                return;
            }

            // Only the next day may be claimed: with claimedDay 2, only day 3 passes.
            if (Integer.parseInt(activity.bonusItems.get(position).getDay_id()) > activity.claimedDay + 1) {
                BR_CommonMethods.showToast(activity, "Please claim reward for day " + (activity.claimedDay + 1));
                return;
            }

            // The tapped position is passed on to the rewarded-ad callback.
            BR_AdsUtils.showRewardedAd(activity, new ClaimDayOnAd(this, position));
        }

        public DayClickListener(BR_DailyLoginActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Reads bonusItems when the ad callback runs, not when the tap happened. If setData replaced
     * the list in between, the position is looked up in the new list. The claim is sent with the
     * tag "rewarded" and the day's day_id.
     */
    static class ClaimDayOnAd implements BR_AdsUtils.AdShownListener {
        public final DayClickListener listener;
        public final int position;

        @Override
        public final void onAdShown() {
            BR_DailyLoginActivity activity = listener.activity;
            new BR_SaveDailyLoginAsync(activity, "rewarded", activity.bonusItems.get(position).getDay_id());
        }

        public ClaimDayOnAd(DayClickListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }
    }

    /**
     * Holds the dialog to close after an ad. It behaves the same as CloseDialogOnAd below.
     */
    static class DismissDialogOnAd implements BR_AdsUtils.AdShownListener {
        public final Dialog dialog;

        @Override
        public final void onAdShown() {
            // Closes the dialog once the ad is shown; a null dialog is skipped.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public DismissDialogOnAd(Dialog dialog) {
            this.dialog = dialog;
        }
    }

    static class CloseDialogOnAd implements BR_AdsUtils.AdShownListener {
        public final Dialog dialog;

        @Override
        public final void onAdShown() {
            // Closes the dialog once the ad appears; a null dialog is left alone.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public CloseDialogOnAd(Dialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Ties the reward animation to its message: it holds the target text view, the full message
     * and the animation view it hides at the end.
     */
    static class TypeMessageOnAnimation extends AnimatorListenerAdapter {
        public final TextView textView;
        public final String text;
        public final LottieAnimationView animationView;

        /**
         * Once the animation ends, its view is set to GONE and so removed from layout.
         */
        @Override
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            animationView.setVisibility(View.GONE);
        }

        /**
         * The text is typed out only from this two-argument overload. The one-argument overload below
         * adds nothing beyond super.
         */
        @Override
        public final void onAnimationStart(Animator animator, boolean reverse) {
            super.onAnimationStart(animator, reverse);
            BR_CommonMethods.typeText(textView, text);
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
        }

        public TypeMessageOnAnimation(TextView textView, String text, LottieAnimationView animationView) {
            this.textView = textView;
            this.text = text;
            this.animationView = animationView;
        }
    }

    /**
     * Static and package-visible, so the give-away screen reuses it for its close icon.
     */
    static class DismissDialogOnClick implements View.OnClickListener {
        public final Dialog dialog;

        @Override
        public final void onClick(View view) {
            // Dismisses the dialog on click, and does nothing if it was built with null.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public DismissDialogOnClick(Dialog dialog) {
            this.dialog = dialog;
        }
    }
}
