/*
 * Requests the giveaway list and hands the decrypted reply to BR_GiveAwayActivity. The constructor
 * opens the shared progress dialog, builds a JSON body from preferences and device fields, then
 * enqueues getGiveAwayList. ResponseCallback dismisses the dialog, decrypts with the owner's
 * cipher, parses a BR_GiveAwayModel and branches on its status. Unlike the daily-login reply,
 * status "0" shows the server's message in an alert instead of passing data to the screen.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_GiveAwayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;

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
 * Like the daily-login request, the constructor builds and enqueues the giveaway list call, and
 * ResponseCallback handles the reply.
 */
public class BR_GetGiveAwayList_Async {
    public final Activity activity;
    /**
     * Used only by ResponseCallback, through owner, to decrypt the reply.
     */
    public final BR_Cipher cipher;

    public BR_GetGiveAwayList_Async(Activity giveAwayActivity) {
        this.activity = giveAwayActivity;
        this.cipher = new BR_Cipher();

        try {
            BR_CommonMethods.showProgressDialog(activity);
            JSONObject headerObj = new JSONObject();
            headerObj.put("G6M1LD", BR_SharedPrefs.getInstance().getString("userId"));
            // When isLogin is false, the literal "GUEST-TOKEN-PLACEHOLDER" is sent here and again
            // as the first call argument.
            headerObj.put("W9CODV", BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER");
            headerObj.put("QWB3BT", BR_SharedPrefs.getInstance().getString("AdID"));
            headerObj.put("GMFHWT", Build.MODEL);
            headerObj.put("DLM4O2", Build.VERSION.RELEASE);
            headerObj.put("JDV8GO", BR_SharedPrefs.getInstance().getString("AppVersion"));
            headerObj.put("1NJXBH", BR_SharedPrefs.getInstance().getInt("totalOpen"));
            headerObj.put("O10OWS", BR_SharedPrefs.getInstance().getInt("todayOpen"));
            headerObj.put("ISXD8T", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            headerObj.put("KRBGJD", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // One random value is shared by the body's "RANDOM" field and the second call
            // argument. For example, r = 731 is sent as the number 731 and as the string "731".
            int r = BR_CommonMethods.getRandomNumber(1, 1000000);
            headerObj.put("RANDOM", r);
            String loginJson = headerObj.toString();
            BR_ApiInterface service = BR_ApiClient.getRetrofit().create(BR_ApiInterface.class);
            // Returns without waiting, and the dialog stays open until the callback closes it.
            service.getGiveAwayList(BR_SharedPrefs.getInstance().getBoolean("isLogin") ?
                    BR_SharedPrefs.getInstance().getString("userToken") : "GUEST-TOKEN-PLACEHOLDER", String.valueOf(r), loginJson).enqueue(
                    new ResponseCallback(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request only closes the dialog and logs the exception,
            // with no alert.
            BR_CommonMethods.dismissProgressDialog();
        }
    }

    /**
     * Static nested class with an explicit owner reference, so it keeps no implicit link to an
     * outer instance.
     */
    static class ResponseCallback implements Callback<BR_ApiResponse> {
        public final  BR_GetGiveAwayList_Async owner;
        public final  Activity activity;

        @Override
        public final void onFailure(Call call, Throwable t) {
            BR_CommonMethods.dismissProgressDialog();
            if (!call.isCanceled())
                BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

        @Override
        public final void onResponse(Call call, Response response) {
            // body() is null for an unsuccessful HTTP reply, and the resulting
            // NullPointerException is thrown inside the try below.
            BR_ApiResponse apiResponse = (BR_ApiResponse) response.body();
            try {
                BR_CommonMethods.dismissProgressDialog();
                Gson gson = new Gson();
                // A null body or an undecryptable payload throws here; the catch shows the failure.
                String str = new String(owner.cipher.decrypt(apiResponse.getEncrypt()));
                BR_GiveAwayModel mList = gson.fromJson(str, BR_GiveAwayModel.class);
                // Status "5" hands off to logoutUser and skips every other update.
                if (mList.getStatus().equals("5")) {
                    BR_CommonMethods.logoutUser(owner.activity);
                } else {
                    // Overwritten on every status other than "5", whatever the reply holds.
                    BR_AdsUtils.adFailUrl = mList.getAdFailUrl();
                    // An empty or missing token keeps the stored one.
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getUserToken())) {
                        BR_SharedPrefs.getInstance().putString("userToken", mList.getUserToken());
                    }
                    // Statuses "1" and "2" pass the model to BR_GiveAwayActivity only when that is
                    // the caller; any other caller gets no screen update.
                    if (mList.getStatus().equals("1")) {
                        if (owner.activity instanceof BR_GiveAwayActivity) {
                            ((BR_GiveAwayActivity) owner.activity).setData(mList);
                        }
                    } else if (mList.getStatus().equals("0")) {
                        // Shows the server-provided message, with the app name as the title.
                        BR_CommonMethods.showAlertDialog(owner.activity, owner.activity.getString(R.string.app_name), mList.getMessage(), false);
                    } else if (mList.getStatus().equals("2")) {
                        if (owner.activity instanceof BR_GiveAwayActivity) {
                            ((BR_GiveAwayActivity) owner.activity).setData(mList);
                        }
                    }
                    // Triggered for any status other than "5" when the reply names an event.
                    if (!BR_CommonMethods.isStringNullOrEmpty(mList.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance()
                                .triggerEvent(mList.getTigerInApp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors during decryption or handling end on the same path as a network failure.
                onFailure(call, e);
            }
        }

        /**
         * Both arguments refer to the same request, and activity equals async.activity.
         */
        public ResponseCallback(BR_GetGiveAwayList_Async async, Activity activity) {
            this.owner = async;
            this.activity = activity;

        }
    }
}
