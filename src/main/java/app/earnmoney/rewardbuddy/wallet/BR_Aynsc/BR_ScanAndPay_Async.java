/*
 * Submits a scan-and-pay withdrawal. The constructor puts the given id, token number, name, email
 * and Paytm details, together with stored user data and device details, into a JSON body, encrypts
 * it to hex with BR_Cipher and enqueues it through Retrofit's scanAndPay call. The stored
 * userToken and a random number go as separate arguments, and the number also sits inside the
 * body. The reply is decrypted into a BR_FinalWithdrawPointsResponseModel. Status "5" logs the
 * user out; otherwise the token and ad-fail URL are updated, the activity receives the model and a
 * Firebase in-app event may fire. No progress dialog is shown.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FinalWithdrawPointsResponseModel;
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

public class BR_ScanAndPay_Async {
    public final Activity activity;
    /**
     * Decrypts the reply with the same instance that encrypted the request.
     */
    public final BR_Cipher cipher;

    /**
     * Unlike the giveaway request, there is no login check and no fallback token: the stored
     * userToken goes both in the body and as the argument.
     */
    public BR_ScanAndPay_Async(final BR_ScanAndPayActivity activity, String id, String tokenNo, String userName, String
            email,
                               String paytmNo, String paytmName) {
        this.activity = activity;
        cipher = new BR_Cipher();

        try {
            JSONObject object = new JSONObject();
            object.put("FDGGHFGHR6T", id);
            object.put("FGH4DFG", tokenNo);
            object.put("DFG34FG", userName);
            object.put("FGH54FGH", email);
            object.put("CVBTRYRT5Y", paytmNo);
            object.put("FBNVB5545", paytmName);
            object.put("CVV45VCB4", BR_SharedPrefs.getInstance().getString("userId"));
            object.put("GH35GHFGH", BR_SharedPrefs.getInstance().getString("userToken"));
            object.put("GBDF45FGD", BR_SharedPrefs.getInstance().getString("AdID"));
            object.put("DFGDFGW3R342", Build.MODEL);
            object.put("CVBCBNCV", Build.VERSION.RELEASE);
            object.put("DGUISD", BR_SharedPrefs.getInstance().getString("AppVersion"));

            object.put("SDFZXCX", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            object.put("XCXZCX", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            object.put("SDFGDFG54654", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Added before encryption, so the ciphertext and the separate argument carry the same
            // value. For example, n = 73 is sent as RANDOM 73 inside the body and as "73" outside
            // it.
            int n = BR_CommonMethods.getRandomNumber(1, 1000000);
            object.put("RANDOM", n);

            Call<BR_ApiResponse> call = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class).scanAndPay(
                    BR_SharedPrefs.getInstance().getString("userToken"), String.valueOf(n),
                    BR_Cipher.toHexString(cipher.encrypt(object.toString())));
            call.enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {

                    // A null body makes getEncrypt throw inside the try, so an unsuccessful reply
                    // ends in onFailure.
                    BR_ApiResponse encResponse = response.body();
                    try {
                        // Any exception in decrypting or parsing shows the failure message; the
                        // activity gets no update.
                        BR_FinalWithdrawPointsResponseModel psResponseModel = new Gson().fromJson(new String(cipher.decrypt(encResponse
                                        .getEncrypt())),
                                BR_FinalWithdrawPointsResponseModel.class);
                        // Status "5" goes only to logoutUser and skips the token update,
                        // the activity update and the in-app event.
                        if (psResponseModel.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                        } else {
                            // A static field shared with every other reader of
                            // BR_AdsUtils.adFailUrl.
                            BR_AdsUtils.adFailUrl = psResponseModel.getAdFailUrl();
                            // A null or empty token in the reply leaves the stored token
                            // unchanged.
                            if (!BR_CommonMethods.isStringNullOrEmpty(psResponseModel.getUserToken())) {
                                BR_SharedPrefs.getInstance().putString("userToken", psResponseModel.getUserToken());
                            }
                            // The activity is typed as BR_ScanAndPayActivity by the constructor
                            // parameter, so no type check is needed before this call.
                            activity.applyWithdrawResponse(psResponseModel);

                            if (!BR_CommonMethods.isStringNullOrEmpty(psResponseModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(psResponseModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Routes parse failures to the same alert that a network error shows.
                        onFailure(call, e);

                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    // Only a call that was not cancelled shows the alert; there is no dialog to
                    // dismiss here.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the body means nothing is sent, and the user
            // sees no message.
            e.printStackTrace();
        }
    }
}
