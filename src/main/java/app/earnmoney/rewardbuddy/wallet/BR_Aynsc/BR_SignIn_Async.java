package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_LoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Request_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Builds the sign-in payload, encrypts it and sends it. All the work runs in the constructor, so
 * creating an instance starts the request.
 */
public class BR_SignIn_Async {
    public final Activity activity;
    public final BR_Cipher cipher;

    public BR_SignIn_Async(final BR_LoginActivity parent, BR_Request_Model request_model) {
        activity = parent;
        cipher = new BR_Cipher();
        try {
            // The callback dismisses this dialog on either outcome. The catch below dismisses it
            // if building the request throws.
            BR_CommonMethods.showProgressDialog(parent);
            JSONObject mainObj = new JSONObject();

            // trim() throws if a getter returns null. The catch then closes the dialog and no
            // request is sent.
            mainObj.put("STTGWE6", request_model.getFirstName().trim());
            mainObj.put("HDAW56T", request_model.getLastName().trim());
            mainObj.put("KTFR5S", request_model.getEmailId().trim());
            mainObj.put("VE45DSFG", request_model.getProfileImage().trim());
            mainObj.put("VCRTE5DFS", request_model.getReferralCode().trim());
            mainObj.put("SDFVA4T5M", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mainObj.put("ZAWQE46H", BR_SharedPrefs.getInstance().getString("FCMregId"));
            mainObj.put("MDFA544TS", BR_SharedPrefs.getInstance().getString("AdID"));
            // An empty ReferData still sends the key with an empty value, so the payload always
            // carries it.
            if (BR_SharedPrefs.getInstance().getString("ReferData").length() > 0)
                mainObj.put("O9J7SD4JS", BR_SharedPrefs.getInstance().getString("ReferData"));
            else
                mainObj.put("O9J7SD4JS", "");

            mainObj.put("B7HD8DECVS", "1");
            mainObj.put("DSETERH", Build.MODEL);
            mainObj.put("XD56ERB", Build.VERSION.RELEASE);
            mainObj.put("HFSD567HJ", BR_SharedPrefs.getInstance().getString("AppVersion"));
            mainObj.put("JDR56WD", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            mainObj.put("ZER346YU", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            mainObj.put("XZVZSY", BR_CommonMethods.getDeviceInfo(parent));
            mainObj.put("CXVBXCV", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The same number goes inside the encrypted body and as a separate plain argument, so
            // the server receives one value twice, drawn with bounds 1 and 1000000.
            int rand = BR_CommonMethods.getRandomNumber(1, 1000000);
            mainObj.put("RANDOM", rand);

            BR_ApiInterface apiService = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // The JSON text is encrypted first and then hex-encoded. The stored token travels as
            // its own argument, outside the encrypted body.
            Call<BR_ApiResponse> call = apiService.Login(BR_SharedPrefs.getInstance().getString("userToken"), String.valueOf(rand), BR_Cipher.toHexString(cipher.encrypt(mainObj.toString())));
            call.enqueue(new BR_SignIn_Async$1(this, parent));
        } catch (Exception e) {
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
