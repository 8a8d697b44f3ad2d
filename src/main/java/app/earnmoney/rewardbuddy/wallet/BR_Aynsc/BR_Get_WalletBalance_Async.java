package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_HomeActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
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
 * An instance exists only to send this request from its constructor; it exposes no methods.
 */
public class BR_Get_WalletBalance_Async {
    public final Activity activity;
    /**
     * Kept so the reply can be decrypted by the same cipher instance after the constructor has
     * finished.
     */
    public final BR_Cipher cipher;

    public BR_Get_WalletBalance_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OS78SG54F", BR_SharedPrefs.getInstance().getString("userId"));
            // The body takes the saved token without checking the login flag, while the call's
            // first argument still uses the login-dependent choice.
            jsonObject.put("ER43DFS", BR_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("FDG53TRGDS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("VA342DF", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("SD35RED", Build.MODEL);
            jsonObject.put("AE5R4EF", Build.VERSION.RELEASE);
            jsonObject.put("DFYT45GF", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("FVG45SE6TGDF", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("SE5TGGF", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("DS5R56TYG", BR_CommonMethods.getDeviceInfo(activity));
            // This second key gets the same Android ID as the earlier one.
            jsonObject.put("DFGVSDGV", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The value goes into the body and, as text, into the call's second argument; for
            // example 5150 is sent as RANDOM 5150 and as "5150".
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // The body is the JSON text encrypted by the cipher and converted to hex.
            BR_ApiClient.getRetrofit()
                    .create(BR_ApiInterface.class)
                    .getWalletBalance(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN", "" + random, BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())))
                    .enqueue(new Callback<BR_ApiResponse>() {
                        @Override
                        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                            BR_ApiResponse apiResponse = response.body();
                            try {
                                BR_CommonMethods.dismissProgressDialog();
                                BR_MainResponseModel mainResponseModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), BR_MainResponseModel.class);
                                // Status "5" logs out and returns before any preference or static
                                // field is changed.
                                if (mainResponseModel.getStatus().equals("5")) {
                                    BR_CommonMethods.logoutUser(activity);
                                    return;
                                }
                                // Replaced for every other status, even with null when the reply
                                // has no URL.
                                BR_AdsUtils.adFailUrl = mainResponseModel.getAdFailUrl();
                                if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getUserToken())) {
                                    BR_SharedPrefs.getInstance().putString("userToken", mainResponseModel.getUserToken());
                                }
                                // Points are saved for any status other than "5" whenever the
                                // reply carries a non-empty value, not just on success.
                                if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getEarningPoint())) {
                                    BR_SharedPrefs.getInstance().putString("EarnedPoints", mainResponseModel.getEarningPoint());
                                }
                                if (mainResponseModel.getStatus().equals("1")) {
                                    // The view is filled from preferences rather than the reply,
                                    // so a success reply without points shows the last saved
                                    // balance.
                                    if (activity instanceof BR_HomeActivity) {
                                        ((BR_HomeActivity) activity).tvPoints.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
                                    }
                                } else if (mainResponseModel.getStatus().equals("0")) {
                                    // Statuses "0" and "2" pass true as the dialog's last
                                    // argument, unlike the failure message below, which passes
                                    // false.
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), mainResponseModel.getMessage(), true);
                                } else if (mainResponseModel.getStatus().equals("2")) {
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), mainResponseModel.getMessage(), true);
                                }
                                if (!BR_CommonMethods.isStringNullOrEmpty(mainResponseModel.getTigerInApp())) {
                                    FirebaseInAppMessaging.getInstance().triggerEvent(mainResponseModel.getTigerInApp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Decrypt, parse and null-body errors are routed to the failure
                                // path and shown as the connection message.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public final void onFailure(Call<BR_ApiResponse> call, Throwable th) {
                            BR_CommonMethods.dismissProgressDialog();
                            if (!call.isCanceled()) {
                                // Only an uncancelled call shows this message; a cancelled one
                                // just closes the dialog.
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }
                    });
        } catch (Exception e) {
            // An error while preparing the request closes the dialog without telling the user.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
