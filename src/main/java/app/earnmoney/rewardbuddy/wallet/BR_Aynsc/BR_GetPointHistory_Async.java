/*
 * Fetches one page of point history for a category and delivers it to one of three screens. The
 * constructor sends page and category in the JSON body along with the preference and device
 * fields, and the callback reads category back through owner to choose the target screen. Besides
 * the token, ad URL and in-app event updates, every reply whose status is not "5" stores its
 * earning point value under "EarnedPoints". Statuses "1" and "2" route the same way: categories
 * "13" and "16" go to referral history, a BR_WalletActivity caller goes to the wallet, and any
 * other caller is cast to BR_PointsHistoryActivity.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_PointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferPointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WalletActivity;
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
import retrofit2.Callback;
import retrofit2.Response;

public class BR_GetPointHistory_Async {
    public final Activity activity;
    public final BR_Cipher cipher;
    /**
     * Kept so the callback can pick the screen. It must not be null, because equals is called on
     * it for statuses "1" and "2".
     */
    public final String category;

    /**
     * page and category are put into the body as given, with no range or format check.
     */
    public BR_GetPointHistory_Async(Activity activity, String category, String page) {
        this.activity = activity;
        this.cipher = new BR_Cipher();
        this.category = category;
        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("PS7SG5FS", BR_SharedPrefs.getInstance().getString("userId"));
            // When isLogin is false, the literal "GUEST-TOKEN-PLACEHOLDER" is sent here and again
            // as the first call argument.
            headerObj.put("CDFVBFG", BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER");
            headerObj.put("HEAFSD32C", page);
            headerObj.put("AW3T5456", category);
            headerObj.put("JKQ346EDS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            headerObj.put("CDQWW3E54", BR_SharedPrefs.getInstance().getString("AdID"));
            headerObj.put("VA3455YH", Build.MODEL);
            headerObj.put("DFGFDG", Build.VERSION.RELEASE);
            headerObj.put("AES5R34TG", BR_SharedPrefs.getInstance().getString("AppVersion"));
            headerObj.put("JHWQER4", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            headerObj.put("FGVQ3RR", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            // Only this request also sends the result of getDeviceInfo.
            headerObj.put("CVBDGF", BR_CommonMethods.getDeviceInfo(activity));
            headerObj.put("GBCFGB", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The body's "RANDOM" field and the second call argument carry the same value. For
            // example, r = 5 is sent as the number 5 and as the string "5".
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String loginJson = headerObj.toString();
            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // Returns at once, and the dialog stays up until ResponseCallback dismisses it.
            service.getPointHistory(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), loginJson).enqueue(
                    new ResponseCallback(this, activity));
        } catch (Exception e) {
            // If building the request fails, the dialog is closed and no alert is shown.
            BR_CommonMethods.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Static nested class with an explicit owner, which gives the callback access to category and
     * cipher.
     */
    static class ResponseCallback implements Callback<BR_ApiResponse> {
        public final  BR_GetPointHistory_Async owner;
        public final  Activity activity;

        @Override
        public final void onFailure(Call call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        @Override
        public final void onResponse(Call call, Response response) {
            // body() is null for an unsuccessful HTTP reply, so getEncrypt below throws inside the
            // try.
            BR_ApiResponse apiResponse = (BR_ApiResponse) response.body();
            try {
                BR_CommonMethods.dismissProgressDialog();
                Gson gson = new Gson();
                // A null body or an undecryptable payload throws here; the catch shows the failure.
                String str = new String(owner.cipher.decrypt(apiResponse.getEncrypt()));
                BR_PointHistoryModel mList = gson.fromJson(str, BR_PointHistoryModel.class);
                // Status "5" goes to logoutUser and skips all other updates.
                if (mList.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(owner.activity);
                } else {
                    // Overwritten on every status other than "5".
                    BR_AdsUtils.adFailUrl = mList.getAdFailUrl();
                    // A reply without a token keeps the stored one.
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getUserToken())) {
                        BR_SharedPrefs.getInstance().putString("userToken", mList.getUserToken());
                    }
                    // Written before the status check, so statuses "0", "1", "2" and any others
                    // all overwrite the stored earned points.
                    BR_SharedPrefs.getInstance().putString("EarnedPoints", mList.getEarningPoint());
                    // For categories "13" and "16" the activity is cast without a type check, so it
                    // must be a BR_ReferPointsHistoryActivity. A mismatch throws ClassCastException,
                    // which the catch shows as a failure.
                    if (mList.getStatus().equals("1")) {
                        // category comes from the constructor, so the screen is chosen by the
                        // request's category and not by anything in the reply.
                        String tempCategory = owner.category;
                        // categories "13" and "16" belong to the referral history screen
                        if (tempCategory.equals("13") || tempCategory.equals("16")) {
                            ((BR_ReferPointsHistoryActivity) owner.activity).setData(owner.category, mList);
                        } else if(owner.activity instanceof BR_WalletActivity){
                                ((BR_WalletActivity)owner.activity).setData(mList);
                        }
                        else {
                            ((BR_PointsHistoryActivity)owner.activity).setData(mList);
                        }
                    } else if (mList.getStatus().equals("0")) {
                        // Shows the server-provided message instead of updating any screen.
                        BR_CommonMethods.showAlertDialog(owner.activity, owner.activity.getString(R.string.app_name), mList.getMessage(), false);
                    } else if (mList.getStatus().equals("2")) {
                        // Routes exactly as status "1" does.
                        String tempCategory = owner.category;
                        if (tempCategory.equals("13") || tempCategory.equals("16"))
                            ((BR_ReferPointsHistoryActivity) owner.activity).setData(owner.category, mList);
                        else if(owner.activity instanceof BR_WalletActivity){
                            ((BR_WalletActivity)owner.activity).setData(mList);
                        }
                        else {
                            ((BR_PointsHistoryActivity)owner.activity).setData(mList);
                        }
                    }
                    // Fires the named in-app messaging event for any status other than "5".
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance()
                                .triggerEvent(mList.getTigerInApp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cast, decrypt, parse and null errors all end with the same retry alert as a
                // network failure.
                onFailure(call, e);
            }
        }

        /**
         * owner gives the callback the cipher and category, and activity is used for the failure
         * alert.
         */
        public ResponseCallback(BR_GetPointHistory_Async async, Activity activity) {
            this.owner = async;
            this.activity = activity;
        }
    }
}
