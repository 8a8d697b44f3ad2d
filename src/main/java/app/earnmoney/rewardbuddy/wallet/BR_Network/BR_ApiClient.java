/*
 * Hands every request one shared Retrofit instance, created on first use and rebuilt whenever the
 * resolved base URL changes; the Gson converter turns replies into model classes such as
 * BR_ApiResponse.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Network;

import android.os.Handler;
import android.os.Looper;

import app.earnmoney.rewardbuddy.wallet.Controller.BR_AppController;
import app.earnmoney.rewardbuddy.wallet.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the app's server. The base URL is a setting: the system property
 * "api.url" when set, else the string resource api_base_url.
 */
public class BR_ApiClient {
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        // The property is read on every call, so changing it at runtime takes effect on the next
        // getRetrofit.
        String url = System.getProperty("api.url");
        return url != null ? url : BR_AppController.appInstance.getString(R.string.api_base_url);
    }

    /**
     * Synchronized so that two threads cannot both build and swap the shared instance at once.
     */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        // The base URL must end in "/", or the Retrofit builder throws.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the screens on the main thread, as Retrofit does on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
