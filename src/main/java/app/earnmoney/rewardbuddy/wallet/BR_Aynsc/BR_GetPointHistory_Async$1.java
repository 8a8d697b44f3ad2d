package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_PointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferPointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WalletActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for point history. It picks the target screen from the owner's category and the
 * activity's type.
 */
class BR_GetPointHistory_Async$1 implements Callback<BR_ApiResponse> {
    public final  BR_GetPointHistory_Async owner;
    public final  Activity activity;

    @Override
    public final void onFailure(Call call, Throwable t) {
        BR_CommonMethods.dismissProgressDialog();
        // Cancelled calls end without an alert.
        if (!call.isCanceled())
            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        BR_ApiResponse apiResponse = (BR_ApiResponse) response.body();
        BR_GetPointHistory_Async owner = this.owner;
        try {
            BR_CommonMethods.dismissProgressDialog();
            Gson gson = new Gson();
            // A null body or an undecryptable payload throws here; the catch shows the failure.
            String str = new String(owner.cipher.decrypt(apiResponse.getEncrypt()));
            BR_PointHistoryModel mList = gson.fromJson(str, BR_PointHistoryModel.class);
            // Status "5" goes to logoutUser and skips all other updates.
            if (mList.getStatus().equals("5")) {
                BR_CommonMethods.logoutUser(owner.activity);
            } else {
                BR_AdsUtils.adFailUrl = mList.getAdFailUrl();
                if (!BR_CommonMethods.isStringNullOrEmpty(mList.getUserToken())) {
                    BR_SharedPrefs.getInstance().putString("userToken", mList.getUserToken());
                }
                // EarnedPoints is saved before the status branches, so a status "0" reply also
                // overwrites it.
                BR_SharedPrefs.getInstance().putString("EarnedPoints", mList.getEarningPoint());
                // For categories "13" and "16" the activity is cast without a type check, so it
                // must be a BR_ReferPointsHistoryActivity. A mismatch throws ClassCastException,
                // which the catch shows as a failure.
                if (mList.getStatus().equals("1")) {
                    String tempCategory = owner.category;
                    // categories "13" and "16" belong to the referral history screen
                    if (tempCategory.equals("13") || tempCategory.equals("16")) {
                        ((BR_ReferPointsHistoryActivity) owner.activity).setData(owner.category, mList);
                    } else if(owner.activity instanceof BR_WalletActivity){
                            ((BR_WalletActivity)owner.activity).setData(mList);
                    }
                    else {
                        ((BR_PointsHistoryActivity)owner.activity).setData(mList);
                    }
                } else if (mList.getStatus().equals("0")) {
                    // Status "0" shows only the server message and passes no data to the screen.
                    BR_CommonMethods.showAlertDialog(owner.activity, owner.activity.getString(R.string.app_name), mList.getMessage(), false);
                } else if (mList.getStatus().equals("2")) {
                    // Status "2" routes exactly like "1": referral categories first, then a
                    // BR_WalletActivity, otherwise a BR_PointsHistoryActivity cast.
                    String tempCategory = owner.category;
                    if (tempCategory.equals("13") || tempCategory.equals("16"))
                        ((BR_ReferPointsHistoryActivity) owner.activity).setData(owner.category, mList);
                    else if(owner.activity instanceof BR_WalletActivity){
                        ((BR_WalletActivity)owner.activity).setData(mList);
                    }
                    else {
                        ((BR_PointsHistoryActivity)owner.activity).setData(mList);
                    }
                }
                // The in-app message event fires only for a non-empty name.
                if (!BR_CommonMethods.isStringNullOrEmpty(mList.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance()
                            .triggerEvent(mList.getTigerInApp());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    public BR_GetPointHistory_Async$1(BR_GetPointHistory_Async async, Activity activity) {
        this.owner = async;
        this.activity = activity;
    }
}
