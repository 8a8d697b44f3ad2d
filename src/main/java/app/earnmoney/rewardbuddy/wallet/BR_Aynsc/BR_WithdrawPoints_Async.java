/*
 * Sends a redeem request for a chosen gift and hands the decoded result to
 * BR_WithdrawTypeListActivity. The constructor packs the user ID, a token, the gift code, ID and
 * type, and device details into JSON. It encrypts that JSON with its BR_Cipher, hex-encodes it and
 * enqueues it through Retrofit as redeemPoints. ResponseCallback decrypts the reply with the same
 * cipher through its asyncTask field and parses it as BR_RedeemPoints. A status of "5" logs the
 * user out. Any other status sets the static ad fail URL, saves a returned token and calls
 * onRedeemPointsResponse, and an in-app messaging event may follow. The progress dialog is closed
 * on every ending.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_RedeemPoints;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BR_WithdrawPoints_Async {
    /**
     * Stored so that the callback decrypts with the very cipher instance that encrypted this
     * request.
     */
    public final BR_Cipher cipher;
    public final Activity activity;

    /**
     * The gift values go into the payload as given. Constructing the object sends the request, and
     * the outcome reaches the activity only through onRedeemPointsResponse.
     */
    public BR_WithdrawPoints_Async(BR_WithdrawTypeListActivity activity, String giftCode, String giftId, String giftType) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HSDA434SA", BR_SharedPrefs.getInstance().getString("userId"));
            // Users who are not logged in send the default guest token
            jsonObject.put("MD235DRA", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST_TOKEN_PLACEHOLDER");
            jsonObject.put("BDF34TFD", giftCode);
            jsonObject.put("ST456FDF", giftId);
            jsonObject.put("JSDW35RD", giftType);
            jsonObject.put("LERFA45D", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("AEQ45ACD", Build.MODEL);
            jsonObject.put("CVDCVDS", Build.VERSION.RELEASE);
            jsonObject.put("TSE35RFS", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("XGF4ET634", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("A345GFG", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("RTGAS43", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same ANDROID_ID value is written under a second key.
            jsonObject.put("9E8YDOIG", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The value drawn from 1 to 1000000 is placed in the payload and also passed
            // separately as a string; a draw of 7 is sent as 7 and as "7".
            int RANDOM = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", RANDOM);

            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // The token argument uses the same isLogin check as the payload, so a logged-out user
            // sends the guest token in both places.
            Call<BR_ApiResponse> call = service.redeemPoints(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST_TOKEN_PLACEHOLDER", String.valueOf(RANDOM), BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())));
            // The call runs asynchronously, so the constructor returns before the server answers.
            call.enqueue(new ResponseCallback(this, activity));
        } catch (Exception ex) {
            ex.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }

    // Decrypts and handles the response of the redeem points request.
    static class ResponseCallback implements Callback<BR_ApiResponse> {

        /**
         * Gives the callback access to the request's cipher and activity.
         */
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
                // "5" triggers logout alone, so neither the activity callback nor the in-app event
                // runs.
                if (detailModel.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(asyncTask.activity);
                } else {
                    // This static value is replaced on each non-logout reply with whatever the
                    // model holds.
                    BR_AdsUtils.adFailUrl = detailModel.getAdFailUrl();
                    // Only a non-empty returned token overwrites the saved one, so replies without
                    // a token keep the existing session.
                    if (!BR_CommonMethods.isStringNullOrEmpty(detailModel.getUserToken()))
                        BR_SharedPrefs.getInstance().putString("userToken", detailModel.getUserToken());
                    ((BR_WithdrawTypeListActivity) asyncTask.activity).onRedeemPointsResponse(detailModel);
                    // The event name comes from the reply and is triggered only when present,
                    // after the activity has handled the model.
                    if (!BR_CommonMethods.isStringNullOrEmpty(detailModel.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance().triggerEvent(detailModel.getTigerInApp());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Parse and decrypt errors reuse onFailure so that the dialog closes and the user
                // sees the alert.
                onFailure(call, ex);
            }
        }

        @Override
        public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            // Cancelled calls end silently. Any other failure, including errors passed on from
            // onResponse, shows one fixed connection message, whatever the cause t was.
            if (!call.isCanceled()) {
                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name),
                        "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        }

        /**
         * The activity is kept here so that onFailure can show its alert on the screen that made
         * the request.
         */
        public ResponseCallback(BR_WithdrawPoints_Async asyncTask, BR_WithdrawTypeListActivity activity) {
            this.asyncTask = asyncTask;
            this.activity = activity;
        }
    }
}
