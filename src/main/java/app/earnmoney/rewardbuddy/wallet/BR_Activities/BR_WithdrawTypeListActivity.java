package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_WithdrawTypeList_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetWithdrawTypeList_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Exit_Dialog;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_RedeemPoints;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeListResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.playtimeads.HexBuilders;

import java.util.List;

/**
 * Lists the options of the withdraw type given as the "type" extra. A tap opens the redeem dialog
 * ($3); the redeem sends the withdrawal and the server's answer shows in the transaction dialog.
 */
public class BR_WithdrawTypeListActivity extends AppCompatActivity {
    public List withdrawList;
    // The option being redeemed and the account typed for it, kept by RedeemClickListener.
    public int selectedPosition = -1;
    public String withdrawInput;
    public BR_MainResponseModel mainResponse;
    public Dialog exitDialog;
    public RecyclerView rvList;
    public TextView tvPoints;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_withdraw_type_list);
        mainResponse = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        // The type's icon, if it has one; the progress bar shows until it is ready.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        if (BR_CommonMethods.isStringNullOrEmpty(getIntent().getStringExtra("icon"))) {
            progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(getIntent().getStringExtra("icon")).listener(new BR_WithdrawTypeListActivity$7(progressBar)).into((ImageView) findViewById(R.id.ivIcon));
        }
        tvPoints = findViewById(R.id.tvPoints);
        tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        new BR_GetWithdrawTypeList_Async(this, getIntent().getStringExtra("type"));
    }

    public final void setWithdrawTypeListData(BR_WithdrawTypeListResponseModel model) {
        withdrawList = model.getWithdrawList();
        rvList.setAdapter(new BR_WithdrawTypeList_Adapter(withdrawList, this, new BR_WithdrawTypeListActivity$3(this)));
    }

    /**
     * Status "1" stores the new balance and, after the ad, shows the transaction; any other status
     * shows the server's message.
     */
    public final void onRedeemPointsResponse(BR_RedeemPoints model) {
        if (model.getStatus().equals("1")) {
            BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getEarningPoint());
            tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
            BR_AdsUtils.showInterstitialAd(this, new BR_WithdrawTypeListActivity$5(this, model));
        } else {
            BR_CommonMethods.showAlertDialog(this, getString(R.string.app_name), model.getMessage(), false);
        }
    }

    /**
     * txnStatus "1" shows the success animation, any other the pending one. The OK button closes
     * the dialog after a rewarded ad.
     */
    public final void showTransactionDialog(Activity activity, String title, String message, String txnStatus, boolean cancelable) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        dialog.requestWindowFeature(1);
        dialog.getWindow().addFlags(67108864);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.br_dialog_notify);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation("1".equals(txnStatus) ? R.raw.br_success : R.raw.br_pending);
        animationView.playAnimation();
        dialog.findViewById(R.id.btnOk).setOnClickListener(new MultiActionClickListener(4, this, dialog));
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
        if (exitDialog != null || exit == null) {
            super.onBackPressed();
            return;
        }
        exitDialog = new Dialog(this, android.R.style.Theme_Light);
        exitDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        exitDialog.requestWindowFeature(1);
        exitDialog.setContentView(R.layout.br_dialog_app_exit);
        ((TextView) exitDialog.findViewById(R.id.tvTitle)).setText(exit.getTitle());
        ImageView banner = exitDialog.findViewById(R.id.ivBanner);
        Glide.with(this).load(exit.getImage()).into(banner);
        banner.setOnClickListener(new BR_WithdrawTypeListActivity$9(this, exit, this));
        exitDialog.findViewById(R.id.ivClose).setOnClickListener(new BR_WithdrawTypeListActivity$8(this));
        exitDialog.show();
    }
}
