/*
 * Sets up process-wide services when the app starts. onCreate stores this object in a static
 * field, hooks one lifecycle observer into both activity and process events, subscribes to
 * Firebase Messaging topics, and starts OneSignal. Three offerwall setup methods each choose a
 * user ID from the login flag in BR_SharedPrefs, then tear down and re-create their SDK. They pass
 * appInstance as the context, so they depend on onCreate having run first in the same process.
 */
package app.earnmoney.rewardbuddy.wallet.Controller;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.multidex.MultiDex;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_ActivityManager;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.playtimeads.PlaytimeAds;
import com.playtimeads.d2;
import com.playtimeads.listeners.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.OfferWallConfig;
import com.pubscale.sdkone.offerwall.models.errors.InitError;
import com.pubscale.sdkone.offerwall.models.errors.MissingConfigException;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.adjoe.sdk.Adjoe;
import io.adjump.offerwall.AdJump;

public class BR_AppController extends Application{
    /**
     * Assigned only in onCreate, and only outside the Adjoe process, so it stays null before
     * onCreate or inside that process.
     */
    public static BR_AppController appInstance;
    /**
     * Replaced with a new AdJump on every initAdJump call.
     */
    public AdJump adJump;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * A logged-out user gets the ID "0". Calling destroy before init lets a second call, such as
     * one after login, start over with the current ID.
     */
    public static void initPlaytimeAds() {
        String userId = "0";
        if(BR_SharedPrefs.getInstance().getBoolean("isLogin")){
            userId = BR_SharedPrefs.getInstance().getString("userId");
        }

        PlaytimeAds.getInstance().destroy();
        // All three callbacks are empty, so success and failure are not acted on.
        PlaytimeAds.getInstance().init(appInstance, "YOUR_PLAYTIME_APP_ID", userId, new OfferWallInitListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onAlreadyInitializing() {

            }

            @Override
            public void onInitFailed(String errorMessage) {

            }
        });
    }

    /**
     * A logged-out user gets "GU_" plus the result of getRandomNumber(1,1000000), for example
     * "GU_48213". A new number is drawn on each call, so a guest ID is not kept between calls.
     */
    public final void initAdJump(){
        String userId;
        if(BR_SharedPrefs.getInstance().getBoolean("isLogin")){
            userId = BR_SharedPrefs.getInstance().getString("userId");
        } else {
            userId = "GU_"+ BR_CommonMethods.getRandomNumber(1,1000000);
        }

        adJump = new AdJump(BR_AppController.appInstance, userId);

        // Initialise Sdk on the AdJump executor
        AdJump.InitialisationListener listener = new AdJump.InitialisationListener() {
            // The callback body is empty, so completion of initialisation is not acted on here.
            @Override
            public void a() {

            }
        };
        adJump.h.execute(new d2(adJump, listener, 0));

        if(adJump.g == true){
            adJump.a();
        }
    }

    /**
     * Picks the user ID the same way as initAdJump. MissingConfigException is declared, so the
     * caller has to handle it.
     */
    public final void initOfferWall() throws MissingConfigException {
        String userId;
        if(BR_SharedPrefs.getInstance().getBoolean("isLogin")){
            userId = BR_SharedPrefs.getInstance().getString("userId");
        } else {
            userId = "GU_"+ BR_CommonMethods.getRandomNumber(1,1000000);
        }


        // The loader background is a 600x300 bitmap filled with the primary colour. The foreground
        // is the app logo.
        Bitmap bitmapBG = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapBG);
        canvas.drawColor(getColor(R.color.colorPrimary));

        Bitmap bitmapFG = BitmapFactory.decodeResource(getResources(), R.drawable.br_br_app_logo);

        OfferWallConfig config = new OfferWallConfig.Builder(BR_AppController.appInstance, "YOUR_PUBSCALE_APP_ID")
                .setUniqueId(userId)
                .setLoaderBackgroundBitmap(bitmapBG)
                .setLoaderForegroundBitmap(bitmapFG)
                .setFullscreenEnabled(false)
                .build();

        // Any exception from destroy is printed and ignored, so init below still runs.
        try{
            OfferWall.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

        OfferWall.init(config, new com.pubscale.sdkone.offerwall.models.OfferWallInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(InitError error) {
            }
        });
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lapp/earnmoney/rewardbuddy/wallet/Controller/BR_AppController;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // If the current process belongs to Adjoe, all setup after this point is skipped.
        if (Adjoe.isAdjoeProcess()) {
            return;
        }

        appInstance = this;

        // The same object receives per-activity callbacks and process-wide lifecycle events.
        BR_ActivityManager activityManager = new BR_ActivityManager();
        registerActivityLifecycleCallbacks(activityManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(activityManager);


        FirebaseMessaging.getInstance().subscribeToTopic("global");
        try {
            // If versionName is "1.2", the topic is "globalV1.2" and "1.2" is saved under
            // "AppVersion". If the package is not found, only the "global" topic is subscribed.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            FirebaseMessaging.getInstance().subscribeToTopic("globalV"+version);
            BR_SharedPrefs.getInstance().putString("AppVersion",version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        //Initialize OneSignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }

}
