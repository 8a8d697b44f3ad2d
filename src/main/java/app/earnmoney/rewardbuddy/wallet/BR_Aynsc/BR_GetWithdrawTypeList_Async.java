package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeListResponseModel;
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
 * Creating an instance starts the request; the object keeps no result and offers no methods.
 */
public class BR_GetWithdrawTypeList_Async {
    public final Activity activity;
    /**
     * Used only for the reply, which the callback decrypts after the constructor has returned.
     */
    public final BR_Cipher cipher;

    public BR_GetWithdrawTypeList_Async(Activity activity, String withdrawType) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        try {
            BR_CommonMethods.showProgressDialog(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("XT3W46F", withdrawType);
            jsonObject.put("SRT3456", BR_SharedPrefs.getInstance().getString("userId"));
            // The same number is sent in the body and, as text, as the second call argument; for
            // example 73105 appears in both.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // This request body is sent unencrypted
            BR_ApiClient.getRetrofit()
                    .create(BR_ApiInterface.class)
                    .getWithdrawTypeList(BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "YOUR_DEFAULT_USER_TOKEN", "" + random, jsonObject.toString())
                    .enqueue(new Callback<BR_ApiResponse>() {
                        @Override
                        public final void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                            BR_ApiResponse apiResponse = response.body();
                            try {
                                BR_CommonMethods.dismissProgressDialog();
                                // The reply arrives encrypted even though this body does not, so
                                // it passes through the cipher before Gson parses it.
                                BR_WithdrawTypeListResponseModel withdrawTypeListModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), BR_WithdrawTypeListResponseModel.class);
                                // Status "5" logs out and returns before the ad fail URL, the
                                // token or the in-app event are touched.
                                if (withdrawTypeListModel.getStatus().equals("5")) {
                                    BR_CommonMethods.logoutUser(activity);
                                    return;
                                }
                                // Overwritten for every other status, even when the reply carries
                                // no URL.
                                BR_AdsUtils.adFailUrl = withdrawTypeListModel.getAdFailUrl();
                                if (!BR_CommonMethods.isStringNullOrEmpty(withdrawTypeListModel.getUserToken())) {
                                    BR_SharedPrefs.getInstance().putString("userToken", withdrawTypeListModel.getUserToken());
                                }
                                // On success nothing is written to preferences apart from a new
                                // token; the model reaches the screen only when the caller is the
                                // withdraw type list activity.
                                if (withdrawTypeListModel.getStatus().equals("1")) {
                                    if (activity instanceof BR_WithdrawTypeListActivity) {
                                        ((BR_WithdrawTypeListActivity) activity).setWithdrawTypeListData(withdrawTypeListModel);
                                    }
                                } else if (withdrawTypeListModel.getStatus().equals("0")) {
                                    // Statuses "0" and "2" show the server message the same way;
                                    // any other code only reaches the in-app check.
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), withdrawTypeListModel.getMessage(), false);
                                } else if (withdrawTypeListModel.getStatus().equals("2")) {
                                    BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), withdrawTypeListModel.getMessage(), false);
                                }
                                if (!BR_CommonMethods.isStringNullOrEmpty(withdrawTypeListModel.getTigerInApp())) {
                                    FirebaseInAppMessaging.getInstance().triggerEvent(withdrawTypeListModel.getTigerInApp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Decrypt and parse errors reuse the failure path, so the user
                                // sees the connection message for them too.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public final void onFailure(Call<BR_ApiResponse> call, Throwable th) {
                            BR_CommonMethods.dismissProgressDialog();
                            // A cancelled call closes the dialog without any alert.
                            if (!call.isCanceled()) {
                                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building or enqueuing the request close the dialog and show no message.
            BR_CommonMethods.dismissProgressDialog();
        }
    }
}
