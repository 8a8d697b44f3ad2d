/*
 * Sends a UPI ID to the server for validation and hands the decoded result to BR_ScanActivity. The
 * constructor builds a JSON object from the ID, stored user values and device details, then
 * encrypts it with its BR_Cipher, hex-encodes it and enqueues it through Retrofit.
 * ResponseCallback later decrypts the reply with that same cipher, which it reaches through its
 * asyncTask reference. The progress dialog opened at the start is closed on the construction-error
 * path, on a response and on a failure. A decoded status of "5" logs the user out; any other
 * status updates shared state and passes the model to the activity.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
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

public class BR_ValidateUpi_Async {
    /**
     * Kept as a field so that the callback decrypts the reply with the same BR_Cipher instance
     * that encrypted the request.
     */
    public final BR_Cipher cipher;
    public final Activity activity;

    /**
     * Creating the object is what sends the request; nothing is returned, and the result arrives
     * later through onValidateUpiResponse on the activity.
     */
    public BR_ValidateUpi_Async(BR_ScanActivity activity, String upiId) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VBNVNVBNY", upiId);
            jsonObject.put("FHFGHFHFGHVB", BR_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("FGFFDG8", BR_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("ZXCVB", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("GHJ9IJUK", Build.MODEL);
            jsonObject.put("JG78IJMH", Build.VERSION.RELEASE);
            jsonObject.put("JKLOPJH", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("XDVXV", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("WQEDTF", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("JMUI98BH", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // One random value goes both inside the encrypted JSON and, as a string, into its own
            // call argument, so a draw of 48213 appears as 48213 in both places.
            int RANDOM = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", RANDOM);
            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // The stored userToken is passed as a plain argument as well as inside the encrypted
            // payload.
            Call<BR_ApiResponse> call = service.validateUpiId(BR_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(RANDOM), BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())));
            // enqueue returns at once, so the constructor ends before any reply; the callback
            // keeps this object to reach its cipher.
            call.enqueue(new ResponseCallback(this, activity));
        } catch (Exception ex) {
            ex.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }

    // Decrypts and handles the response of the UPI validation request.
    static class ResponseCallback implements Callback<BR_ApiResponse> {

        /**
         * Back-reference to the request object, used for its cipher and its activity.
         */
        public final BR_ValidateUpi_Async asyncTask;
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
                BR_GiveAwayModel payOutModel = new Gson().fromJson(de_response, BR_GiveAwayModel.class);
                // The status is compared as a string, and "5" leads to logout only, so the
                // activity receives no callback in that case.
                if (payOutModel.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(asyncTask.activity);
                } else {
                    // adFailUrl is a static field on BR_AdsUtils and is overwritten with the
                    // model's value on every response that is not a logout.
                    BR_AdsUtils.adFailUrl = payOutModel.getAdFailUrl();
                    // The stored token is replaced only when the reply carries a non-empty one;
                    // otherwise the current token stays.
                    if (!BR_CommonMethods.isStringNullOrEmpty(payOutModel.getUserToken()))
                        BR_SharedPrefs.getInstance().putString("userToken", payOutModel.getUserToken());
                    ((BR_ScanActivity) asyncTask.activity).onValidateUpiResponse(payOutModel);
                    if (!BR_CommonMethods.isStringNullOrEmpty(payOutModel.getTigerInApp())) {
                        // The in-app messaging event fires after the activity has handled the
                        // model, and only when the reply names one.
                        FirebaseInAppMessaging.getInstance().triggerEvent(payOutModel.getTigerInApp());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Sending parse or decrypt errors into onFailure reuses its dialog dismissal and
                // alert.
                onFailure(call, ex);
            }
        }

        @Override
        public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            // A cancelled call closes the dialog without a message. Every other failure shows the
            // same fixed connection text, whatever the cause t was.
            if (!call.isCanceled()) {
                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name),
                        "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        }

        /**
         * Both references are stored so that onResponse can decrypt and onFailure can show its
         * alert on the activity.
         */
        public ResponseCallback(BR_ValidateUpi_Async asyncTask, BR_ScanActivity activity) {
            this.asyncTask = asyncTask;
            this.activity = activity;
        }
    }
}
