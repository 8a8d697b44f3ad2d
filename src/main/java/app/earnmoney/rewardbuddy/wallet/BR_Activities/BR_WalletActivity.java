/*
 * Shows the stored balance at once, then starts the point-history request; setData replaces the
 * balance with the server's figure and fills the list.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_PointHistory_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetPointHistory_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.ArrayList;

/**
 * The wallet: the balance and the latest page of the point history.
 */
public class BR_WalletActivity extends AppCompatActivity {
    public TextView walletPointsText;
    public RecyclerView historyRecycler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_walletactivity);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        walletPointsText = findViewById(R.id.tvWalletPoints);
        // The stored balance fills the label while the request runs.
        walletPointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        historyRecycler = findViewById(R.id.rvHistoryList);
        // The layout manager is set before any adapter arrives, since RecyclerView needs one to
        // lay out rows.
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        new BR_GetPointHistory_Async(this, "0", "1");
    }

    public final void setData(BR_PointHistoryModel model) {
        walletPointsText.setText(model.getEarningPoint());
        // A null data list is swapped for an empty one, so the adapter never receives null and the
        // list simply shows no rows.
        historyRecycler.setAdapter(new BR_PointHistory_Adapter(model.getData() == null ? new ArrayList<>() : model.getData(), this, R.layout.br_item_history));
    }
}
