/*
 * Sends a sign-in request and acts on the server's answer. The constructor gathers the profile
 * fields from the request model, plus device, app and stored preference values, into one JSON
 * object. It encrypts that object with the instance's BR_Cipher, hex-encodes it and enqueues the
 * Login call while a progress dialog shows. ResponseCallback reaches back through its async field
 * to the same cipher to decrypt the reply. It then logs the user out, stores the returned user
 * details and opens the home screen, or shows the server's message. The dialog is closed either in
 * the constructor's catch or first thing in the callback.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_HomeActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_LoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Login_Response_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Request_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.Controller.BR_AppController;
import app.earnmoney.rewardbuddy.wallet.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BR_SignIn_Async {
    /**
     * Kept for the callback, which uses it as the context for logout, alert dialogs and
     * navigation.
     */
    public final Activity activity;
    /**
     * The same instance encrypts the request here and decrypts the reply in ResponseCallback.
     */
    public final BR_Cipher cipher;

    public BR_SignIn_Async(final BR_LoginActivity parent, BR_Request_Model request_model) {
        activity = parent;
        cipher = new BR_Cipher();
        try {
            // Shown before the request is built, so any exception below reaches the catch, which
            // closes it; on success it stays up until the callback runs.
            BR_CommonMethods.showProgressDialog(parent);
            JSONObject mainObj = new JSONObject();

            // Each profile field is trimmed, so a null value from the model throws here and drops
            // to the catch, and no request is sent.
            mainObj.put("STTGWE6", request_model.getFirstName().trim());
            mainObj.put("HDAW56T", request_model.getLastName().trim());
            mainObj.put("KTFR5S", request_model.getEmailId().trim());
            mainObj.put("VE45DSFG", request_model.getProfileImage().trim());
            mainObj.put("VCRTE5DFS", request_model.getReferralCode().trim());
            mainObj.put("SDFVA4T5M", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mainObj.put("ZAWQE46H", BR_SharedPrefs.getInstance().getString("FCMregId"));
            mainObj.put("MDFA544TS", BR_SharedPrefs.getInstance().getString("AdID"));
            // Sends the stored referral data when there is any, otherwise an empty string, so the
            // key is always present in the payload.
            if (BR_SharedPrefs.getInstance().getString("ReferData").length() > 0)
                mainObj.put("O9J7SD4JS", BR_SharedPrefs.getInstance().getString("ReferData"));
            else
                mainObj.put("O9J7SD4JS", "");

            mainObj.put("B7HD8DECVS", "1");
            mainObj.put("DSETERH", Build.MODEL);
            mainObj.put("XD56ERB", Build.VERSION.RELEASE);
            mainObj.put("HFSD567HJ", BR_SharedPrefs.getInstance().getString("AppVersion"));
            mainObj.put("JDR56WD", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            mainObj.put("ZER346YU", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            mainObj.put("XZVZSY", BR_CommonMethods.getDeviceInfo(parent));
            // The same ANDROID_ID is sent again under a second key.
            mainObj.put("CXVBXCV", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The value is drawn between 1 and 1000000. It goes inside the encrypted body and is
            // also passed as a string to Login, for example 4821 in both places.
            int rand = BR_CommonMethods.getRandomNumber(1, 1000000);
            mainObj.put("RANDOM", rand);

            BR_ApiInterface apiService = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // The payload goes from JSON string to encrypted bytes to hex string. userToken is
            // read from preferences at send time, so a token saved by an earlier response is the
            // one used.
            Call<BR_ApiResponse> call = apiService.Login(BR_SharedPrefs.getInstance().getString("userToken"), String.valueOf(rand), BR_Cipher.toHexString(cipher.encrypt(mainObj.toString())));
            // enqueue returns at once; the reply reaches ResponseCallback, which holds this object
            // to get at its cipher and activity.
            call.enqueue(new ResponseCallback(this, parent));
        } catch (Exception e) {
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }

    /**
     * Static, so it reaches the request object and the activity only through its own fields.
     */
    static class ResponseCallback implements Callback<BR_ApiResponse> {
        public final BR_SignIn_Async async;
        public final Activity parent;

        @Override
        public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
            try {
                BR_CommonMethods.dismissProgressDialog();

                BR_ApiResponse apiResponse = response.body();
                // A null body, as Retrofit gives for a non-2xx reply, or a failed decrypt lands in the
                // outer catch, which shows the failure message.
                BR_Login_Response_Model model = new Gson().fromJson(new String(async.cipher.decrypt(apiResponse.getEncrypt())), BR_Login_Response_Model.class);

                // Status "5" logs the user out and skips everything else, including the adFailUrl
                // update.
                if (model.getStatus().equals("5"))
                    BR_CommonMethods.logoutUser(async.activity);
                else {
                    // For every other status, the ad failure URL from the reply replaces the
                    // shared static value.
                    BR_AdsUtils.adFailUrl = model.getAdFailUrl();
                    if (model.getStatus().equals("1")) {
                        // On status "1", the user details are saved as JSON alongside separate
                        // userId, userToken and points entries, and isLogin is set. Later requests
                        // read userToken from here.
                        BR_SharedPrefs.getInstance().putString("User_Details", new Gson().toJson(model.getUserDetails()));
                        BR_SharedPrefs.getInstance().putString("userId", model.getUserDetails().getUserId());
                        BR_SharedPrefs.getInstance().putString("userToken", model.getUserDetails().getUserToken());
                        BR_SharedPrefs.getInstance().putBoolean("isLogin", true);
                        BR_SharedPrefs.getInstance().putString("EarnedPoints", model.getUserDetails().getEarningPoint());

                        Intent homeIntent = new Intent(async.activity, BR_HomeActivity.class).putExtra("isFromLogin", true);
                        try {
                            // Cached home data decides which offer SDKs start now. If it is absent
                            // or cannot be parsed, the exception is caught below and navigation
                            // still goes ahead.
                            BR_MainResponseModel mainResponseModel = new Gson().fromJson(BR_SharedPrefs.getInstance().getString("HomeData"), BR_MainResponseModel.class);
                            if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getIsShowSurvey()))
                                if (mainResponseModel.getIsShowSurvey().matches("1")) {
                                    BR_AppController application = (BR_AppController) async.activity.getApplication();
                                }
                            // Each flag must be non-empty and match "1" exactly for its
                            // initializer to run.
                            if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getIsShowAdjump()))
                                if (mainResponseModel.getIsShowAdjump().matches("1"))
                                    ((BR_AppController) async.activity.getApplication()).initAdJump();
                            if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getIsShowPubScale()))
                                if (mainResponseModel.getIsShowPubScale().matches("1"))
                                    ((BR_AppController) async.activity.getApplication()).initOfferWall();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // finishAffinity closes the login screen and the activities beneath it in
                        // the same task, so pressing back does not return to sign-in.
                        async.activity.startActivity(homeIntent);
                        async.activity.finishAffinity();
                    } else {
                        // Statuses "0" and "2" show the server message; any other status only gets
                        // the dialog dismissal done above.
                        if (model.getStatus().equals("0")) {
                            BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if (model.getStatus().equals("2")) {
                            BR_CommonMethods.showAlertDialog(async.activity, async.activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Sends decrypt, parse and UI errors to the same alert as network failures; the
                // call was not canceled, so the alert is shown.
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            // A canceled call gets only the dialog dismissal, with no alert.
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(parent, parent.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        /**
         * parent and async.activity are the same login activity here; onFailure uses parent, while
         * onResponse uses async.activity.
         */
        public ResponseCallback(BR_SignIn_Async async, final BR_LoginActivity parent) {
            this.async = async;
            this.parent = parent;
        }
    }
}
