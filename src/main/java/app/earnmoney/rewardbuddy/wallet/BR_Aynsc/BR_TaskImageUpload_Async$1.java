package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskInfoActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FAQModel;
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
 * Handles the upload reply. It decrypts with the request object's cipher and resets the task
 * screen on success.
 */
class BR_TaskImageUpload_Async$1 implements Callback<BR_ApiResponse> {
    public final BR_TaskImageUpload_Async async;
    public final Activity parent;

    @Override
    public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
        try {
            // The dialog is dismissed before decoding, so it closes even when the body is null or
            // fails to decrypt.
            BR_CommonMethods.dismissProgressDialog();
            BR_ApiResponse apiResponse = response.body();
            BR_FAQModel model = new Gson().fromJson(new String(async.cipher.decrypt(apiResponse.getEncrypt())), BR_FAQModel.class);

            if (model.getStatus().equals("5"))
                BR_CommonMethods.logoutUser(async.activity);
            else {
                BR_AdsUtils.adFailUrl = model.getAdFailUrl();
                // A token in the reply replaces the stored one for every status except 5, failure
                // statuses included.
                if (!BR_CommonMethods.isStringNullOrEmpty(model.getUserToken()))
                    BR_SharedPrefs.getInstance().putString("userToken", model.getUserToken());
                if (model.getStatus().equals("1")) {
                    // Reset the image picker after a successful upload
                    if (async.activity instanceof BR_TaskInfoActivity) {
                        ((BR_TaskInfoActivity) async.activity).selectedImagePath = null;
                        ((BR_TaskInfoActivity) async.activity).fileNameText.setText("Click here to select image");
                        ((BR_TaskInfoActivity) async.activity).loadSelectImage.setImageResource(R.drawable.br_upload_image);
                        ((BR_TaskInfoActivity) async.activity).uploadButton.setVisibility(View.GONE);
                    }
                    BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                } else {
                    // Statuses other than 0, 1, 2 and 5 show no dialog.
                    if (model.getStatus().equals("0")) {
                        BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                    } else if (model.getStatus().equals("2")) {
                        BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                    }
                }
                // The in-app event fires for every status except 5, after any success or error
                // dialog.
                if (!BR_CommonMethods.isStringNullOrEmpty(model.getTigerInApp()))
                    FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
        BR_CommonMethods.dismissProgressDialog();
        // A cancelled call closes the dialog without showing an error.
        if (!call.isCanceled())
            BR_CommonMethods.showAlertDialog(parent, parent.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
    }

    /**
     * parent is kept for onFailure, which uses it instead of async.activity. Both hold the same
     * activity.
     */
    public BR_TaskImageUpload_Async$1(BR_TaskImageUpload_Async async, BR_TaskInfoActivity parent) {
        this.async = async;
        this.parent = parent;
    }
}
