package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeResponseModel;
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
 * The constructor does all the work: building an instance sends the request and nothing else needs
 * calling.
 */
public class BR_GetWithdrawType_Async {
    public final Activity activity;
    /**
     * Held so the callback can decrypt the reply with the same instance used to encrypt the
     * request.
     */
    public final BR_Cipher cipher;

    public BR_GetWithdrawType_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("4TY5V4", BR_SharedPrefs.getInstance().getString("userId"));
            // The body applies the same login check as the call's first argument, so both carry
            // either the saved token or the default one.
            jsonObject.put("MW1CHG", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN");
            jsonObject.put("3TAGQS", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("OVEIHM", Build.MODEL);
            jsonObject.put("831R1W", Build.VERSION.RELEASE);
            jsonObject.put("H2TOV2", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("BK0TWW", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("XIQUSJ", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("V2GYAH", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Both keys receive the same Android ID, read twice from the content resolver.
            jsonObject.put("FGFGFFX", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Shared by the body and the second call argument; a value of 99 is sent as RANDOM 99
            // and as "99".
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // The first argument is the login-dependent token, the second the random number as
            // text, the third the encrypted body in hex.
            BR_ApiClient.getRetrofit()
                    .create(BR_ApiInterface.class)
                    .getWithdrawalType(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN", "" + random, BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())))
                    .enqueue(new Callback<BR_ApiResponse>() {
                        @Override
                        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                            BR_ApiResponse apiResponse = response.body();
                            try {
                                BR_CommonMethods.dismissProgressDialog();
                                BR_WithdrawTypeResponseModel withdrawTypeModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), BR_WithdrawTypeResponseModel.class);
                                // Status "5" logs out and returns, skipping every update below,
                                // including the in-app event.
                                if (withdrawTypeModel.getStatus().equals("5")) {
                                    BR_CommonMethods.logoutUser(activity);
                                    return;
                                }
                                // Stored in a static field for every status except "5", so a reply
                                // without a URL clears the previous one.
                                BR_AdsUtils.adFailUrl = withdrawTypeModel.getAdFailUrl();
                                // An empty or missing token in the reply leaves the saved token as
                                // it was.
                                if (!BR_CommonMethods.isStringNullOrEmpty(withdrawTypeModel.getUserToken())) {
                                    BR_SharedPrefs.getInstance().putString("userToken", withdrawTypeModel.getUserToken());
                                }
                                // The model is handed over only when the calling activity is the
                                // withdraw type screen; otherwise the reply is dropped after the
                                // token update.
                                if (withdrawTypeModel.getStatus().equals("1")) {
                                    if (activity instanceof BR_WithdrawTypeActivity) {
                                        ((BR_WithdrawTypeActivity) activity).setWithdrawTypeData(withdrawTypeModel);
                                    }
                                } else if (withdrawTypeModel.getStatus().equals("0")) {
                                    // Statuses "0" and "2" show the server message; other codes
                                    // produce no dialog.
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), withdrawTypeModel.getMessage(), false);
                                } else if (withdrawTypeModel.getStatus().equals("2")) {
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), withdrawTypeModel.getMessage(), false);
                                }
                                if (!BR_CommonMethods.isStringNullOrEmpty(withdrawTypeModel.getTigerInApp())) {
                                    FirebaseInAppMessaging.getInstance().triggerEvent(withdrawTypeModel.getTigerInApp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A null body or a reply that fails to decrypt or parse ends up
                                // here, so the user sees the connection message.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public final void onFailure(Call<BR_ApiResponse> call, Throwable th) {
                            BR_CommonMethods.dismissProgressDialog();
                            // When the call was cancelled the dialog closes without an alert.
                            if (!call.isCanceled()) {
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request only closes the dialog.
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
