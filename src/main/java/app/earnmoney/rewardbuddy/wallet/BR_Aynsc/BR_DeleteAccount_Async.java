/*
 * Sends an account deletion request and acts on the server's encrypted reply. The constructor
 * shows a progress dialog, builds a JSON payload of stored user values, the FCM id and device
 * details, and encrypts and hex-encodes it with a BR_Cipher it keeps before enqueuing the call.
 * ResponseCallback decrypts with that same cipher and parses the text into
 * BR_DailyMilestoneResponseModel. It then either logs the user out or shows the server's message.
 * The progress dialog is dismissed on each path out: the constructor's catch, onFailure, and the
 * start of onResponse.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_DailyMilestoneResponseModel;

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

public class BR_DeleteAccount_Async {

    public final Activity activity;
    public final BR_Cipher cipher;

    public BR_DeleteAccount_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            // The dialog is shown before the payload is built, so every later path has to dismiss
            // it.
            BR_CommonMethods.showProgressDialog(activity);

            JSONObject obj = new JSONObject();
            obj.put("OZXSSG", BR_SharedPrefs.getInstance().getString("userId"));
            obj.put("BNVNVGB", BR_SharedPrefs.getInstance().getString("userToken"));
            obj.put("JJBIFA", BR_SharedPrefs.getInstance().getString("FCMregId"));
            obj.put("IT9RXW", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            obj.put("70PF2Q", BR_SharedPrefs.getInstance().getString("AdID"));
            obj.put("F8S7PP", Build.MODEL);
            obj.put("ZXCXZCV", Build.VERSION.RELEASE);
            obj.put("NHDBWO", BR_SharedPrefs.getInstance().getString("AppVersion"));
            obj.put("Q17GQ4", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            obj.put("WT8L9M", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            obj.put("XDVXVFX", BR_CommonMethods.getDeviceInfo(activity));

            // The same random value goes inside the encrypted JSON and, as a plain string, as an
            // argument next to the token.
            int value = BR_CommonMethods.getRandomNumber(1, 1000000);
            obj.put("RANDOM", value);

            String token = BR_SharedPrefs.getInstance().getString("userToken");
            BR_ApiClient.getRetrofit().create(BR_ApiInterface.class)
                    .deleteAccount(token,
                            String.valueOf(value),
                            BR_Cipher.toHexString(cipher.encrypt(obj.toString())))
                    .enqueue(new ResponseCallback(this, activity));
        } catch (Exception e) {
            // If building or sending fails, no callback will arrive, so the dialog is dismissed
            // here.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    static class ResponseCallback implements Callback<BR_ApiResponse> {

        public final Activity activity;
        public final BR_DeleteAccount_Async owner;

        public ResponseCallback(BR_DeleteAccount_Async async, Activity appCompatActivity) {
            this.owner = async;
            this.activity = appCompatActivity;
        }

        @Override
        public final void onFailure(Call<BR_ApiResponse> call, Throwable error) {
            // Dismissing before the alert keeps the error dialog from showing under a still-open
            // progress dialog.
            BR_CommonMethods.dismissProgressDialog();
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        @Override
        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
            BR_ApiResponse apiRes = response.body();
            try {
                // The dialog closes before parsing, so a null body or a bad reply leaves no
                // spinner, and the catch then shows the failure message.
                BR_CommonMethods.dismissProgressDialog();
                BR_DailyMilestoneResponseModel res = new Gson()
                        .fromJson(new String(this.owner.cipher.decrypt(apiRes.getEncrypt())), BR_DailyMilestoneResponseModel.class);
                // Status "5" logs out and returns before any stored value changes.
                if (res.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(this.activity);
                    return;
                }

                BR_AdsUtils.adFailUrl = res.getAdFailUrl();

                if (!BR_CommonMethods.isStringNullOrEmpty(res.getUserToken()))
                    BR_SharedPrefs.getInstance().putString("userToken", res.getUserToken());

                // The stored points are overwritten only with a non-empty value from the reply.
                if (!BR_CommonMethods.isStringNullOrEmpty(res.getEarningPoint()))
                    BR_SharedPrefs.getInstance().putString("EarnedPoints", res.getEarningPoint());

                // Status "1" logs out after the token and points are saved; any other status shows
                // the server's message if there is one. For example, status "0" with message "Try
                // later" shows that text, while status "1" logs out and shows no message.
                if (res.getStatus().equals("1"))
                    BR_CommonMethods.logoutUser(this.activity);
                else if (!BR_CommonMethods.isStringNullOrEmpty(res.getMessage()))
                    BR_CommonMethods.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), res.getMessage(), false);

                // This event still fires after a status "1" logout, since only status "5" returns
                // early.
                if (!BR_CommonMethods.isStringNullOrEmpty(res.getTigerInApp()))
                    FirebaseInAppMessaging.getInstance().triggerEvent(res.getTigerInApp());
            } catch (Exception e) {
                // A parse error or a null error goes to onFailure, which dismisses the dialog
                // again and shows the fixed message unless the call was cancelled.
                e.printStackTrace();
                onFailure(call, e);
            }
        }
    }
}
