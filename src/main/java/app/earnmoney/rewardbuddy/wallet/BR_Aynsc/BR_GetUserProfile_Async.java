/*
 * Fetches the user's profile from the server as soon as an instance is built, with a progress
 * dialog shown for the whole round trip. The constructor gathers stored user values and device
 * identifiers into a JSON object. It encrypts and hex-encodes that object, then enqueues it
 * through Retrofit with a token and a random number. The callback decrypts the reply with the same
 * cipher and acts on its status code. It saves the returned token and profile in shared
 * preferences and passes the model to the profile screen when that screen started the request.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_UserProfileActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_UserProfileModel;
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
 * Creating an instance sends the request; there is no method to call afterwards and no result is
 * kept on the object.
 */
public class BR_GetUserProfile_Async {
    public final Activity activity;
    /**
     * Kept as a field because the callback runs after the constructor returns and must decrypt
     * with the same instance that encrypted the request.
     */
    public final BR_Cipher cipher;

    public BR_GetUserProfile_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            // Shown before anything can throw, and closed on each exit path below: the reply, the
            // failure callback and the outer catch.
            BR_CommonMethods.showProgressDialog(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("U4W56DF", BR_SharedPrefs.getInstance().getString("userId"));
            // Without a login the default token is sent instead of the user's token
            jsonObject.put("FGSC7HBD", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN");
            jsonObject.put("KLJRE6T", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("RWE35SG", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("V6VS6GB", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("DA54GBS", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("GAWE5SG", Build.MODEL);
            jsonObject.put("WAE456", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The Android ID is read a second time and sent under another key, so both keys carry
            // the same value.
            jsonObject.put("PD6TFGVSD5", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes into the body and, as text, into the call's second argument;
            // for example 4821 is sent as RANDOM 4821 and as "4821".
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);

            // The body is the JSON text encrypted by the cipher and turned into hex, and the first
            // argument repeats the login-dependent token choice made for the body.
            BR_ApiClient.getRetrofit()
                    .create(BR_ApiInterface.class)
                    .getUserProfile(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN", "" + random, BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())))
                    .enqueue(new Callback<BR_ApiResponse>() {
                        @Override
                        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                            BR_ApiResponse apiResponse = response.body();
                            try {
                                BR_CommonMethods.dismissProgressDialog();
                                // The response payload is encrypted and has to be decrypted before parsing
                                BR_UserProfileModel userProfileModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), BR_UserProfileModel.class);
                                // Status "5" logs the user out and returns at once, so the ad fail
                                // URL, the token and the in-app event below are left untouched.
                                if (userProfileModel.getStatus().equals("5")) {
                                    BR_CommonMethods.logoutUser(activity);
                                    return;
                                }
                                // Set before the status branch, so every status other than "5"
                                // replaces this static value, even with null.
                                BR_AdsUtils.adFailUrl = userProfileModel.getAdFailUrl();
                                // Only a non-empty token replaces the saved one, so a reply
                                // without a token keeps the current login token.
                                if (!BR_CommonMethods.isStringNullOrEmpty(userProfileModel.getUserToken())) {
                                    BR_SharedPrefs.getInstance().putString("userToken", userProfileModel.getUserToken());
                                }
                                if (userProfileModel.getStatus().equals("1")) {
                                    // The details and points are saved before the screen check, so
                                    // they persist even when another activity issued the request.
                                    BR_SharedPrefs.getInstance().putString("User_Details", new Gson().toJson(userProfileModel.getUserDetails()));
                                    BR_SharedPrefs.getInstance().putString("EarnedPoints", userProfileModel.getUserDetails().getEarningPoint());
                                    if (activity instanceof BR_UserProfileActivity) {
                                        ((BR_UserProfileActivity) activity).setUserProfileData(userProfileModel);
                                    }
                                } else if (userProfileModel.getStatus().equals("0")) {
                                    // Statuses "0" and "2" both show the server's message; any
                                    // other code shows nothing and only reaches the in-app check.
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), userProfileModel.getMessage(), false);
                                } else if (userProfileModel.getStatus().equals("2")) {
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), userProfileModel.getMessage(), false);
                                }
                                if (!BR_CommonMethods.isStringNullOrEmpty(userProfileModel.getTigerInApp())) {
                                    FirebaseInAppMessaging.getInstance().triggerEvent(userProfileModel.getTigerInApp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A null body, a failed decrypt or a status-less reply all end
                                // here, so they show the same connection message and close the
                                // dialog a second time.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public final void onFailure(Call<BR_ApiResponse> call, Throwable th) {
                            BR_CommonMethods.dismissProgressDialog();
                            if (!call.isCanceled()) {
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
