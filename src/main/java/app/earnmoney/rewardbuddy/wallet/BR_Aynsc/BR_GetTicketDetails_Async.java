/*
 * Fetches one support ticket's details by id and shows them on the feedback screen. The
 * constructor shows a progress dialog, builds a JSON body from the ticket id, stored preferences
 * and device values, and enqueues one Retrofit call. The callback decrypts the payload into an FAQ
 * model, logs out on status "5", and otherwise refreshes the token and ad URL. It then shows the
 * ticket or the server's message. Unlike the other fetchers, it always sends the stored user
 * token, with no guest fallback.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_FeedbackActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FAQModel;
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
 * The request is fired from the constructor. The instance only carries state for the callback.
 */
public class BR_GetTicketDetails_Async {
    public final Activity activity;
    /**
     * Decrypts the single response to this request.
     */
    public final BR_Cipher cipher;

    public BR_GetTicketDetails_Async(final Activity activity, String ticketId) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {
            // Closed by onResponse, onFailure or the outer catch.
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("JEW35FD", ticketId);
            jsonObject.put("BDSW44BD", BR_SharedPrefs.getInstance().getString("userId"));
            // Always the stored token, whatever the login flag says. The call's first argument
            // uses it as well.
            jsonObject.put("DGDHBSD", BR_SharedPrefs.getInstance().getString("userToken"));

            jsonObject.put("ZTF4DF", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("CG5T6VF", Build.MODEL);
            jsonObject.put("LJKDGJDSDF", Build.VERSION.RELEASE);
            jsonObject.put("KG54FDSD", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("VBB4TFV", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("AW5RFSD", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            // ANDROID_ID is sent once here, not under two keys as in the other requests.
            jsonObject.put("CGTH456", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random value goes in the body and, as a string, in the call's second
            // argument.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            BR_ApiInterface apiInterface = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);

            Call<BR_ApiResponse> call = apiInterface.getTicketDetails(BR_SharedPrefs.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            // Runs after the constructor returns. Retrofit on Android delivers it on the main
            // thread.
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    // A null body throws at getEncrypt inside the try and is reported through
                    // onFailure.
                    BR_ApiResponse responseModel = response.body();
                    try {
                        // Closed before parsing, so later dialogs show on their own.
                        BR_CommonMethods.dismissProgressDialog();
                        BR_FAQModel faqModel = new Gson().fromJson(new String(cipher.decrypt(responseModel.getEncrypt())), BR_FAQModel.class);
                        // Status "5" logs out but does not return, so the in-app event check below
                        // still runs afterwards.
                        if (faqModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                        } else {
                            // Updated for every status other than "5", even when the value is
                            // null.
                            BR_AdsUtils.adFailUrl = faqModel.getAdFailUrl();
                            // Only a non-empty token replaces the stored one.
                            if (!BR_CommonMethods.isStringNullOrEmpty(faqModel.getUserToken())) {
                                BR_SharedPrefs.getInstance().putString("userToken", faqModel.getUserToken());
                            }
                            if (faqModel.getStatus().equals("1")) {
                                // Status "1" shows the ticket on the feedback screen, or nothing
                                // from another activity.
                                if (activity instanceof BR_FeedbackActivity) {
                                    ((BR_FeedbackActivity) activity).showFaq(faqModel);
                                }
                            } else {
                                // Every status other than "1" and "5" shows the server's message.
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), faqModel.getMessage(), false);
                            }
                        }
                        // Fires the named in-app event for any status, including after a logout.
                        if (!BR_CommonMethods.isStringNullOrEmpty(faqModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(faqModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decryption or parse errors show the generic timeout alert.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // Cancelled calls just close the dialog.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request close the dialog with no message to the user.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
