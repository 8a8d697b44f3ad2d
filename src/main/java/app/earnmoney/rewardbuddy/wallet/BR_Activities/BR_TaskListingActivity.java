/*
 * Sets up an empty vertical list and starts the offer request in onCreate; showTaskOfferList takes
 * the loaded model, builds the adapter and opens the task-info screen for a tapped row.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_TaskOfferList_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetTaskOfferList_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskOffer;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskOfferListResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.ArrayList;

/**
 * Lists the task offers; a tap opens the task's details.
 */
public class BR_TaskListingActivity extends AppCompatActivity {
    public RecyclerView taskList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the system or the user choose the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_task_list);
        taskList = findViewById(R.id.rvTaskList);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        // No IP address or country code is known here; the async leaves both keys out.
        new BR_GetTaskOfferList_Async(this, null, null);
    }

    public final void showTaskOfferList(BR_TaskOfferListResponseModel model) {
        // The offers are copied, and the tap handler indexes the same copy the adapter was given,
        // so a position always maps to the row shown.
        ArrayList<BR_TaskOffer> offers = new ArrayList<>(model.getTaskOffers());
        taskList.setAdapter(new BR_TaskOfferList_Adapter(offers, this, new BR_TaskOfferList_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the offer's id is passed on, under the "taskId" key.
                startActivity(new Intent(BR_TaskListingActivity.this, BR_TaskInfoActivity.class)
                        .putExtra("taskId", offers.get(position).getId()));
            }
        }));
    }
}
