package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.content.Intent;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

class BR_GiveAwayActivity$6 implements BR_AdsUtils.AdShownListener {
    public final BR_GiveAwayActivity activity;
    public final Dialog dialog;

    @Override
    public final void onAdShown() {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        // Like the withdraw screen's button: the task list when HomeData shows tasks, else the
        // screen it names.
        if (BR_CommonMethods.isStringNullOrEmpty(activity.mainResponse.getIsTaskVisible()) || !activity.mainResponse.getIsTaskVisible().equals("1")) {
            BR_CommonMethods.openScreen(activity, activity.mainResponse.getIsTaskVisibleScreenNo(), "", "", "", "", "");
        } else {
            ActivityActionClickListener.safedk_Context_startActivity(activity, new Intent(activity, BR_TaskListingActivity.class));
        }
    }

    public BR_GiveAwayActivity$6(BR_GiveAwayActivity activity, Dialog dialog, BR_GiveAwayModel model) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
