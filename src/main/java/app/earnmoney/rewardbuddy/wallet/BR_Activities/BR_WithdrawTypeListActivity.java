/*
 * Shows the options of one withdraw type, named by the type, title and icon extras, then handles
 * redeem replies and the exit dialog. onCreate rebuilds the home settings stored under "HomeData"
 * and starts the option request. setWithdrawTypeListData then fills withdrawList, which
 * WithdrawOptionClickListener reads by row position to build either the redeem dialog or the
 * not-enough-points dialog. A successful redeem reply stores the new points, shows an interstitial
 * and only then opens the transaction dialog through TransactionDialogOnAd. The exit dialog lives
 * in exitDialog; it is built on the first back press and dismissed by CloseExitDialogOnClick and
 * ExitDialogClickListener.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_WithdrawTypeList_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetWithdrawTypeList_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Exit_Dialog;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_RedeemPoints;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawList;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeListResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.HexBuilders;
import com.playtimeads.RedeemClickListener;

import java.util.List;

/**
 * Lists the options of the withdraw type given as the "type" extra. A tap opens the redeem dialog
 * (WithdrawOptionClickListener); the redeem sends the withdrawal and the server's answer shows in the transaction dialog.
 */
public class BR_WithdrawTypeListActivity extends AppCompatActivity {
    /**
     * Set only in setWithdrawTypeListData; the click listener reads rows from it by position, so
     * it must match what the adapter shows.
     */
    public List<BR_WithdrawList> withdrawList;
    // The option being redeemed and the account typed for it, kept by RedeemClickListener.
    public int selectedPosition = -1;
    public String withdrawInput;
    /**
     * Read by onBackPressed for the exit-dialog settings; it is set in onCreate, before any back
     * press can happen.
     */
    public BR_MainResponseModel mainResponse;
    /**
     * Null until the first back press builds it; nothing in this class sets it back to null, so
     * from then on back presses leave.
     */
    public Dialog exitDialog;
    public RecyclerView rvList;
    public TextView tvPoints;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_withdraw_type_list);
        // Rebuilt from the "HomeData" key, under which the splash screen stores its raw reply,
        // rather than fetched again.
        mainResponse = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        // The type's icon, if it has one; the progress bar shows until it is ready.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // With no icon the bar is hidden at once, since nothing will load.
        if (BR_CommonMethods.isStringNullOrEmpty(getIntent().getStringExtra("icon"))) {
            progressBar.setVisibility(View.GONE);
        } else {
            // HideIconProgressOnLoad hides the bar only on success, so a failed load leaves it
            // visible.
            Glide.with(this).load(getIntent().getStringExtra("icon")).listener(new HideIconProgressOnLoad(progressBar)).into((ImageView) findViewById(R.id.ivIcon));
        }
        tvPoints = findViewById(R.id.tvPoints);
        // The stored points show until a successful redeem reply replaces them.
        tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The type extra picks which options are requested; getStringExtra gives null if the extra
        // is absent.
        new BR_GetWithdrawTypeList_Async(this, getIntent().getStringExtra("type"));
    }

    public final void setWithdrawTypeListData(BR_WithdrawTypeListResponseModel model) {
        // The model's list is used as is, not copied; the adapter and the click listener both see
        // this same list.
        withdrawList = model.getWithdrawList();
        // One listener serves every row; it reads withdrawList through the activity rather than
        // holding its own copy.
        rvList.setAdapter(new BR_WithdrawTypeList_Adapter(withdrawList, this, new WithdrawOptionClickListener(this)));
    }

    /**
     * Status "1" stores the new balance and, after the ad, shows the transaction; any other status
     * shows the server's message.
     */
    public final void onRedeemPointsResponse(BR_RedeemPoints model) {
        if (model.getStatus().equals("1")) {
            // Stored before the label is read back from prefs, so the label shows the new balance.
            BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getEarningPoint());
            tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
            // The transaction dialog waits for the ad callback; TransactionDialogOnAd carries the
            // reply until then.
            BR_AdsUtils.showInterstitialAd(this, new TransactionDialogOnAd(this, model));
        } else {
            BR_CommonMethods.showAlertDialog(this, getString(R.string.app_name), model.getMessage(), false);
        }
    }

    /**
     * txnStatus "1" shows the success animation, any other the pending one. The OK button closes
     * the dialog after a rewarded ad.
     */
    public final void showTransactionDialog(Activity activity, String title, String message, String txnStatus, boolean cancelable) {
        // Light full-screen theme whose background is replaced by a translucent colour, so the
        // screen behind shows through.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        // Window features must be requested before setContentView, which is why this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Back closes the dialog only when cancelable is true.
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.br_dialog_notify);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation("1".equals(txnStatus) ? R.raw.br_success : R.raw.br_pending);
        // Plays once; no repeat count is set, unlike the looping icon in the redeem dialog.
        animationView.playAnimation();
        // The OK button gets MultiActionClickListener with action 4, this activity and the dialog
        // to close.
        dialog.findViewById(R.id.btnOk).setOnClickListener(new MultiActionClickListener(4, this, dialog));
        // Checks the activity passed in; TransactionDialogOnAd passes this same activity.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The first back press shows HomeData's exit dialog when it has one; the next one leaves.
     */
    @Override
    public final void onBackPressed() {
        BR_Exit_Dialog exit = mainResponse.getExitDialog();
        // A non-null exitDialog means it was built once, so this press leaves even if the user
        // closed it with ivClose. Missing exit settings also leave at once.
        if (exitDialog != null || exit == null) {
            super.onBackPressed();
            return;
        }
        // Built once and kept in the field, so a later press can tell the dialog was already
        // offered.
        exitDialog = new Dialog(this, android.R.style.Theme_Light);
        exitDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature comes before setContentView here too, as Android requires.
        exitDialog.setContentView(R.layout.br_dialog_app_exit);
        ((TextView) exitDialog.findViewById(R.id.tvTitle)).setText(exit.getTitle());
        ImageView banner = exitDialog.findViewById(R.id.ivBanner);
        // The banner image comes from the exit settings; a tap on it runs the exit action.
        Glide.with(this).load(exit.getImage()).into(banner);
        // The activity goes in twice: once to reach exitDialog, once as the host that opens the
        // target screen.
        banner.setOnClickListener(new ExitDialogClickListener(this, exit, this));
        exitDialog.findViewById(R.id.ivClose).setOnClickListener(new CloseExitDialogOnClick(this));
        // Showing the dialog uses up this press; super.onBackPressed is not called on this path.
        exitDialog.show();
    }

    /**
     * Click handler for the withdraw-type list. It opens the redeem dialog when the earned points
     * reach the item's minimum, and a not-enough-points dialog otherwise.
     */
    static class WithdrawOptionClickListener implements BR_WithdrawTypeList_Adapter.ClickListener {
        /**
         * Gives the listener withdrawList, the position field and the context for both dialogs.
         */
        public final BR_WithdrawTypeListActivity activity;

        public WithdrawOptionClickListener(BR_WithdrawTypeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(int position) {
            // Reset to -1 on every click, before either dialog is built.
            activity.selectedPosition = -1;
            // Both sides are parsed as int, so an empty or non-numeric string throws
            // NumberFormatException. Equal counts as enough: 500 earned against a 500 minimum opens
            // the redeem dialog.
            if (Integer.parseInt(BR_SharedPrefs.getInstance().getEarnedPoints()) >= Integer.parseInt(activity.withdrawList.get(position).getMinPoint())) {
                // Each tap builds a fresh dialog, so nothing carries over from an earlier option;
                // the isShowing check below therefore always sees a new, unshown dialog.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Back or a touch outside closes only the dialog; nothing is redeemed unless the
                // redeem button is used.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.br_dialog_redeem);
                // The field the redeem listener reads; its keyboard type and hint depend on the
                // tapped option.
                EditText editText = (EditText) dialog.findViewById(R.id.etMobile);
                // Only an input type of exactly "1" selects the second input type. Null, empty or any
                // other value falls back to the first.
                if (BR_CommonMethods.isStringNullOrEmpty(activity.withdrawList.get(position).getInputType()) || !activity.withdrawList.get(position).getInputType().equals("1")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                } else {
                    // Number input that allows a decimal point.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                final TextView textView = (TextView) dialog.findViewById(R.id.tvLabel);
                final View separatorView = dialog.findViewById(R.id.viewSeparator);
                // The label and its separator are always shown or hidden together.
                if (!BR_CommonMethods.isStringNullOrEmpty(activity.withdrawList.get(position).getLabel())) {
                    textView.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    textView.setText(activity.withdrawList.get(position).getLabel());
                } else {
                    textView.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                }
                ((TextView) dialog.findViewById(R.id.tvHint)).setText(activity.withdrawList.get(position).getTitle());
                AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(R.id.btnCancel);
                // These views are looked up in the dialog, not the activity, because they belong
                // to br_dialog_redeem.
                AppCompatButton redeemButton = (AppCompatButton) dialog.findViewById(R.id.btnRedeem);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.ivIconDailog);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) dialog.findViewById(R.id.ivLottieViewDailog);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.probrBanner);
                // Set from the option's own hint name, so each option prompts differently.
                editText.setHint(activity.withdrawList.get(position).getHintName());
                // A null icon hides the image, the animation and the progress bar. Otherwise ".json"
                // anywhere in the string, not just at the end, picks the Lottie view.
                if (activity.withdrawList.get(position).getIcon() != null) {
                    if (activity.withdrawList.get(position).getIcon().contains(".json")) {
                        imageView.setVisibility(View.GONE);
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        BR_CommonMethods.setLottieAnimation(lottieAnimationView, activity.withdrawList.get(position).getIcon());
                        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                        lottieAnimationView.playAnimation();
                        // The Lottie path hides the progress bar at once. The Glide path leaves it
                        // visible until the image is ready, and keeps it visible if loading fails.
                        progressBar.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setVisibility(View.GONE);
                        // Loads with the application context, so the request follows the
                        // application's lifecycle rather than this activity's.
                        RequestBuilder<Drawable> options = Glide.with(activity.getApplicationContext())
                                .load(activity.withdrawList.get(position).getIcon()).listener(new HideProgressOnLoad(progressBar));
                        // The image is loaded as a square, dim_80 on each side.
                        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.dim_80);
                        options.override(dimensionPixelSize, dimensionPixelSize).into(imageView);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                }
                // The redeem listener gets the list index, not the item itself.
                redeemButton.setOnClickListener(new RedeemClickListener(activity, editText, position, dialog));
                // Cancel gets the shared DismissDialogOnClick from BR_DailyLoginActivity, given
                // this dialog.
                cancelButton.setOnClickListener(new BR_DailyLoginActivity.DismissDialogOnClick(dialog));
                // Skips showing while the activity is finishing, since a dialog window cannot be added
                // for an activity that is going away.
                if (!activity.isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
                // Returning here keeps the not-enough-points dialog from also being built.
                return;
            }
            // Uses the same window setup as the redeem dialog.
            final Dialog notEnoughDialog = new Dialog(activity, android.R.style.Theme_Light);
            notEnoughDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            notEnoughDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            notEnoughDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            notEnoughDialog.setCancelable(true);
            notEnoughDialog.setCanceledOnTouchOutside(true);
            notEnoughDialog.setContentView(R.layout.br_dialog_not_enough_coins);
            TextView titleView = (TextView) notEnoughDialog.findViewById(R.id.tvTitle);
            // The title colour is forced to white in code, whatever the layout sets.
            titleView.setTextColor(activity.getColor(R.color.white));
            // The title and message are fixed text, not taken from the option; the earn-more
            // button gets ActivityActionClickListener with this dialog and action 2.
            titleView.setText("Not Enough Points!");
            ((TextView) notEnoughDialog.findViewById(R.id.tvMessage)).setText("You don't have enough points to withdraw. Earn more points and then try again.");
            ((TextView) notEnoughDialog.findViewById(R.id.btnEarnMore)).setOnClickListener(new ActivityActionClickListener(activity, activity, notEnoughDialog, 2));
            // Only the finishing check applies here, since this dialog is always freshly created.
            if (!activity.isFinishing()) {
                notEnoughDialog.show();
            }
        }
    }

    /**
     * Glide listener that hides the progress bar once the image is ready. Returning false from both
     * callbacks lets Glide still update the target itself.
     */
    static class HideProgressOnLoad implements RequestListener<Drawable> {
        /**
         * The redeem dialog's probrBanner bar.
         */
        public final ProgressBar progressBar;

        @Override
        public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
            // The progress bar is left visible when loading fails.
            return false;
        }

        public HideProgressOnLoad(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * After the ad is shown, opens the transaction dialog with the app name, the redeem message and
     * its status. The final flag is always true here.
     */
    static class TransactionDialogOnAd implements BR_AdsUtils.AdShownListener {
        /**
         * The redeem reply, kept until the ad finishes so its message and txnStatus reach the
         * dialog.
         */
        public final BR_RedeemPoints redeemPoints;

        public final BR_WithdrawTypeListActivity activity;

        public TransactionDialogOnAd(BR_WithdrawTypeListActivity activity, BR_RedeemPoints redeemPoints) {
            this.activity = activity;
            this.redeemPoints = redeemPoints;
        }

        @Override
        public final void onAdShown() {
            // The activity is both the receiver and the host whose isFinishing check gates the
            // dialog.
            this.activity.showTransactionDialog(this.activity, this.activity.getString(R.string.app_name), this.redeemPoints.getMessage(), this.redeemPoints.getTxnStatus(), true);
        }
    }

    /**
     * Dismisses the held dialog once the ad is shown. A null dialog is skipped.
     */
    static class DismissDialogOnAd implements BR_AdsUtils.AdShownListener {
        public final Dialog dialog;

        public DismissDialogOnAd(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onAdShown() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same as the other icon listener: it hides the progress bar on success and leaves Glide to update
     * the target.
     */
    static class HideIconProgressOnLoad implements RequestListener<Drawable> {
        /**
         * The header progress bar found in onCreate.
         */
        public final ProgressBar progressBar;

        @Override
        public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        public HideIconProgressOnLoad(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Closes the activity's exit dialog. This throws NullPointerException if exitDialog is null.
     */
    static class CloseExitDialogOnClick implements View.OnClickListener {

        public final BR_WithdrawTypeListActivity activity;

        public CloseExitDialogOnClick(BR_WithdrawTypeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Dismisses without clearing exitDialog, so the next back press leaves instead of
            // rebuilding the dialog.
            this.activity.exitDialog.dismiss();
        }
    }

    /**
     * Click on the exit dialog's action. The dialog is dismissed first on every path.
     */
    static class ExitDialogClickListener implements View.OnClickListener {
        public final BR_WithdrawTypeListActivity activity;
        /**
         * The exit settings from HomeData, not an Android Dialog; the Android dialog is reached as
         * activity.exitDialog.
         */
        public final BR_Exit_Dialog dialog;
        /**
         * Opens the target screen; onBackPressed passes the same activity as both this and
         * activity.
         */
        public final Activity hostActivity;

        public ExitDialogClickListener(BR_WithdrawTypeListActivity activity, BR_Exit_Dialog dialog, BR_WithdrawTypeListActivity hostActivity) {
            this.activity = activity;
            this.dialog = dialog;
            this.hostActivity = hostActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.exitDialog.dismiss();
            // "1" shows an interstitial ad and "2" a rewarded ad. Null or any other value opens the
            // screen directly. On the ad paths, the screen opens only from the listener callback.
            if (this.dialog.getIsShowAds() == null || !this.dialog.getIsShowAds().equals("1")) {
                if (this.dialog.getIsShowAds() == null || !this.dialog.getIsShowAds().equals("2")) {
                    // For example, an isShowAds of "0" or null lands here and opens the screen at
                    // once; the return keeps the rewarded ad below from also showing.
                    BR_CommonMethods.openScreen(this.hostActivity, this.dialog.getScreenNo(), this.dialog.getTitle(), this.dialog.getUrl(), null, null, this.dialog.getImage());
                    return;
                }
                // Reached only for exactly "2"; the listener keeps this object and reads
                // hostActivity and dialog from it when the ad is done.
                BR_AdsUtils.showRewardedAd(this.activity, new OpenScreenOnRewarded(this));
            } else {
                // Exactly "1" takes this branch; the screen waits for the interstitial's callback.
                BR_AdsUtils.showInterstitialAd(this.activity, new OpenScreenOnInterstitial(this));
            }
        }
    }

    /**
     * Runs after an interstitial ad is shown. It opens the exit dialog's target screen with the same
     * arguments as the no-ad path.
     */
    static class OpenScreenOnInterstitial implements BR_AdsUtils.AdShownListener {
        /**
         * Reads the exit settings and the host through the parent when the callback runs.
         */
        public final ExitDialogClickListener parentListener;

        public OpenScreenOnInterstitial(ExitDialogClickListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public final void onAdShown() {
            BR_CommonMethods.openScreen(this.parentListener.hostActivity, this.parentListener.dialog.getScreenNo(), this.parentListener.dialog.getTitle(), this.parentListener.dialog.getUrl(), null, null, this.parentListener.dialog.getImage());
        }
    }

    /**
     * Runs after a rewarded ad is shown. It opens the exit dialog's target screen with the same
     * arguments as the no-ad path.
     */
    static class OpenScreenOnRewarded implements BR_AdsUtils.AdShownListener {
        /**
         * Holds the parent listener and reads its host and exit settings only when the ad is done.
         */
        public final ExitDialogClickListener parentListener;

        public OpenScreenOnRewarded(ExitDialogClickListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public final void onAdShown() {
            BR_CommonMethods.openScreen(this.parentListener.hostActivity, this.parentListener.dialog.getScreenNo(), this.parentListener.dialog.getTitle(), this.parentListener.dialog.getUrl(), null, null, this.parentListener.dialog.getImage());
        }
    }

    /**
     * After the rewarded ad, closes the redeem dialog (unless the host is finishing) and sends the
     * withdrawal, as WithdrawClickListener does without an ad.
     */
    static class WithdrawOnAd implements BR_AdsUtils.AdShownListener {
        /**
         * Cast to BR_WithdrawTypeListActivity in onAdShown, so any other activity type throws
         * ClassCastException there.
         */
        public final Activity hostActivity;
        public final Dialog dialog;

        public WithdrawOnAd(Activity hostActivity, Dialog dialog) {
            this.hostActivity = hostActivity;
            this.dialog = dialog;
        }

        @Override
        public final void onAdShown() {
            // When the host is finishing, the dialog is left as it is, but the withdrawal below is
            // still sent.
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            BR_CommonMethods.continueWithoutAd((BR_WithdrawTypeListActivity) hostActivity);
        }
    }
}
