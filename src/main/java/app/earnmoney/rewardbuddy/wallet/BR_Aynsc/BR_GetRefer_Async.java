/*
 * Requests the referral/invite data for the current user, decrypts the reply and shows it on the
 * refer screen. The constructor does all the work: it shows a progress dialog, builds a JSON body
 * from stored preferences and device values, and enqueues one Retrofit call. The callback decrypts
 * the encrypted payload with the cipher created here and parses it with Gson. It then updates the
 * stored token and BR_AdsUtils.adFailUrl and branches on the status string. Every path ends by
 * dismissing the progress dialog.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferUserActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_InviteResponseModel;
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
 * Creating an instance sends the request. The object keeps only the activity and cipher that the
 * callback needs later.
 */
public class BR_GetRefer_Async {
    public final Activity activity;
    /**
     * A new cipher for each request. The callback uses it to decrypt the response's encrypted
     * field.
     */
    public final BR_Cipher cipher;

    public BR_GetRefer_Async(final Activity activity) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            // The dialog opened here is closed on every exit: in onResponse, in onFailure, or in
            // the outer catch if building the request throws.
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FD5T4RF", BR_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token. Everyone else sends the literal guest token
            // string. The same choice is made again for the call's first argument.
            jsonObject.put("GBHGVBV", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN");
            jsonObject.put("SXBS6GS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("NREW4FDV", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("VW4R342", Build.MODEL);
            jsonObject.put("DGBDVB", Build.VERSION.RELEASE);
            jsonObject.put("VGGEWT5R", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("LGER56G", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("KB5BDFG5", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            // The same ANDROID_ID value is sent under a second key as well.
            jsonObject.put("BNMBM", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The one random value goes both into the JSON body and, as a string, into the call's
            // second argument, so the two always match.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            BR_ApiInterface apiInterface = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);

            Call<BR_ApiResponse> call = apiInterface.getInviteAsync(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN", String.valueOf(random), jsonObject.toString());
            // enqueue returns at once, so the constructor finishes before any reply. On Android,
            // Retrofit delivers the callbacks on the main thread, which lets them show dialogs.
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    // If the body is null, getEncrypt below throws inside the try. The catch then
                    // routes it to onFailure.
                    BR_ApiResponse responseModel = response.body();
                    try {
                        // The dialog is dismissed before decrypting, so any alert or logout that
                        // follows appears without it.
                        BR_CommonMethods.dismissProgressDialog();
                        BR_InviteResponseModel inviteModel = new Gson().fromJson(new String(cipher.decrypt(responseModel.getEncrypt())), BR_InviteResponseModel.class);
                        // Status "5" logs the user out and returns before anything is stored. No
                        // in-app event fires in that case.
                        if (inviteModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                            return;
                        }
                        // Overwritten on every non-logout reply, even when the reply carries no
                        // URL.
                        BR_AdsUtils.adFailUrl = inviteModel.getAdFailUrl();
                        // The stored token is replaced only when the reply supplies a non-empty
                        // one. Otherwise the old token is kept.
                        if (!BR_CommonMethods.isStringNullOrEmpty(inviteModel.getUserToken())) {
                            BR_SharedPrefs.getInstance().putString("userToken", inviteModel.getUserToken());
                        }
                        if (inviteModel.getStatus().equals("1")) {
                            // Statuses "1" and "2" both hand the model to the refer screen. If the
                            // caller is another activity, the data is silently dropped.
                            if (activity instanceof BR_ReferUserActivity) {
                                ((BR_ReferUserActivity) activity).showInviteData(inviteModel);
                            }
                        } else if (inviteModel.getStatus().equals("0")) {
                            // Status "0" shows the server's message. Any status other than 0, 1, 2
                            // or 5 shows nothing, but the token and ad URL have still been
                            // updated.
                            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), inviteModel.getMessage(), false);
                        } else if (inviteModel.getStatus().equals("2")) {
                            if (activity instanceof BR_ReferUserActivity) {
                                ((BR_ReferUserActivity) activity).showInviteData(inviteModel);
                            }
                        }

                        // When the reply names an event, it triggers an in-app message. This runs
                        // for every status except "5".
                        if (!BR_CommonMethods.isStringNullOrEmpty(inviteModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(inviteModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decrypt, parse or null errors reach onFailure, so the user sees the same
                        // timeout message as for a network failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // A cancelled call only closes the dialog, with no alert.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the client throws. The dialog closes, and no message
            // is shown.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
