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
 * Like the daily-login request, the constructor builds and enqueues the giveaway list call, and $1
 * handles the reply.
 */
public class BR_GetGiveAwayList_Async {
    public final Activity activity;
    public final BR_Cipher cipher;

    public BR_GetGiveAwayList_Async(Activity giveAwayActivity) {
        this.activity = giveAwayActivity;
        this.cipher = new BR_Cipher();

        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("G6M1LD", BR_SharedPrefs.getInstance().getString("userId"));
            // Logged-out users send the fixed guest token, here and again as the call's first
            // argument.
            headerObj.put("W9CODV", BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER");
            headerObj.put("QWB3BT", BR_SharedPrefs.getInstance().getString("AdID"));
            headerObj.put("GMFHWT", Build.MODEL);
            headerObj.put("DLM4O2", Build.VERSION.RELEASE);
            headerObj.put("JDV8GO", BR_SharedPrefs.getInstance().getString("AppVersion"));
            headerObj.put("1NJXBH", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            headerObj.put("O10OWS", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            headerObj.put("ISXD8T", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            headerObj.put("KRBGJD", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // One random value is sent both inside the JSON and as its own argument.
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String loginJson = headerObj.toString();
            BR_ApiInterface service1 = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            service1.getGiveAwayList(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), loginJson).enqueue(
                    new BR_GetGiveAwayList_Async$1(this, activity));
        } catch (Exception e) {
            // Progress is hidden here only when building or enqueuing throws.
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
