/*
 * Asks the server for the status of one scan-and-pay request and hands the decoded result to
 * BR_ScanAndPayActivity. The constructor does all the sending. It builds a JSON payload from the
 * request id, stored user and app values, and device details, encrypts it with a BR_Cipher it
 * keeps, hex-encodes the result and enqueues the call. ResponseCallback decrypts the reply with
 * that same cipher instance through its owner reference and applies the session and ad updates.
 * Any failure, including a parse or cast error, ends in one fixed dialog.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FinalWithdrawPointsResponseModel;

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

public class BR_CheckScanAndPayStatus_Async {

    public final Activity activity;
    public final BR_Cipher cipher;

    /**
     * The activity passed in must be a BR_ScanAndPayActivity for the result to be shown; the id
     * travels only inside the encrypted payload.
     */
    public BR_CheckScanAndPayStatus_Async(Activity activity, String id) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            JSONObject obj = new JSONObject();
            obj.put("JKVXCVTDFGH", id);
            obj.put("TERFGBDF", BR_SharedPrefs.getInstance().getString("userId"));
            obj.put("FGHFGHG", BR_SharedPrefs.getInstance().getString("userToken"));
            obj.put("XCDFXCV", BR_SharedPrefs.getInstance().getString("AdID"));
            obj.put("CFGCVC", Build.MODEL);
            obj.put("DFXCVZ", Build.VERSION.RELEASE);
            obj.put("CXVBXC", BR_SharedPrefs.getInstance().getString("AppVersion"));
            obj.put("GUY6T7U", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            obj.put("XCVCXV", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            obj.put("ASEDXCX", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The random value goes both inside the encrypted JSON and, as a plain string, as an
            // argument next to the token, so the two copies match for each request.
            int value = BR_CommonMethods.getRandomNumber(1, 1000000);
            obj.put("RANDOM", value);

            String token = BR_SharedPrefs.getInstance().getString("userToken");

            // The token is sent as its own argument and also inside the payload; the payload is
            // encrypted first and then turned into hex text.
            BR_ApiClient.getRetrofit().create(BR_ApiInterface.class)
                    .getPaymentStatus(token,
                            String.valueOf(value),
                            BR_Cipher.toHexString(cipher.encrypt(obj.toString())))
                    .enqueue(new ResponseCallback(this, activity));
        } catch (Exception e) {

            // If building or sending throws, the error is only printed, so no request goes out and
            // nothing is shown.
            e.printStackTrace();
        }
    }

    static class ResponseCallback implements Callback<BR_ApiResponse> {

        public final Activity activity;
        public final BR_CheckScanAndPayStatus_Async owner;

        public ResponseCallback(BR_CheckScanAndPayStatus_Async async, Activity appCompatActivity) {
            this.owner = async;
            this.activity = appCompatActivity;
        }

        @Override
        public final void onFailure(Call<BR_ApiResponse> call, Throwable error) {
            // A cancelled call shows nothing; any other failure shows the same fixed message,
            // whatever the error was.
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        @Override
        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
            // A null body, which Retrofit gives for unsuccessful HTTP codes, ends in the catch, which
            // shows the failure message.
            BR_ApiResponse apiRes = response.body();
            try {
                BR_FinalWithdrawPointsResponseModel res = new Gson()
                        .fromJson(new String(this.owner.cipher.decrypt(apiRes.getEncrypt())), BR_FinalWithdrawPointsResponseModel.class);
                // Status "5" logs the user out and stops, so no token, ad URL or status update
                // follows; a null status throws and lands in the catch.
                if (res.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(this.activity);
                    return;
                }

                // The ad fail URL is written to a static field on BR_AdsUtils and is overwritten
                // by every reply that gets this far, even with null.
                BR_AdsUtils.adFailUrl = res.getAdFailUrl();

                // The stored token is replaced only when the reply carries a non-empty one.
                if (!BR_CommonMethods.isStringNullOrEmpty(res.getUserToken()))
                    BR_SharedPrefs.getInstance().putString("userToken", res.getUserToken());

                ((BR_ScanAndPayActivity) this.activity).showFinalStatus(res);

                // The in-app messaging event fires only after the activity has received the
                // result; if that cast throws, this step is skipped and the failure dialog shows
                // instead.
                if (!BR_CommonMethods.isStringNullOrEmpty(res.getTigerInApp()))
                    FirebaseInAppMessaging.getInstance().triggerEvent(res.getTigerInApp());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(call, e);
            }
        }
    }
}
