package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.json.JSONObject;

/**
 * All the work happens in the constructor: it shows progress, builds the request JSON and enqueues
 * the call. The $1 callback handles the reply.
 */
public class BR_GetDailyLogin_Async  {
    public final Activity activity;
    public final BR_Cipher cipher;

    public BR_GetDailyLogin_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("SHHJDSJ", BR_SharedPrefs.getInstance().getString("userId"));
            // A logged-out user sends a fixed guest token instead of the stored one. The same
            // choice is repeated for the call's first argument.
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

            // The same random value goes into the JSON and, as a string, into a separate call
            // argument, so the two always match.
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String dailyJson = headerObj.toString();
            BR_ApiInterface service1 = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            service1.getDailyAsync(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), dailyJson).enqueue(
                    new BR_GetDailyLogin_Async$1(this, activity));
        } catch (Exception e) {
            // Progress is hidden here only when building or enqueuing throws; otherwise the
            // callback hides it.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
