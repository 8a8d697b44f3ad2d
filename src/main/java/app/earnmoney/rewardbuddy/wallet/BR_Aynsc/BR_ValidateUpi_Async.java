package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sends an encrypted UPI validation request. The constructor queues the call itself, so creating
 * an instance is the whole operation.
 */
public class BR_ValidateUpi_Async {
    public final BR_Cipher cipher;
    public final Activity activity;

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
            // This one random value goes both inside the encrypted body and as a plain request
            // argument, so both must come from the same variable.
            int RANDOM = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", RANDOM);
            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            Call<BR_ApiResponse> call = service.validateUpiId(BR_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(RANDOM), BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())));
            // The callback receives this instance so it can decrypt the reply with the same cipher
            // object that encrypted the request.
            call.enqueue(new BR_ValidateUpi_Async$1(this, activity));
        } catch (Exception ex) {
            // If anything fails before the call is queued, no callback will run, so the progress
            // shown above is hidden here.
            ex.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
