/*
 * Runnable run for the splash screen. Type 0 clears every pending callback and message on the
 * activity's handler, if there is one, then shows the splash ad with NextScreenOnAd to continue
 * afterwards. Any other type calls moveToNextScreen at once.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.os.Handler;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

public final class SplashRunnable implements Runnable {
    public final BR_SplashActivity splashActivity;
    // 0 shows the splash ad, anything else moves on directly
    public final int type;

    public SplashRunnable(BR_SplashActivity splashActivity, int type) {
        this.type = type;
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    Handler handler = splashActivity.handler;
                    if (handler != null) {
                        // Passing null removes every callback and message queued on this handler,
                        // so nothing else posted there runs once the ad is requested.
                        handler.removeCallbacksAndMessages(null);
                    }
                    BR_AdsUtils.showSplashAd(splashActivity, new BR_SplashActivity.NextScreenOnAd(splashActivity));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                BR_SplashActivity.moveToNextScreen(splashActivity);
                return;
        }
    }
}
