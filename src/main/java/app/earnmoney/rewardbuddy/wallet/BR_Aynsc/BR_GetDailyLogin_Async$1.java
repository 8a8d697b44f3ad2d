package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_DailyLoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;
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
 * Callback for the daily-login request. It hides progress on both success and failure.
 */
class BR_GetDailyLogin_Async$1 implements Callback<BR_ApiResponse> {
    public final  BR_GetDailyLogin_Async owner;
    public final  Activity activity;

    @Override
    public final  void onFailure(Call call, Throwable e) {
        BR_CommonMethods.dismissProgressDialog();
        // A cancelled call ends quietly; any other failure shows the timeout alert.
        if (!call.isCanceled())
            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
    }

    @Override
    public final  void onResponse(Call call, Response response) {
        // body() is null for an unsuccessful HTTP reply. The resulting exception is caught below,
        // after progress has already been dismissed, and shows the failure message.
        BR_ApiResponse apiResponse = (BR_ApiResponse) response.body();
        BR_GetDailyLogin_Async owner = this.owner;
        try {
            BR_CommonMethods.dismissProgressDialog();
            Gson gson = new Gson();
            // The reply carries an encrypted payload that must be decrypted with the owner's
            // cipher before Gson can parse it.
            String str = new String(owner.cipher.decrypt(apiResponse.getEncrypt()));
            BR_Daily_Bonus_Data_Model mList = gson.fromJson(str, BR_Daily_Bonus_Data_Model.class);
            // Status "5" goes to logoutUser and skips the token, ad URL and in-app event
            // updates.
            if (mList.getStatus().equals("5")) {
                BR_CommonMethods.logoutUser(owner.activity);
            } else {
                BR_AdsUtils.adFailUrl = mList.getAdFailUrl();
                // The stored token is replaced only by a non-empty one, so a reply without a token
                // keeps the current one.
                if (!BR_CommonMethods.isStringNullOrEmpty(mList.getUserToken())) {
                    BR_SharedPrefs.getInstance().putString("userToken", mList.getUserToken());
                }
                // Statuses "1", "0" and "2" all pass the data to setData, and only when the
                // activity is a BR_DailyLoginActivity. Any other status leaves the screen
                // unchanged.
                if (mList.getStatus().equals("1")) {
                    if (owner.activity instanceof BR_DailyLoginActivity) {
                        ((BR_DailyLoginActivity) owner.activity).setData(mList);
                    }
                } else if (mList.getStatus().equals("0")) {
                    if (owner.activity instanceof BR_DailyLoginActivity) {
                        ((BR_DailyLoginActivity) owner.activity).setData(mList);
                    }
                } else if (mList.getStatus().equals("2")) {
                    if (owner.activity instanceof BR_DailyLoginActivity) {
                        ((BR_DailyLoginActivity) owner.activity).setData(mList);
                    }
                }
                // Fires a Firebase In-App Messaging event whose name the server supplies, only
                // when that name is non-empty.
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

    public BR_GetDailyLogin_Async$1(BR_GetDailyLogin_Async async, Activity activity) {
        this.owner = async;
        this.activity = activity;
    }
}
