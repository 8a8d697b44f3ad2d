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
 * Creating an instance shows the loader and sends the delete-account request. The loader is
 * dismissed here if sending fails, and otherwise by the callback.
 */
public class BR_DeleteAccount_Async {

    public final Activity activity;
    public final BR_Cipher cipher;

    public BR_DeleteAccount_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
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

            // The random value, drawn with bounds 1 and 1000000, is sent both inside the encrypted
            // body and as a plain argument.
            int value = BR_CommonMethods.getRandomNumber(1, 1000000);
            obj.put("RANDOM", value);

            String token = BR_SharedPrefs.getInstance().getString("userToken");
            // The reply must be decrypted with this same cipher, so the callback gets the owner.
            BR_ApiClient.getRetrofit().create(BR_ApiInterface.class)
                    .deleteAccount(token,
                            String.valueOf(value),
                            BR_Cipher.toHexString(cipher.encrypt(obj.toString())))
                    .enqueue(new BR_DeleteAccount_Async$1(this, activity));
        } catch (Exception e) {
            // No callback will run once building or enqueueing throws, so the loader must be
            // dismissed here.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
