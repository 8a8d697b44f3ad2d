package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SaveDailyLoginAsync;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

class BR_DailyLoginActivity$5$1 implements BR_AdsUtils.AdShownListener {
    public final BR_DailyLoginActivity$5 listener;
    public final int position;

    @Override
    public final void onAdShown() {
        BR_DailyLoginActivity activity = listener.activity;
        new BR_SaveDailyLoginAsync(activity, "rewarded", activity.bonusItems.get(position).getDay_id());
    }

    public BR_DailyLoginActivity$5$1(BR_DailyLoginActivity$5 listener, int position) {
        this.listener = listener;
        this.position = position;
    }
}
