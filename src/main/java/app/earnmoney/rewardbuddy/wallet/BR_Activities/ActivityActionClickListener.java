/*
 * Click listener whose single onClick picks one of three screen actions by type. Type 0, set by
 * the giveaway constructor, shows an interstitial ad and hands the dialog and giveaway model to
 * OpenTasksOnAd. Type 1 closes the dialog and opens BR_TaskListingActivity from the scan-and-pay
 * screen. Any other type closes the dialog and, from the withdraw list screen, either opens the
 * task list or calls openScreen. All fields are fixed at construction, and each case casts
 * activity and model without checks, so type must match the objects passed in or a
 * ClassCastException follows.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

import com.safedk.android.utils.Logger;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Dialog dialog;
    /**
     * Holds a BR_GiveAwayModel for type 0, or for other types the host Activity whose finishing
     * state decides whether the dialog is dismissed.
     */
    public final Object model;
    // Selects which screen's action this listener performs
    public final int type;

    /**
     * Used for types other than 0. appCompatActivity must be a BR_ScanAndPayActivity for type 1 or
     * a BR_WithdrawTypeListActivity for any other value, and hostActivity is stored as model.
     */
    public ActivityActionClickListener(AppCompatActivity appCompatActivity, AppCompatActivity hostActivity, Dialog dialog, int type) {
        this.type = type;
        this.activity = appCompatActivity;
        this.model = hostActivity;
        this.dialog = dialog;
    }

    public ActivityActionClickListener(BR_GiveAwayActivity giveAwayActivity, Dialog dialog, BR_GiveAwayModel giveAwayModel) {
        this.type = 0;
        this.activity = giveAwayActivity;
        this.dialog = dialog;
        this.model = giveAwayModel;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BR_GiveAwayActivity giveAwayActivity = (BR_GiveAwayActivity) activity;
                BR_GiveAwayModel giveAwayModel = (BR_GiveAwayModel) model;
                BR_AdsUtils.showInterstitialAd(giveAwayActivity, new BR_GiveAwayActivity.OpenTasksOnAd(giveAwayActivity, dialog, giveAwayModel));
                return;
            }
            case 1: {
                BR_ScanAndPayActivity scanAndPayActivity = (BR_ScanAndPayActivity) activity;
                Activity hostActivity = (Activity) model;
                // The dialog is dismissed only while the host is not finishing, but the task list
                // screen opens in both cases.
                if (!hostActivity.isFinishing()) {
                    dialog.dismiss();
                }
                safedk_Context_startActivity(scanAndPayActivity, new Intent(scanAndPayActivity, BR_TaskListingActivity.class));
                return;
            }
            default: {
                BR_WithdrawTypeListActivity withdrawTypeListActivity = (BR_WithdrawTypeListActivity) activity;
                Activity hostActivity = (Activity) model;
                if (!hostActivity.isFinishing()) {
                    dialog.dismiss();
                }
                // The task list opens only when getIsTaskVisible() is exactly "1". Null, empty or
                // any other value, such as "0", instead sends the user to the screen numbered by
                // getIsTaskVisibleScreenNo(), passing five empty extra strings.
                if (BR_CommonMethods.isStringNullOrEmpty(withdrawTypeListActivity.mainResponse.getIsTaskVisible()) || !withdrawTypeListActivity.mainResponse.getIsTaskVisible().equals("1")) {
                    BR_CommonMethods.openScreen(withdrawTypeListActivity, withdrawTypeListActivity.mainResponse.getIsTaskVisibleScreenNo(), "", "", "", "", "");
                } else {
                    safedk_Context_startActivity(withdrawTypeListActivity, new Intent(withdrawTypeListActivity, BR_TaskListingActivity.class));
                    return;
                }
                return;
            }
        }
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
