/*
 * Submits a giveaway entry for the given email. The constructor puts that email, stored user data
 * and device details into a JSON body, encrypts it to hex with BR_Cipher and enqueues it through
 * Retrofit's saveGiveAway call, passing the token and a random number as separate arguments. The
 * callback decrypts the reply into a BR_GiveAwayModel. Status "5" logs the user out; any other
 * status stores the refreshed token and ad-fail URL, hands the model to the activity and may fire
 * a Firebase in-app event. A progress dialog opens before the request, and every exit path below
 * closes it, including a failure while the request is being built.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_GiveAwayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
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

public class BR_SaveGiveAway_Async {
    public final Activity activity;
    /**
     * The callback decrypts the reply with the same instance that encrypted the request.
     */
    public final BR_Cipher cipher;

    /**
     * Building the object sends the request at once; the result arrives only through the
     * callbacks. Inside them, activity means this parameter, which shadows the field.
     */
    public BR_SaveGiveAway_Async(final BR_GiveAwayActivity activity, String userEmail) {
        this.activity = activity;
        cipher = new BR_Cipher();

        try {
            // Shown before any work, so the closing catch, onResponse and onFailure each dismiss
            // it.
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject object = new JSONObject();
            object.put("GFS6SGB", userEmail);
            object.put("BSF56GS", BR_SharedPrefs.getInstance().getString("userId"));
            // Token sent when the user is not logged in
            String defaultToken = "NH78FMKC-6YU7-OKJ8-LO3S-HSXB82M8";
            object.put("ASDFASD", BR_SharedPrefs.getInstance().getBoolean("isLogin")
                    ? BR_SharedPrefs.getInstance().getString("userToken") : defaultToken);
            object.put("KSFS5GS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("DFVXCV", BR_SharedPrefs.getInstance().getString("AdID"));
            object.put("S4FDAT6B", Build.MODEL);
            object.put("FDGHDFGH", Build.VERSION.RELEASE);
            object.put("DFSDFG", BR_SharedPrefs.getInstance().getString("AppVersion"));
            object.put("678HJMX", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            object.put("FDGDSG", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            object.put("657GHNG", BR_CommonMethods.getDeviceInfo(activity));
            object.put("YUHN5", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            String postData = object.toString();
            postData = BR_Cipher.toHexString(cipher.encrypt(postData));
            // One random value per request, from 1 to 1000000, used both inside the body and as a
            // call argument.
            int n = BR_CommonMethods.getRandomNumber(1, 1000000);
            object.put("RANDOM", n);
            // The body is encrypted again once RANDOM is added, so the ciphertext that is sent
            // holds n. For example, n = 4821 travels as RANDOM 4821 inside the body and as "4821"
            // beside it.
            postData = BR_Cipher.toHexString(cipher.encrypt(object.toString()));

            // The same isLogin check as in the body picks this token, so the body and the argument
            // always carry the same token.
            Call<BR_ApiResponse> call = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class).saveGiveAway(
                    BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : defaultToken,
                    String.valueOf(n), postData);
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {

                    // body() is null for an unsuccessful reply; the resulting exception inside the
                    // try is sent on to onFailure.
                    BR_ApiResponse encResponse = response.body();
                    try {
                        // Dismissed before parsing, so the dialog closes even when decryption or
                        // Gson throws.
                        BR_CommonMethods.dismissProgressDialog();

                        BR_GiveAwayModel giveAwayModel = new Gson().fromJson(new String(cipher.decrypt(encResponse.getEncrypt())),
                                BR_GiveAwayModel.class);

                        // Status "5" goes only to logoutUser and skips the token update,
                        // the activity update and the in-app event.
                        if (giveAwayModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                        } else {
                            // A static field, so every other reader of BR_AdsUtils.adFailUrl sees
                            // this value.
                            BR_AdsUtils.adFailUrl = giveAwayModel.getAdFailUrl();
                            // An empty or null token in the reply keeps the stored one.
                            if (!BR_CommonMethods.isStringNullOrEmpty(giveAwayModel.getUserToken())) {
                                BR_SharedPrefs.getInstance().putString("userToken", giveAwayModel.getUserToken());
                            }

                            if (activity instanceof BR_GiveAwayActivity) {
                                activity.applyGiveAwayResponse(giveAwayModel);
                            }

                            if (!BR_CommonMethods.isStringNullOrEmpty(giveAwayModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(giveAwayModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be decrypted or parsed shows the same alert as a
                        // network failure; the dialog dismissal simply runs again.
                        onFailure(call, e);

                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // A cancelled call ends without an alert.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // No request was queued, so nothing else will close the dialog; no message is shown to
            // the user.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
