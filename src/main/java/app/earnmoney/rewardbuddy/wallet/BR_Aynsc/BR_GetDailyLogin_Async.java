/*
 * Sends one daily-login request and routes its decrypted reply to the calling screen. The
 * constructor runs on the caller's thread: it opens the shared progress dialog, fills a JSON
 * object from stored preferences and device fields, and enqueues the Retrofit call. When the reply
 * arrives, ResponseCallback dismisses that dialog before any parsing, decrypts through the owner's
 * BR_Cipher and parses with Gson. Depending on the status, a reply can log the user out, replace
 * the stored token, set the shared ad-fail URL, pass data to BR_DailyLoginActivity and fire an
 * in-app messaging event.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_DailyLoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;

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

/**
 * All the work happens in the constructor: it shows progress, builds the request JSON and enqueues
 * the call. The ResponseCallback handles the reply.
 */
public class BR_GetDailyLogin_Async  {
    public final Activity activity;
    /**
     * One cipher per request. Only the callback uses it, reached through owner, to decrypt the
     * reply.
     */
    public final BR_Cipher cipher;

    public BR_GetDailyLogin_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("SHHJDSJ", BR_SharedPrefs.getInstance().getString("userId"));
            // When isLogin is false, the literal "GUEST-TOKEN-PLACEHOLDER" is used instead of the
            // stored token. The same choice is made again for the first argument of the call
            // below.
            headerObj.put("S7K9TE3S", BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER");
            headerObj.put("SETBKTY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            headerObj.put("DR8JHDS", BR_SharedPrefs.getInstance().getString("AdID"));
            headerObj.put("CXTRYY7YF", Build.MODEL);
            headerObj.put("SY7SHSHS", Build.VERSION.RELEASE);
            headerObj.put("WEF5TG", BR_SharedPrefs.getInstance().getString("AppVersion"));
            headerObj.put("Q4T6JMOOD", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            headerObj.put("FKKSQ5R5", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            headerObj.put("4CT776A", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The same r is stored in the body under "RANDOM" and passed as the second call
            // argument. For example, if r is 48213, the body holds the number 48213 and the
            // argument is the string "48213".
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String dailyJson = headerObj.toString();
            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // enqueue returns at once, so the constructor finishes before any reply. The progress
            // dialog stays up until ResponseCallback dismisses it.
            service.getDailyAsync(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), dailyJson).enqueue(
                    new ResponseCallback(this, activity));
        } catch (Exception e) {
            // Reached when building the JSON or the call throws. The dialog opened above is
            // closed, but no alert is shown, unlike the callback's failure path.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Static nested class, so it holds no implicit outer reference. Both owner and activity are
     * passed in explicitly, and activity is the same Activity the owner was built with.
     */
    static class ResponseCallback implements Callback<BR_ApiResponse> {
        public final  BR_GetDailyLogin_Async owner;
        public final  Activity activity;

        @Override
        public final  void onFailure(Call call, Throwable e) {
            BR_CommonMethods.dismissProgressDialog();
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        @Override
        public final  void onResponse(Call call, Response response) {
            // body() is null for an unsuccessful HTTP reply. The resulting exception is caught below,
            // after progress has already been dismissed, and shows the failure message.
            BR_ApiResponse apiResponse = (BR_ApiResponse) response.body();
            try {
                BR_CommonMethods.dismissProgressDialog();
                Gson gson = new Gson();
                // The decrypted bytes are turned into a String with the platform default charset
                // before Gson parses them.
                String str = new String(owner.cipher.decrypt(apiResponse.getEncrypt()));
                BR_Daily_Bonus_Data_Model mList = gson.fromJson(str, BR_Daily_Bonus_Data_Model.class);
                // Status "5" goes to logoutUser and skips the token, ad URL and in-app event
                // updates.
                if (mList.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(owner.activity);
                } else {
                    // Set on every status other than "5", so each reply overwrites the shared
                    // ad-fail URL even when it carries no value.
                    BR_AdsUtils.adFailUrl = mList.getAdFailUrl();
                    // The stored token is replaced only when the reply's token is non-empty, so a
                    // reply without one keeps the current token.
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getUserToken())) {
                        BR_SharedPrefs.getInstance().putString("userToken", mList.getUserToken());
                    }
                    // Statuses "1", "0" and "2" all pass the model to the screen the same way, and
                    // any other status leaves the screen alone. Because of the instanceof checks,
                    // a request made from another Activity only gets the token, ad URL and event
                    // updates.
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
                    // Fires the named in-app messaging event after the screen update, on any
                    // status other than "5".
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance()
                                .triggerEvent(mList.getTigerInApp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Sends decrypt, parse and null-field errors to the same path as a network
                // failure, so the user sees the retry message.
                onFailure(call, e);
            }
        }

        public ResponseCallback(BR_GetDailyLogin_Async async, Activity activity) {
            this.owner = async;
            this.activity = activity;
        }
    }
}
