/*
 * Every show method calls its listener straight away on the caller's thread. The caller's next
 * step therefore runs before the method returns, and the listener must not be null. The two
 * open-time methods never call their listener, so they accept a null one.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import android.app.Activity;

/**
 * The app's ad calls. No ad network is reachable, so every call takes the no-ad path at once: the
 * listener runs as if the ad had been shown and closed.
 */
public class BR_AdsUtils {
    // The page the server names for a failed ad, refreshed by every answer
    public static String adFailUrl;

    /**
     * The step a caller runs once the ad part is over.
     */
    public interface AdShownListener {
        void onAdShown();
    }

    public static void showInterstitialAd(Activity activity, AdShownListener listener) {
        listener.onAdShown();
    }

    public static void showInterstitialAd(Activity activity, String adUnitId, AdShownListener listener) {
        listener.onAdShown();
    }

    public static void showRewardedAd(Activity activity, AdShownListener listener) {
        listener.onAdShown();
    }

    public static void showAd(Activity activity, AdShownListener listener) {
        listener.onAdShown();
    }

    public static void showSplashAd(Activity activity, AdShownListener listener) {
        listener.onAdShown();
    }

    /**
     * The interstitial a screen shows as it opens (flag "1"); its callers pass no listener.
     */
    public static void showInterstitialAdOnOpen(Activity activity, AdShownListener listener) {
    }

    /**
     * The rewarded interstitial a screen shows as it opens (flag "2"); its callers pass no listener.
     */
    public static void showRewardedInterstitialAdOnOpen(Activity activity, AdShownListener listener) {
    }
}
