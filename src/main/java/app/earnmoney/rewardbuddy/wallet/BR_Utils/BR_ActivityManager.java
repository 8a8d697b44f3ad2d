/*
 * Two roles share the static flags. As activity lifecycle callbacks, it keeps currentActivity
 * pointing at the latest started or resumed screen. As a lifecycle observer, its ON_START handler
 * uses that screen for the app-open ad. isEnabled skips a single start, because the handler sets
 * it back to true every time, while isShareFlowActive blocks the ad for as long as it stays true.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Follows the screen in front and shows the app-open ad when the app comes back to the
 * foreground, except on the return from a picker or share sheet the app itself opened.
 */
public class BR_ActivityManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    // Set false by a screen before it opens a picker or share sheet; the return re-enables it
    public static boolean isEnabled = true;
    // True while the payment screenshot share waits for storage access
    public static boolean isShareFlowActive = false;
    /**
     * Null before any screen starts and after the tracked screen is destroyed; the ad is skipped
     * while it is null.
     */
    public Activity currentActivity;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        if (isEnabled && !isShareFlowActive && currentActivity != null) {
            BR_AdsUtils.showInterstitialAdOnOpen(currentActivity, null);
        }
        isEnabled = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked screen clears it, so destroying a screen further back keeps the front
        // one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
