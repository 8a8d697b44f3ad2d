/*
 * Sends an encrypted home-settings request when the app opens and acts on the decrypted reply.
 * Status "5" logs the user out, "1" stores the reply and continues, and any other status stops on
 * the server's message. onCreate must create the main-thread handler before getHomeData runs,
 * because the success path posts to it from the Retrofit callback. One cipher instance both
 * encrypts the request and decrypts the reply. moveToNextScreen picks the screen from the saved
 * isLogin flag at the moment it runs, then finishes the splash so back does not return to it.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.Controller.BR_AppController;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: fetches the home settings, stores them as "HomeData", then shows the splash ad and
 * moves on to home or sign-in.
 */
public class BR_SplashActivity extends AppCompatActivity {
    /**
     * Built on the main looper in onCreate; posting to it moves the next step onto the UI thread.
     */
    public Handler handler;
    public final BR_Cipher cipher = new BR_Cipher();

    /**
     * Takes the activity as an argument, which lets holders such as NextScreenOnAd call it without
     * an outer reference.
     */
    public static void moveToNextScreen(BR_SplashActivity activity) {
        activity.startActivity(new Intent(activity, BR_SharedPrefs.getInstance().getBoolean("isLogin") ? BR_HomeActivity.class : BR_LoginActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_splash_screen);
        handler = new Handler(Looper.getMainLooper());
        // Runs on every launch before the request, whatever the login state.
        BR_AppController.initPlaytimeAds();
        getHomeData();
    }

    public final void getHomeData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The same number is sent twice: as plain text in the call and inside the encrypted
            // JSON under RANDOM. For example, 48213 goes out as "48213" and as {"RANDOM":48213}.
            int random = BR_CommonMethods.getRandomNumber(1, 1000000);
            jsonObject.put("RANDOM", random);
            // Sends the stored userToken, the number and the hex form of the encrypted JSON.
            // enqueue returns at once, so getHomeData ends before any reply, and only errors while
            // building the request reach the outer catch.
            BR_ApiClient.getRetrofit().create(BR_ApiInterface.class)
                    .getHomeData(BR_SharedPrefs.getInstance().getString("userToken"), "" + random, BR_Cipher.toHexString(cipher.encrypt(jsonObject.toString())))
                    .enqueue(new Callback<BR_ApiResponse>() {
                        @Override
                        public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                            try {
                                // A null body, or a failed decrypt or parse, lands in the catch
                                // below, which only prints it, so the splash stays up with no
                                // dialog.
                                String json = new String(cipher.decrypt(response.body().getEncrypt()));
                                BR_MainResponseModel homeData = new Gson().fromJson(json, BR_MainResponseModel.class);
                                // Checked first, so a logout happens before adFailUrl or HomeData
                                // are touched.
                                if (homeData.getStatus().equals("5")) {
                                    BR_CommonMethods.logoutUser(BR_SplashActivity.this);
                                    return;
                                }
                                // Set for every status but "5", failures included.
                                BR_AdsUtils.adFailUrl = homeData.getAdFailUrl();
                                if (homeData.getStatus().equals("1")) {
                                    // The raw decrypted JSON is stored, not the model; the
                                    // withdraw-list screen rebuilds the model from this key.
                                    BR_SharedPrefs.getInstance().putString("HomeData", json);
                                    // initAdJump and initOfferWall run only for a logged-in user,
                                    // and each only for a flag of exactly "1". A null flag counts
                                    // as off because the literal is the receiver.
                                    if (BR_SharedPrefs.getInstance().getBoolean("isLogin")) {
                                        if ("1".equals(homeData.getIsShowAdjump()))
                                            ((BR_AppController) getApplication()).initAdJump();
                                        if ("1".equals(homeData.getIsShowPubScale()))
                                            ((BR_AppController) getApplication()).initOfferWall();
                                    }
                                    // Posted to the handler from onCreate rather than run inside
                                    // the callback.
                                    handler.post(new SplashRunnable(BR_SplashActivity.this, 0));
                                } else {
                                    // Any status other than "1" and "5" stops here; nothing moves
                                    // on to the next screen.
                                    BR_CommonMethods.showAlertDialog(BR_SplashActivity.this, getString(R.string.app_name), homeData.getMessage(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                            // A cancelled call shows nothing; any other failure, such as a
                            // timeout, shows the connection message.
                            if (!call.isCanceled())
                                BR_CommonMethods.showAlertDialog(BR_SplashActivity.this, getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** After the splash ad, moves on to the next screen. */
    static class NextScreenOnAd implements BR_AdsUtils.AdShownListener {
        public final BR_SplashActivity activity;

        public NextScreenOnAd(BR_SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdShown() {
            BR_SplashActivity.moveToNextScreen(activity);
        }
    }
}
