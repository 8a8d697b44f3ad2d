/*
 * Lists the withdraw types once the request returns its model to setWithdrawTypeData, and shows
 * the stored points. A tap sends the type, title and icon of the tapped row to the options screen
 * as extras. The points label is filled in onResume, which also runs after onCreate on first open,
 * so it is current both then and on coming back.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_WithdrawType_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetWithdrawType_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawType;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.ArrayList;

/**
 * Lists the withdraw types from the server; a tap opens that type's options.
 */
public class BR_WithdrawTypeActivity extends AppCompatActivity {
    /**
     * Filled only by setWithdrawTypeData; the tap handler reads it by position when the tap
     * happens.
     */
    public ArrayList<BR_WithdrawType> withdrawTypes;
    public RecyclerView rvList;
    public TextView tvPoints;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_withdraw_types);
        tvPoints = findViewById(R.id.tvPoints);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list stays empty until the request answers.
        new BR_GetWithdrawType_Async(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A redeem on the options screen changes the stored points.
        tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
    }

    public final void setWithdrawTypeData(BR_WithdrawTypeResponseModel model) {
        // A copy of the model's list; the adapter and the tap handler share this one list, so
        // positions line up.
        withdrawTypes = new ArrayList<>(model.getWithdrawTypes());
        rvList.setAdapter(new BR_WithdrawType_Adapter(withdrawTypes, this, new BR_WithdrawType_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                BR_WithdrawType withdrawType = withdrawTypes.get(position);
                Intent intent = new Intent(BR_WithdrawTypeActivity.this, BR_WithdrawTypeListActivity.class);
                // These keys must match the getStringExtra calls in BR_WithdrawTypeListActivity:
                // "type" picks the options, and "title" and "icon" fill its header.
                intent.putExtra("type", withdrawType.getType());
                intent.putExtra("title", withdrawType.getTitle());
                intent.putExtra("icon", withdrawType.getIcon());
                startActivity(intent);
            }
        }));
    }
}
