package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskInfoActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Uploads task data with an optional image as a multipart request. The constructor sends it.
 */
public class BR_TaskImageUpload_Async {
    public final Activity activity;
    public final BR_Cipher cipher;
    public JSONObject params;

    public BR_TaskImageUpload_Async(final BR_TaskInfoActivity parent, String task_id, String taskStatus, String imagePath) {
        activity = parent;
        cipher = new BR_Cipher();
        try {
            // The callback dismisses this dialog, or the catch below does if building the request
            // throws.
            BR_CommonMethods.showProgressDialog(parent);
            params = new JSONObject();

            params.put("SRT4EYG", BR_SharedPrefs.getInstance().getString("userId"));
            // Here the token goes inside the JSON body, not as a separate argument as in sign-in.
            params.put("FVDVC", BR_SharedPrefs.getInstance().getString("userToken"));
            params.put("LKD5R6F", task_id);
            params.put("BN45RF", taskStatus);
            params.put("657GHN", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            params.put("GFHFGH", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            params.put("SRY5GVGV", BR_SharedPrefs.getInstance().getString("AdID"));
            params.put("XDCXC", BR_SharedPrefs.getInstance().getString("AppVersion"));
            params.put("65YUYX", Build.MODEL);
            params.put("A5F8JQU1", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("XCVFB", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            int rand = BR_CommonMethods.getRandomNumber(1, 1000000);
            params.put("RANDOM", rand);

            // The JSON travels as plain text in a form part and is not encrypted, unlike the
            // sign-in payload.
            RequestBody userData = RequestBody.create(MediaType.parse("multipart/form-data"), params.toString());
            MultipartBody.Part fileToUpload = null;
            // With no path, fileToUpload stays null.
            if (imagePath != null) {
                // A failure building the file part is only logged, and the upload still goes ahead
                // with the data part.
                try {
                    File file = new File(imagePath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    fileToUpload = MultipartBody.Part.createFormData("image1", file.getName(), requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            BR_ApiInterface apiService = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            Call<BR_ApiResponse> call = apiService.taskImageUpload(userData, fileToUpload);
            call.enqueue(new BR_TaskImageUpload_Async$1(this, parent));
        } catch (Exception e) {
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
