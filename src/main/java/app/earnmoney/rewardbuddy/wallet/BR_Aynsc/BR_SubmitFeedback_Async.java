/*
 * Builds one feedback or ticket request from the constructor's arguments, sends it without
 * waiting, and handles the reply when Retrofit calls back. The request JSON carries the stored
 * user token and a random number and goes out unciphered as the multipart "details" part. The
 * picked image, when there is one, goes as a second part. The reply's encrypt text is deciphered
 * with the cipher field and read as a BR_FAQModel, whose status decides between sign-out and the
 * message dialog. The progress dialog opened at the start is closed on every path: a reply, a
 * failure, or a setup exception.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends feedback, or a ticket on a transaction (new, changed, or closed with closeFlag "1"), as a
 * multipart request with the optional image. The answer's message shows; a success closes the
 * screen.
 */
public class BR_SubmitFeedback_Async {
    /**
     * Kept as a field so the callback, which runs after the constructor has returned, can decipher
     * the reply.
     */
    public final BR_Cipher cipher;

    /**
     * Creating the object is the request. The constructor returns as soon as the call is queued,
     * and the callback later runs on the main thread, as BR_ApiClient sets it up.
     */
    public BR_SubmitFeedback_Async(final Activity activity, String email, String text, String mobile, String imagePath,
                                   String withdrawId, String transactionId, String ticketId, String closeFlag) {
        cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject params = new JSONObject();
            params.put("FDG45GHF", BR_SharedPrefs.getInstance().getString("userToken"));
            params.put("GHJ67GH", email);
            params.put("DFG56HGF", text);
            params.put("XCV45RT", mobile);
            params.put("HJK78GH", withdrawId);
            params.put("TYU67GH", transactionId);
            params.put("QWE34RT", ticketId);
            params.put("ZXC23VB", closeFlag);
            // The value runs from 1 to 1,000,000 inclusive. Multipart calls carry no Secret
            // header, so this body key is the only place the number goes.
            int rand = BR_CommonMethods.getRandomNumber(1, 1000000);
            params.put("RANDOM", rand);

            RequestBody userData = RequestBody.create(MediaType.parse("multipart/form-data"), params.toString());
            MultipartBody.Part fileToUpload = null;
            // A null path sends no image part, and Retrofit leaves that part out of the request.
            if (imagePath != null) {
                File file = new File(imagePath);
                // The file's own name becomes the part's filename under the field "image1"; the
                // file itself is read when the request is written, not here.
                fileToUpload = MultipartBody.Part.createFormData("image1", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            BR_ApiInterface apiService = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            apiService.submitFeedback(userData, fileToUpload).enqueue(new Callback<BR_ApiResponse>() {
                @Override
                public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                    try {
                        BR_CommonMethods.dismissProgressDialog();
                        // A null body, or a reply that fails to decipher or parse, throws here and
                        // is passed on to onFailure below.
                        BR_FAQModel model = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), BR_FAQModel.class);
                        // Status "5" signs the user out and stops here, so neither the token
                        // update nor the dialog happens.
                        if (model.getStatus().equals("5")) {
                            BR_CommonMethods.logoutUser(activity);
                            return;
                        }
                        // Overwritten on every reply that gets this far, set to null too when the
                        // reply carries none.
                        BR_AdsUtils.adFailUrl = model.getAdFailUrl();
                        // A blank token in the reply keeps the stored one.
                        if (!BR_CommonMethods.isStringNullOrEmpty(model.getUserToken())) {
                            BR_SharedPrefs.getInstance().putString("userToken", model.getUserToken());
                        }
                        // The message shows in every case; OK on a success also closes the screen.
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), model.getMessage(), model.getStatus().equals("1"));
                        // Fired after the dialog is shown, and only when the reply names an in-app
                        // event.
                        if (!BR_CommonMethods.isStringNullOrEmpty(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The call was not cancelled, so a parse error ends in the same
                        // no-connection message as a network failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                    BR_CommonMethods.dismissProgressDialog();
                    // A cancelled call closes the dialog but shows nothing.
                    if (!call.isCanceled()) {
                        BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failing JSON put or client setup closes the dialog with no message; no request has
            // been queued by then.
            e.printStackTrace();
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
