/*
 * Sends one payment-details request as soon as it is constructed and passes the decrypted reply
 * back to the calling screen. The constructor shows a progress dialog and builds a JSON body from
 * the given type, stored session values and device details. It then enqueues the body through the
 * Retrofit interface, with the stored token and the same random number that also goes in the body.
 * The callback dismisses the dialog, decrypts the response's encrypt field with the cipher, parses
 * it into BR_PointHistoryModel and branches on its status string. Decryption or parsing errors go
 * to onFailure, so the user sees the same alert as for a network failure.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayDetailsActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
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

public class BR_PaymentDetails_Async {

    /**
     * Kept so the asynchronous callback can show dialogs, log out or hand the model back after the
     * constructor has returned.
     */
    public final Activity activity;
    /**
     * Created before the request so the callback can use this one instance to decrypt the reply.
     */
    public final BR_Cipher cipher;

    public BR_PaymentDetails_Async(Activity activity, String types) {
        this.activity = activity;
        cipher = new BR_Cipher();
        try {

            BR_CommonMethods.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VBXCSERRU", types);
            jsonObject.put("VBNMUIRT", BR_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("XVCXCFGB", BR_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("DFGDFT5", BR_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("DFG567S", Build.MODEL);
            jsonObject.put("FDT565S", Build.VERSION.RELEASE);
            jsonObject.put("SDFDS6", BR_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("SAD234", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("SDAEW4", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("GFDG6", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // The same value goes into the body and, as a string, into the call's second argument,
            // so both carry one number per request.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // The body is passed as the text from toString, without the cipher; the stored token
            // is sent both here and inside the body.
            Call<BR_ApiResponse> call = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class).paymentDetails(BR_SharedPrefs.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            call.enqueue(new retrofit2.Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    // body() is null for an unsuccessful HTTP response; getEncrypt below then
                    // throws, and the catch sends control to onFailure.
                    BR_ApiResponse bmCommonResponse = response.body();
                    try {
                        BR_CommonMethods.dismissProgressDialog();
                        String result = new String(cipher.decrypt(bmCommonResponse.getEncrypt()));
                        Gson gson = new Gson();
                        BR_PointHistoryModel model = gson.fromJson(result, BR_PointHistoryModel.class);
                        // Status "5" logs the user out, but there is no return here, so the in-app
                        // trigger below still runs after the logout.
                        if (model.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                        } else {

                            // The static ad-fail URL is set from every non-logout reply, with no
                            // null or empty check.
                            BR_AdsUtils.adFailUrl = model.getAdFailUrl();

                            // The stored token is replaced only when the reply carries a non-empty
                            // one, so later requests send the newest token.
                            if (!BR_CommonMethods.isStringNullOrEmpty(model.getUserToken())) {
                                BR_SharedPrefs.getInstance().putString("userToken", model.getUserToken());
                            }
                            if (model.getStatus().equals("1")) {

                                // Only BR_ScanAndPayDetailsActivity receives the model; for any
                                // other activity a status "1" reply produces nothing visible.
                                if (activity instanceof BR_ScanAndPayDetailsActivity) {
                                    ((BR_ScanAndPayDetailsActivity) activity).onPaymentDetailsReceived(model);
                                }

                            } else {
                                // Any status other than "1" and "5" shows the server's message in
                                // an alert titled with the app name.
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                            }

                        }

                        if (!BR_CommonMethods.isStringNullOrEmpty(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Routes parse and decrypt errors through the failure path, so a bad reply
                        // shows the same alert as a dropped connection.
                        onFailure(call, e);

                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // A cancelled call ends quietly, with the dialog dismissed and no alert.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the body or the call throws before enqueue; the dialog is
            // closed but the user gets no message.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();

        }
    }

}
