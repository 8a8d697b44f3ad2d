/*
 * Loads the details of one task by its id and shows them on the task info screen. The constructor
 * shows a progress dialog, builds a JSON body from the task id, stored preferences and device
 * values, and enqueues one Retrofit call. The callback decrypts the encrypted payload, parses it
 * with Gson and, unless the status calls for logout, refreshes the stored token and
 * BR_AdsUtils.adFailUrl. It then either shows the details or an alert. Failures and unreadable
 * replies end in the same generic alert.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskInfoActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskDetailsResponseModel;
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
 * The request is sent by the constructor. There are no other methods to call.
 */
public class BR_GetTaskDetails_Async {

    public final Activity activity;
    /**
     * Shared with the callback. It decrypts that one response.
     */
    public final BR_Cipher cipher;

    public BR_GetTaskDetails_Async(final Activity activity, String taskId) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            // Every path closes this dialog: onResponse, onFailure, or the outer catch.
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ER45TFS43", BR_SharedPrefs.getInstance().getString("userId"));
            // Guests send the literal guest token string instead of a stored token. The call's
            // first argument uses the same rule.
            jsonObject.put("FGDFGDF", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN");
            // A null taskId leaves this key out, because JSONObject.put drops a name whose value
            // is null.
            jsonObject.put("OSD7ST5", taskId);
            jsonObject.put("GQ325RF", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("GVBRECVDS", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("FS23RFDS", Build.MODEL);
            jsonObject.put("FS23RFDS", Build.VERSION.RELEASE);
            jsonObject.put("BQ43FF", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("WQR4FGF", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("DQ34RT5FV", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("GYJHUTGJ", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random value is sent in the body and, as a string, as the call's second
            // argument.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            BR_ApiInterface apiInterface = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);

            Call<BR_ApiResponse> call = apiInterface.getTaskDetails(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN", String.valueOf(random), jsonObject.toString());
            // The callback runs after the constructor has returned. Retrofit on Android calls it
            // on the main thread.
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    // A null body makes getEncrypt throw inside the try. The catch sends that to
                    // onFailure.
                    BR_ApiResponse responseModel = response.body();
                    try {
                        // Closed before parsing, so a logout or an alert is shown on a clear
                        // screen.
                        BR_CommonMethods.dismissProgressDialog();
                        BR_TaskDetailsResponseModel taskDetailsModel = new Gson().fromJson(new String(cipher.decrypt(responseModel.getEncrypt())), BR_TaskDetailsResponseModel.class);

                        // Status "5" logs out and returns at once. The token, the ad URL and the
                        // in-app event are left untouched.
                        if (taskDetailsModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                            return;
                        }
                        // Set from every non-logout reply, even if the value is null.
                        BR_AdsUtils.adFailUrl = taskDetailsModel.getAdFailUrl();
                        // The new token is stored only if it is non-empty. An empty token keeps
                        // the previous one.
                        if (!BR_CommonMethods.isStringNullOrEmpty(taskDetailsModel.getUserToken())) {
                            BR_SharedPrefs.getInstance().putString("userToken", taskDetailsModel.getUserToken());
                        }

                        if (taskDetailsModel.getStatus().equals("1")) {
                            // Only status "1" shows the details. From any other activity the
                            // result is ignored.
                            if (activity instanceof BR_TaskInfoActivity) {
                                ((BR_TaskInfoActivity) activity).showTaskDetails(taskDetailsModel);
                            }
                        } else if (taskDetailsModel.getStatus().equals("0")) {
                            // Statuses "0" and "2" both show the server's message as an alert. Any
                            // other status shows nothing.
                            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), taskDetailsModel.getMessage(), false);
                        } else if (taskDetailsModel.getStatus().equals("2")) {
                            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), taskDetailsModel.getMessage(), false);
                        }
                        // Fires the named in-app event after any status except "5".
                        if (!BR_CommonMethods.isStringNullOrEmpty(taskDetailsModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(taskDetailsModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing or decryption errors show the generic timeout alert through
                        // onFailure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // Cancelled calls close the dialog silently.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the request closes the dialog without telling the user.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
