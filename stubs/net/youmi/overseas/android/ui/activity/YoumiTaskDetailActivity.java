// Stand-in for the Youmi offerwall SDK's task detail screen.
package net.youmi.overseas.android.ui.activity;

import android.content.Intent;

import net.youmi.overseas.android.base.YoumiBaseActivity;

public class YoumiTaskDetailActivity extends YoumiBaseActivity {
    public static void S(YoumiBaseActivity activity, String taskId, int from) {
        activity.startActivity(new Intent(activity, YoumiTaskDetailActivity.class).putExtra("id", taskId));
    }
}
