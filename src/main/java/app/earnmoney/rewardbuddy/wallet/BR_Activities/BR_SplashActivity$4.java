package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

/** After the splash ad, moves on to the next screen. */
class BR_SplashActivity$4 implements BR_AdsUtils.AdShownListener {
    public final BR_SplashActivity activity;

    public BR_SplashActivity$4(BR_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShown() {
        BR_SplashActivity.moveToNextScreen(activity);
    }
}
