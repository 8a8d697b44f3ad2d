/*
 * Generic click listener that reads its two Object fields differently for each type. Types 0, 1, 2
 * and 4 take an activity and a dialog and show a rewarded or interstitial ad with a callback that
 * dismisses the dialog. Type 3 opens the task's YouTube link, type 5 forwards a Snackbar action,
 * and any other type starts the task detail screen for a TaskEntity. Each case casts target and
 * data without checks, so callers must pair type with matching objects or a ClassCastException is
 * thrown.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskDetailsResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

import com.google.android.material.snackbar.Snackbar;

import net.youmi.overseas.android.base.YoumiBaseActivity;
import net.youmi.overseas.android.mvp.model.TaskEntity;
import net.youmi.overseas.android.ui.activity.YoumiTaskDetailActivity;

import ym_if.ym_if.ym_if.ym_if.ym_continue.ym_int;
import ym_if.ym_if.ym_if.ym_if.ym_else;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object data;
    public final Object target;
    // Selects which screen's action this listener performs
    public final int type;

    /**
     * type picks the case in onClick. target is the screen, Snackbar or ym_int that acts, and data
     * is the dialog, model, listener or entity it acts on.
     */
    public MultiActionClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BR_GiveAwayActivity giveAwayActivity = (BR_GiveAwayActivity) this.target;
                Dialog dialog = (Dialog) this.data;
                BR_AdsUtils.showRewardedAd(giveAwayActivity, new BR_GiveAwayActivity.DismissDialogOnAd(dialog));
                return;
            }
            case 1: {
                BR_HomeActivity homeActivity = (BR_HomeActivity) this.target;
                Dialog dialog = (Dialog) this.data;
                // The home and scan screens reuse the daily login screen's DismissDialogOnAd
                // callback instead of one of their own.
                BR_AdsUtils.showInterstitialAd(homeActivity, new BR_DailyLoginActivity.DismissDialogOnAd(dialog));
                return;
            }
            case 2: {
                BR_ScanActivity scanActivity = (BR_ScanActivity) this.target;
                Dialog dialog = (Dialog) this.data;
                BR_AdsUtils.showInterstitialAd(scanActivity, new BR_DailyLoginActivity.DismissDialogOnAd(dialog));
                return;
            }
            case 3: {
                BR_TaskInfoActivity taskInfoActivity = (BR_TaskInfoActivity) this.target;
                BR_TaskDetailsResponseModel taskDetailsResponse = (BR_TaskDetailsResponseModel) this.data;
                // Only null is ruled out, so an empty link still reaches openUrl. getTaskDetails()
                // is dereferenced without a null check.
                if (taskDetailsResponse.getTaskDetails().getYoutubeLink() != null) {
                    BR_CommonMethods.openUrl(taskInfoActivity, taskDetailsResponse.getTaskDetails().getYoutubeLink());
                    return;
                }
                return;
            }
            case 4: {
                BR_WithdrawTypeListActivity withdrawTypeListActivity = (BR_WithdrawTypeListActivity) this.target;
                Dialog dialog = (Dialog) this.data;
                BR_AdsUtils.showRewardedAd(withdrawTypeListActivity, new BR_WithdrawTypeListActivity.DismissDialogOnAd(dialog));
                return;
            }
            case 5:
                // Here target is the Snackbar and data is its action listener: it runs with the
                // clicked view, then the Snackbar closes.
                ((View.OnClickListener) this.data).onClick(view);
                ((Snackbar) this.target).dismiss();
                return;
            default: {
                ym_int taskDialog = (ym_int) this.target;
                TaskEntity taskEntity = (TaskEntity) this.data;
                // The dialog is dismissed first. Then the i flag on ym_else.a() is cleared, and S
                // is called with the dialog's l field cast to YoumiBaseActivity, the task id and
                // the constant 2.
                taskDialog.dismiss();
                ym_else.a().i = false;
                YoumiTaskDetailActivity.S((YoumiBaseActivity) taskDialog.l, taskEntity.getId(), 2);
                return;
            }
        }
    }
}
