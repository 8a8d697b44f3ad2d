/*
 * Shows the point history page by page. onCreate requests page 1 of category "0", and each later
 * page is requested when a scroll stops at the bottom of the list while pages remain. setData
 * records the total page count, appends each page's entries to the list the adapter was built on,
 * then redraws.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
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
 * Lists every point history entry (category "0"), newest first; the next page loads when the list
 * is scrolled to its end.
 */
public class BR_PointsHistoryActivity extends AppCompatActivity {
    /**
     * The one list shared with the adapter. Pages are appended, never replaced, so it must not be
     * reassigned.
     */
    public final ArrayList<BR_PointHistoryModel.History> historyList = new ArrayList<>();
    public RecyclerView historyRecycler;
    /**
     * currentPage is the last page requested. totalPage starts at 1, so no extra page is requested
     * before the first reply.
     */
    public int currentPage = 1, totalPage = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_points_history);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        historyRecycler = findViewById(R.id.rvHistoryList);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(new BR_PointHistory_Adapter(historyList, this, R.layout.br_item_history));
        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false at the bottom. currentPage is raised before the
                // request, so a second state change asks for the following page rather than the
                // same one. For example, with totalPage 3, pages 2 and 3 load, then currentPage 3
                // stops further requests.
                if (!recyclerView.canScrollVertically(1) && currentPage < totalPage) {
                    currentPage++;
                    new BR_GetPointHistory_Async(BR_PointsHistoryActivity.this, "0", String.valueOf(currentPage));
                }
            }
        });
        new BR_GetPointHistory_Async(this, "0", "1");
    }

    public final void setData(BR_PointHistoryModel model) {
        // getTotalPage must be an integer string. A null data list still updates totalPage and
        // redraws.
        totalPage = Integer.parseInt(model.getTotalPage());
        if (model.getData() != null) {
            historyList.addAll(model.getData());
        }
        historyRecycler.getAdapter().notifyDataSetChanged();
    }
}
