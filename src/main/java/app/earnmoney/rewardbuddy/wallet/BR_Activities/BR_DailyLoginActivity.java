package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_DailyClaimAdapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetDailyLogin_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Lists the daily bonus days; $5 decides whether a tapped day may be claimed.
 */
public class BR_DailyLoginActivity extends AppCompatActivity {
    public long lastClickTime;
    public List<BR_Daily_Bonus_Data_Model.BonusDay> bonusItems;
    public int claimedDay;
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
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        new BR_GetDailyLogin_Async(this);
    }

    public final void setData(BR_Daily_Bonus_Data_Model model) {
        bonusResponse = model;
        bonusItems = model.getDailyBonus().getData();
        claimedDay = Integer.parseInt(model.getDailyBonus().getLastClaimedDay());
        daysList.setAdapter(new BR_DailyClaimAdapter(bonusItems, this, claimedDay, new BR_DailyLoginActivity$5(this)));
    }

    /**
     * The save reply carries the new balance and the updated days; the reward dialog types the
     * credited points once its animation starts.
     */
    public final void onDailyBonusSaved(BR_Daily_Bonus_Data_Model model) {
        BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getEarningPoint());
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        setData(model);
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        dialog.setContentView(R.layout.br_dialog_win_spin);
        dialog.setCancelable(false);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation(R.raw.br_success);
        animationView.addAnimatorListener(new BR_DailyLoginActivity$8(dialog.findViewById(R.id.tvMessage), "You won " + model.getPoints() + " points", animationView));
        dialog.findViewById(R.id.btnEarnMore).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.btnOk).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 1));
        dialog.findViewById(R.id.ivClose).setOnClickListener(new DailyLoginDialogClickListener(this, dialog, 2));
        dialog.findViewById(R.id.layout_close_dialog).setOnClickListener(new BR_DailyLoginActivity$9(dialog));
        if (!isFinishing()) {
            dialog.show();
            animationView.playAnimation();
        }
    }

    public final void showMessageDialog(String title, String message) {
        BR_CommonMethods.showAlertDialog(this, title, message, false);
    }
}
