package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_DailyMilestoneResponseModel;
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
 * Handles the delete-account reply, decrypted with the sender's cipher into
 * BR_DailyMilestoneResponseModel.
 */
class BR_DeleteAccount_Async$1 implements Callback<BR_ApiResponse> {

    public final Activity activity;
    public final BR_DeleteAccount_Async owner;

    public BR_DeleteAccount_Async$1(BR_DeleteAccount_Async async, Activity appCompatActivity) {
        this.owner = async;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onFailure(Call<BR_ApiResponse> call, Throwable error) {
        // Every failure dismisses the loader, whether or not the call was cancelled.
        BR_CommonMethods.dismissProgressDialog();
        if (!call.isCanceled())
            BR_CommonMethods.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
    }

    @Override
    public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
        BR_ApiResponse apiRes = response.body();
        try {
            // The loader is dismissed before decoding, so a decode exception cannot leave it
            // showing.
            BR_CommonMethods.dismissProgressDialog();
            BR_DailyMilestoneResponseModel res = new Gson()
                    .fromJson(new String(this.owner.cipher.decrypt(apiRes.getEncrypt())), BR_DailyMilestoneResponseModel.class);
            // Status "5" logs out at once and skips the token and points updates.
            if (res.getStatus().equals("5")) {
                BR_CommonMethods.logoutUser(this.activity);
                return;
            }

            BR_AdsUtils.adFailUrl = res.getAdFailUrl();

            if (!BR_CommonMethods.isStringNullOrEmpty(res.getUserToken()))
                BR_SharedPrefs.getInstance().putString("userToken", res.getUserToken());

            // Earned points are stored only when the reply carries a non-empty value.
            if (!BR_CommonMethods.isStringNullOrEmpty(res.getEarningPoint()))
                BR_SharedPrefs.getInstance().putString("EarnedPoints", res.getEarningPoint());

            // Status "1" also logs out, but only after the token and points are saved. Any other
            // status shows the server message if one is present.
            if (res.getStatus().equals("1"))
                BR_CommonMethods.logoutUser(this.activity);
            else if (!BR_CommonMethods.isStringNullOrEmpty(res.getMessage()))
                BR_CommonMethods.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), res.getMessage(), false);

            // This also runs after the status "1" logout, because that branch does not return.
            if (!BR_CommonMethods.isStringNullOrEmpty(res.getTigerInApp()))
                FirebaseInAppMessaging.getInstance().triggerEvent(res.getTigerInApp());
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }
}
