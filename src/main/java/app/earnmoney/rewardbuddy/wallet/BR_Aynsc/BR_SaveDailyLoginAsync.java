/*
 * Saves a daily-login bonus claim as soon as it is constructed and reports the result to
 * BR_DailyLoginActivity. The constructor shows a progress dialog and builds a JSON body from the
 * ad type, title, login state, stored counters and device details. It encrypts and hex-encodes
 * that body before enqueueing it through the Retrofit interface. The reply's encrypt field is
 * decrypted with the same cipher instance and parsed into BR_Daily_Bonus_Data_Model, whose status
 * string chooses between logout, the success callback and a message dialog. Decryption, parsing or
 * null-body errors are passed to onFailure, which dismisses the dialog and shows a connection
 * alert unless the call was cancelled.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_DailyLoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;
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
import retrofit2.Response;

public class BR_SaveDailyLoginAsync {

    /**
     * Stored only as a plain Activity; the callback uses the same-named constructor parameter,
     * which keeps the BR_DailyLoginActivity type.
     */
    public final Activity activity;
    /**
     * One instance both encrypts the outgoing body and decrypts the reply.
     */
    public final BR_Cipher cipher;

    /**
     * The parameter is typed BR_DailyLoginActivity, so the callback calls its methods directly.
     */
    public BR_SaveDailyLoginAsync(BR_DailyLoginActivity activity, String mAdDailyType, String mTitle) {
        this.activity = activity;
        cipher = new BR_Cipher();


        try {

            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FF46DFAS", BR_SharedPrefs.getInstance().getString("userId"));
            // A fixed token is sent when no user is logged in
            jsonObject.put("XDWET4DS", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST_TOKEN_PLACEHOLDER");
            // The ad type and title are sent exactly as the caller passed them.
            jsonObject.put("PDSR2FTY", mAdDailyType);
            jsonObject.put("ISAWE454", mTitle);
            jsonObject.put("GSD35SC", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("XVCVCC", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("DVCDVV", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("R5U67YG", BR_CommonMethods.getDeviceInfo(activity));
            jsonObject.put("HFDT34C", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("CVBGCH", Build.MODEL);
            // The same ANDROID_ID value is sent under two different keys in the body.
            jsonObject.put("LUT5E64F", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonObject.put("JUUI89SA", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // The same value goes into the body and, as a string, into the call's second argument,
            // tying the header to this request.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // The login check is repeated for the header argument, so header and body carry the
            // same token choice; the body is the JSON text encrypted with the cipher, then
            // hex-encoded.
            Call<BR_ApiResponse> call = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class).saveDailyBonus(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST_TOKEN_PLACEHOLDER", String.valueOf(random), BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new retrofit2.Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    BR_ApiResponse bmCommonResponse = response.body();
                    try {
                        BR_CommonMethods.dismissProgressDialog();
                        // A null body, as on an HTTP error, makes getEncrypt throw; the catch
                        // below then turns it into the failure alert.
                        String result = new String(cipher.decrypt(bmCommonResponse.getEncrypt()));
                        Gson gson = new Gson();
                        BR_Daily_Bonus_Data_Model model = gson.fromJson(result, BR_Daily_Bonus_Data_Model.class);
                        // The return after logout skips the in-app trigger at the end, unlike the
                        // payment-details flow.
                        if (model.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                            return;
                        } else {

                            // Overwrites the shared static ad-fail URL on every non-logout reply,
                            // even when the status is unknown.
                            BR_AdsUtils.adFailUrl = model.getAdFailUrl();

                            if (!BR_CommonMethods.isStringNullOrEmpty(model.getUserToken())) {
                                BR_SharedPrefs.getInstance().putString("userToken", model.getUserToken());
                            }

                            // Statuses "1", "2" and "3" all count as saved and go to the
                            // activity's handler; "0" shows the server's message. Any other status
                            // shows nothing, and the dialog is already closed.
                            if (model.getStatus().equals("1") || model.getStatus().equals("2") || model.getStatus().equals("3")) {
                                activity.onDailyBonusSaved(model);
                            } else if (model.getStatus().equals("0")) {
                                activity.showMessageDialog("Daily Login", model.getMessage());
                            }

                        }

                        // Fires the Firebase In-App Messaging event named in the reply, for every
                        // status except "5".
                        if (!BR_CommonMethods.isStringNullOrEmpty(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in decoding or handling reuses the failure path, so the
                        // user sees the connection alert.
                        onFailure(call, e);

                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // A cancelled call is dismissed without an alert.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Errors from building the body, from encryption or from creating the call end here;
            // the dialog closes but no message is shown.
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();

        }
    }

}
