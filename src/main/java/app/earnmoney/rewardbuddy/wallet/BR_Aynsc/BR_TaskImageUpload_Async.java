/*
 * Uploads proof for a task. The constructor collects user, task and device fields into a JSON
 * object and sends it as one multipart part, with an optional image file as a second part named
 * image1, while a progress dialog shows. The request is not encrypted, but the reply is, and
 * ResponseCallback decrypts it with the constructor's cipher. A success status clears the image
 * selection on the task screen. Statuses "0", "1" and "2" show the server message, and "5" logs
 * the user out. For every status except "5", a returned user token or in-app event name is
 * applied.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskInfoActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FAQModel;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BR_TaskImageUpload_Async {
    public final Activity activity;
    public final BR_Cipher cipher;
    /**
     * Built in the constructor and sent as plain JSON text; it never passes through the cipher.
     */
    public JSONObject params;

    public BR_TaskImageUpload_Async(final BR_TaskInfoActivity parent, String task_id, String taskStatus, String imagePath) {
        activity = parent;
        cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(parent);
            params = new JSONObject();

            // userId and userToken are the values a sign-in stored in preferences.
            params.put("SRT4EYG", BR_SharedPrefs.getInstance().getString("userId"));
            params.put("FVDVC", BR_SharedPrefs.getInstance().getString("userToken"));
            params.put("LKD5R6F", task_id);
            params.put("BN45RF", taskStatus);
            params.put("657GHN", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            params.put("GFHFGH", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            params.put("SRY5GVGV", BR_SharedPrefs.getInstance().getString("AdID"));
            params.put("XDCXC", BR_SharedPrefs.getInstance().getString("AppVersion"));
            params.put("65YUYX", Build.MODEL);
            // ANDROID_ID is sent under two keys.
            params.put("A5F8JQU1", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("XCVFB", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The value is drawn between 1 and 1000000; it travels only inside the JSON part,
            // since no separate argument carries it.
            int rand = BR_CommonMethods.getRandomNumber(1, 1000000);
            params.put("RANDOM", rand);

            // The whole JSON is sent as a single form part typed multipart/form-data.
            RequestBody userData = RequestBody.create(MediaType.parse("multipart/form-data"), params.toString());
            MultipartBody.Part fileToUpload = null;
            // With a null path no file part is built, so fileToUpload stays null and is passed to
            // taskImageUpload as null.
            if (imagePath != null) {
                try {
                    File file = new File(imagePath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    fileToUpload = MultipartBody.Part.createFormData("image1", file.getName(), requestBody);
                } catch (Exception e) {
                    // If building the file part fails, the error is only printed and the upload
                    // goes ahead without the image.
                    e.printStackTrace();
                }
            }

            BR_ApiInterface apiService = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            Call<BR_ApiResponse> call = apiService.taskImageUpload(userData, fileToUpload);
            // The reply is handled asynchronously, and the dialog stays up until the callback
            // runs.
            call.enqueue(new ResponseCallback(this, parent));
        } catch (Exception e) {
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }

    static class ResponseCallback implements Callback<BR_ApiResponse> {
        public final BR_TaskImageUpload_Async async;
        public final Activity parent;

        @Override
        public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
            try {
                BR_CommonMethods.dismissProgressDialog();
                BR_ApiResponse apiResponse = response.body();
                BR_FAQModel model = new Gson().fromJson(new String(async.cipher.decrypt(apiResponse.getEncrypt())), BR_FAQModel.class);

                // Status "5" logs the user out and skips the token, ad URL and in-app event
                // handling.
                if (model.getStatus().equals("5"))
                    BR_CommonMethods.logoutUser(async.activity);
                else {
                    BR_AdsUtils.adFailUrl = model.getAdFailUrl();
                    // A non-empty token in the reply replaces the stored userToken before any
                    // status branch, so later requests use it.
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
                        // The message is shown after the picker reset, so the screen is already
                        // cleared behind the dialog.
                        BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                    } else {
                        // Statuses other than "0", "1" and "2" show nothing here.
                        if (model.getStatus().equals("0")) {
                            BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if (model.getStatus().equals("2")) {
                            BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                    }
                    // Runs after the status branches for every status except "5", so an in-app
                    // message event named by the reply fires even on failure statuses.
                    if (!BR_CommonMethods.isStringNullOrEmpty(model.getTigerInApp()))
                        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Decrypt, parse and UI errors fall through to the same timeout alert as network
                // failures.
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            // Canceled calls close the dialog with no alert.
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(parent, parent.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        /**
         * Takes a BR_TaskInfoActivity, the same object the constructor stores as activity.
         */
        public ResponseCallback(BR_TaskImageUpload_Async async, BR_TaskInfoActivity parent) {
            this.async = async;
            this.parent = parent;
        }
    }
}
