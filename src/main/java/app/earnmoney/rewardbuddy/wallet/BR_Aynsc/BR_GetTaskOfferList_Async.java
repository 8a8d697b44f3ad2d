/*
 * Fetches the task/offer list for a given IP address and country code and hands it to the task
 * listing screen. The constructor shows a progress dialog, builds a JSON body from the two
 * arguments plus stored preferences and device values, and enqueues one Retrofit call. The
 * callback decrypts and parses the reply and refreshes the stored token, BR_AdsUtils.adFailUrl and
 * the stored "EarnedPoints". It then shows the list or an alert depending on the status. Unlike
 * the other fetchers, it casts the activity without checking its type, so it expects to be started
 * from the listing screen.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskListingActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskOfferListResponseModel;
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
 * All work happens in the constructor. An instance is never used after it returns.
 */
public class BR_GetTaskOfferList_Async {
    public final Activity activity;
    /**
     * Used only by the callback, to decrypt this one response.
     */
    public final BR_Cipher cipher;

    public BR_GetTaskOfferList_Async(final Activity activity, String ipAddress, String countryCode) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            // Closed again in onResponse, in onFailure, or in the outer catch.
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AS34RDC", BR_SharedPrefs.getInstance().getString("userId"));
            // The stored token if logged in, otherwise the literal guest token string. The call's
            // first argument repeats this rule.
            jsonObject.put("SADCASD", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN");
            // Both caller-supplied values go into the body unchanged. A null value drops its key,
            // as JSONObject.put removes names whose value is null.
            jsonObject.put("BFVDERQQ45", countryCode);
            jsonObject.put("DF3E5RCS", ipAddress);
            jsonObject.put("G3Q12FFF", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("TGQ34DFF", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("KED5TR34", Build.MODEL);
            jsonObject.put("DFXGVSDFG", Build.VERSION.RELEASE);
            jsonObject.put("QRFW35ff", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("JAEF2346", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("FDSRTY4W3", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("FDGDFXGB", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // This one random value appears in the body and, as a string, as the call's second
            // argument.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            BR_ApiInterface apiInterface = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);

            Call<BR_ApiResponse> call = apiInterface.getTaskOfferList(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_GUEST_TOKEN", String.valueOf(random), jsonObject.toString());
            // The constructor returns before the reply. The callbacks run on the Android main
            // thread via Retrofit.
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    // With a null body, getEncrypt throws inside the try and ends in onFailure.
                    BR_ApiResponse responseModel = response.body();
                    try {
                        // Closed first, so the list, an alert or a logout is shown without the
                        // dialog.
                        BR_CommonMethods.dismissProgressDialog();
                        BR_TaskOfferListResponseModel taskOfferListModel = new Gson().fromJson(new String(cipher.decrypt(responseModel.getEncrypt())), BR_TaskOfferListResponseModel.class);

                        // Status "5" logs out and returns. No token, points, ad URL or in-app
                        // event is stored or fired.
                        if (taskOfferListModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                            return;
                        }
                        // Overwritten on every non-logout reply, including status "0".
                        BR_AdsUtils.adFailUrl = taskOfferListModel.getAdFailUrl();
                        // A non-empty token from the reply replaces the stored one. Otherwise the
                        // stored token stays.
                        if (!BR_CommonMethods.isStringNullOrEmpty(taskOfferListModel.getUserToken())) {
                            BR_SharedPrefs.getInstance().putString("userToken", taskOfferListModel.getUserToken());
                        }
                        // Saved before the status check, so status "0" replies also overwrite the
                        // stored points with whatever the reply carries.
                        BR_SharedPrefs.getInstance().putString("EarnedPoints", taskOfferListModel.getEarningPoint());
                        // The caller must be the task listing screen. Otherwise the cast throws,
                        // and the catch below shows the failure.
                        if (taskOfferListModel.getStatus().equals("1")) {
                            ((BR_TaskListingActivity) activity).showTaskOfferList(taskOfferListModel);
                        } else if (taskOfferListModel.getStatus().equals("0")) {
                            // Only status "0" shows the server message. Statuses "1" and "2" both
                            // show the list, and any other status shows nothing.
                            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), taskOfferListModel.getMessage(), false);
                        } else if (taskOfferListModel.getStatus().equals("2")) {
                            ((BR_TaskListingActivity) activity).showTaskOfferList(taskOfferListModel);
                        }
                        // Any non-logout reply that names an event triggers it as an in-app
                        // message.
                        if (!BR_CommonMethods.isStringNullOrEmpty(taskOfferListModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(taskOfferListModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed cast, decryption or parse lands here and shows the generic
                        // timeout alert.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // No alert when the call was cancelled.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // If building the request fails, the dialog closes and the user sees nothing.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
