package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_RedeemPoints;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Decrypts and handles the response of the redeem points request.
class BR_WithdrawPoints_Async$1 implements Callback<BR_ApiResponse> {

    public final BR_WithdrawPoints_Async asyncTask;
    public final Activity activity;

    /**
     * dismissProgressDialog runs before decryption. A body that cannot be decrypted or parsed ends in the
     * catch, which shows the failure message.
     */
    @Override
    public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
        try {
            BR_ApiResponse model = response.body();
            BR_CommonMethods.dismissProgressDialog();
            String de_response = new String(asyncTask.cipher.decrypt(model.getEncrypt()));
            BR_RedeemPoints detailModel = new Gson().fromJson(de_response, BR_RedeemPoints.class);
            // For status "5", only the shared handler runs. The ad URL, token update and screen
            // callback are all skipped.
            if (detailModel.getStatus().equals("5")) {
                BR_CommonMethods.logoutUser(asyncTask.activity);
            } else {
                BR_AdsUtils.adFailUrl = detailModel.getAdFailUrl();
                // The stored token is replaced only when the reply carries a non-empty one. Later
                // requests read it from prefs.
                if (!BR_CommonMethods.isStringNullOrEmpty(detailModel.getUserToken()))
                    BR_SharedPrefs.getInstance().putString("userToken", detailModel.getUserToken());
                ((BR_WithdrawTypeListActivity) asyncTask.activity).onRedeemPointsResponse(detailModel);
                // The in-app message event fires after the screen has handled the response, and
                // only when an event name is present.
                if (!BR_CommonMethods.isStringNullOrEmpty(detailModel.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(detailModel.getTigerInApp());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onFailure(call, ex);
        }
    }

    @Override
    public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
        BR_CommonMethods.dismissProgressDialog();
        // A cancelled call ends silently. Progress is hidden in both cases.
        if (!call.isCanceled()) {
            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name),
                    "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    /**
     * The cast in onResponse holds because the task constructor accepts only
     * BR_WithdrawTypeListActivity.
     */
    public BR_WithdrawPoints_Async$1(BR_WithdrawPoints_Async asyncTask, BR_WithdrawTypeListActivity activity) {
        this.asyncTask = asyncTask;
        this.activity = activity;
    }
}
