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
 * Creating an instance sends the payment-status request for the given id; there is no separate
 * start call.
 */
public class BR_CheckScanAndPayStatus_Async {

    public final Activity activity;
    public final BR_Cipher cipher;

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

            // The random value, drawn with bounds 1 and 1000000, goes inside the encrypted body
            // and is also passed as a separate plain argument.
            int value = BR_CommonMethods.getRandomNumber(1, 1000000);
            obj.put("RANDOM", value);

            String token = BR_SharedPrefs.getInstance().getString("userToken");

            // The body is this instance's cipher output, hex-encoded. The callback keeps the owner
            // so it decrypts the reply with the same cipher.
            BR_ApiClient.getRetrofit().create(BR_ApiInterface.class)
                    .getPaymentStatus(token,
                            String.valueOf(value),
                            BR_Cipher.toHexString(cipher.encrypt(obj.toString())))
                    .enqueue(new BR_CheckScanAndPayStatus_Async$1(this, activity));
        } catch (Exception e) {

            // If building or sending fails, the error is only printed; no callback runs and the
            // activity gets no result.
            e.printStackTrace();
        }
    }
}
