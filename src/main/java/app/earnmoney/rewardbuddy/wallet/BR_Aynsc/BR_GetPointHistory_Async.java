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
 * The constructor requests one page of point history for category. The category is kept so the
 * callback can choose the target screen.
 */
public class BR_GetPointHistory_Async {
    public final Activity activity;
    public final BR_Cipher cipher;
    public final String category;

    public BR_GetPointHistory_Async(Activity activity, String category, String page) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        this.category = category;
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("PS7SG5FS", BR_SharedPrefs.getInstance().getString("userId"));
            headerObj.put("CDFVBFG", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER");
            // page and category are sent exactly as given, without checks.
            headerObj.put("HEAFSD32C", page);
            headerObj.put("AW3T5456", category);
            headerObj.put("JKQ346EDS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            headerObj.put("CDQWW3E54", BR_SharedPrefs.getInstance().getString("AdID"));
            headerObj.put("VA3455YH", Build.MODEL);
            headerObj.put("DFGFDG", Build.VERSION.RELEASE);
            headerObj.put("AES5R34TG", BR_SharedPrefs.getInstance().getString("AppVersion"));
            headerObj.put("JHWQER4", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            headerObj.put("FGVQ3RR", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            // Unlike the other requests, this one also carries getDeviceInfo.
            headerObj.put("CVBDGF", BR_CommonMethods.getDeviceInfo(activity));
            headerObj.put("GBCFGB", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // One random value appears both in the JSON and as a separate string argument.
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String loginJson = headerObj.toString();
            BR_ApiInterface service1 = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            service1.getPointHistory(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), loginJson).enqueue(
                    new BR_GetPointHistory_Async$1(this, activity));
        } catch (Exception e) {
            // Progress is hidden here only when building or enqueuing throws.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
