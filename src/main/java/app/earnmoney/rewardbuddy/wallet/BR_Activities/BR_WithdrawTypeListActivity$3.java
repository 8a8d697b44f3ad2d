package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_WithdrawTypeList_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawList;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.playtimeads.RedeemClickListener;

/**
 * Click handler for the withdraw-type list. It opens the redeem dialog when the earned points
 * reach the item's minimum, and a not-enough-points dialog otherwise.
 */
class BR_WithdrawTypeListActivity$3 implements BR_WithdrawTypeList_Adapter.ClickListener {
    public final BR_WithdrawTypeListActivity activity;

    public BR_WithdrawTypeListActivity$3(BR_WithdrawTypeListActivity brWithdrawTypeListActivity) {
        this.activity = brWithdrawTypeListActivity;
    }

    @Override
    public final void onItemClick(int i) {
        AppCompatButton appCompatButton;
        final BR_WithdrawTypeListActivity brWithdrawTypeListActivity = this.activity;
        // Reset to -1 on every click, before either dialog is built.
        brWithdrawTypeListActivity.selectedPosition = -1;
        // Both sides are parsed as int, so an empty or non-numeric string throws
        // NumberFormatException. Equal counts as enough: 500 earned against a 500 minimum opens
        // the redeem dialog.
        if (Integer.parseInt(BR_SharedPrefs.getInstance().getEarnedPoints()) >= Integer.parseInt(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getMinPoint())) {
            final Dialog dialog = new Dialog(brWithdrawTypeListActivity, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(1);
            dialog.getWindow().addFlags(67108864);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.br_dialog_redeem);
            EditText editText = (EditText) dialog.findViewById(R.id.etMobile);
            // Only an input type of exactly "1" selects the second input type. Null, empty or any
            // other value falls back to the first.
            if (BR_CommonMethods.isStringNullOrEmpty(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getInputType()) || !((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getInputType().equals("1")) {
                editText.setInputType(524321);
            } else {
                editText.setInputType(8194);
            }
            final TextView textView = (TextView) dialog.findViewById(R.id.tvLabel);
            final View separatorView = dialog.findViewById(R.id.viewSeparator);
            // The label and its separator are always shown or hidden together.
            if (!BR_CommonMethods.isStringNullOrEmpty(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getLabel())) {
                textView.setVisibility(0);
                separatorView.setVisibility(0);
                textView.setText(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getLabel());
            } else {
                textView.setVisibility(8);
                separatorView.setVisibility(8);
            }
            ((TextView) dialog.findViewById(R.id.tvHint)).setText(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getTitle());
            AppCompatButton appCompatButton2 = (AppCompatButton) dialog.findViewById(R.id.btnCancel);
            appCompatButton = (AppCompatButton) dialog.findViewById(R.id.btnRedeem);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.ivIconDailog);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) dialog.findViewById(R.id.ivLottieViewDailog);
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.probrBanner);
            editText.setHint(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getHintName());
            // A null icon hides the image, the animation and the progress bar. Otherwise ".json"
            // anywhere in the string, not just at the end, picks the Lottie view.
            if (((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getIcon() != null) {
                if (((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getIcon().contains(".json")) {
                    imageView.setVisibility(8);
                    lottieAnimationView.setVisibility(0);
                    BR_CommonMethods.setLottieAnimation(lottieAnimationView, ((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getIcon());
                    lottieAnimationView.setRepeatCount(-1);
                    lottieAnimationView.playAnimation();
                    // The Lottie path hides the progress bar at once. The Glide path leaves it
                    // visible until the image is ready, and keeps it visible if loading fails.
                    progressBar.setVisibility(8);
                } else {
                    imageView.setVisibility(0);
                    lottieAnimationView.setVisibility(8);
                    BaseRequestOptions options = Glide.with(brWithdrawTypeListActivity.getApplicationContext())
                            .load(((BR_WithdrawList) brWithdrawTypeListActivity.withdrawList.get(i)).getIcon()).listener(new BR_WithdrawTypeListActivity$4(progressBar));
                    // The image is loaded as a square, dim_80 on each side.
                    int dimensionPixelSize = brWithdrawTypeListActivity.getResources().getDimensionPixelSize(R.dimen.dim_80);
                    ((RequestBuilder) options.override(dimensionPixelSize, dimensionPixelSize)).into(imageView);
                }
            } else {
                progressBar.setVisibility(8);
                imageView.setVisibility(8);
                lottieAnimationView.setVisibility(8);
            }
            // The redeem listener gets the list index, not the item itself.
            appCompatButton.setOnClickListener(new RedeemClickListener(brWithdrawTypeListActivity, editText, i, dialog));
            appCompatButton2.setOnClickListener(new BR_DailyLoginActivity$9(dialog));
            // Skips showing while the activity is finishing, since a dialog window cannot be added
            // for an activity that is going away.
            if (!brWithdrawTypeListActivity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
            // Returning here keeps the not-enough-points dialog from also being built.
            return;
        }
        // Uses the same window setup as the redeem dialog.
        final Dialog dialog2 = new Dialog(brWithdrawTypeListActivity, android.R.style.Theme_Light);
        dialog2.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        dialog2.requestWindowFeature(1);
        dialog2.getWindow().addFlags(67108864);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setContentView(R.layout.br_dialog_not_enough_coins);
        TextView textView2 = (TextView) dialog2.findViewById(R.id.tvTitle);
        textView2.setTextColor(brWithdrawTypeListActivity.getColor(R.color.white));
        textView2.setText("Not Enough Points!");
        ((TextView) dialog2.findViewById(R.id.tvMessage)).setText("You don't have enough points to withdraw. Earn more points and then try again.");
        ((TextView) dialog2.findViewById(R.id.btnEarnMore)).setOnClickListener(new ActivityActionClickListener(brWithdrawTypeListActivity, brWithdrawTypeListActivity, dialog2, 2));
        // Only the finishing check applies here, since this dialog is always freshly created.
        if (!brWithdrawTypeListActivity.isFinishing()) {
            dialog2.show();
        }
    }
}
