/*
 * Requests page 1 of two history categories at once and shows each reply in its own list. The
 * replies can arrive in either order, because setData picks the list by the category string it is
 * given.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_PointHistory_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetPointHistory_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.ArrayList;

/**
 * The referral history: the users who joined with the user's code (category "13") and the task
 * referrals (category "16"), each in its own list.
 */
public class BR_ReferPointsHistoryActivity extends AppCompatActivity {
    /**
     * referList shows category "13"; taskReferList, the rvHistoryList view, shows category "16".
     */
    public RecyclerView referList, taskReferList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_refer_points_history);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        referList = findViewById(R.id.rvReferList);
        referList.setLayoutManager(new LinearLayoutManager(this));
        taskReferList = findViewById(R.id.rvHistoryList);
        taskReferList.setLayoutManager(new LinearLayoutManager(this));
        new BR_GetPointHistory_Async(this, "13", "1");
        new BR_GetPointHistory_Async(this, "16", "1");
    }

    /**
     * Any category other than "13" goes to taskReferList. A null data list gives an empty list
     * instead of leaving the view without an adapter. Only the first page is ever requested.
     */
    public final void setData(String category, BR_PointHistoryModel model) {
        (category.equals("13") ? referList : taskReferList).setAdapter(new BR_PointHistory_Adapter(
                model.getData() == null ? new ArrayList<>() : model.getData(), this, R.layout.br_item_refer_user_history));
    }
}
