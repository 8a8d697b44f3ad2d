package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.os.SystemClock;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_DailyClaimAdapter;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

class BR_DailyLoginActivity$5 implements BR_DailyClaimAdapter.ClickListener {
    public final BR_DailyLoginActivity activity;

    @Override
    public final void onItemClick(int position) {
        long l = SystemClock.elapsedRealtime();
        // Debounce: a tap within 1000 ms of the last accepted tap is ignored. elapsedRealtime is
        // monotonic, so changing the wall clock does not affect this.
        if (l - activity.lastClickTime < 1000L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        if (!BR_SharedPrefs.getInstance().getBoolean("isLogin")) {
            BR_CommonMethods.openLogin(activity);
            return;
        }

        // Days up to claimedDay are already claimed. day_id must parse as an integer, or parseInt
        // throws.
        if (Integer.parseInt(activity.bonusItems.get(position).getDay_id()) <= activity.claimedDay) {
            BR_CommonMethods.showToast(activity, "You have already collected reward for day " + activity.bonusItems.get(position).getDay_id());
            return;
        }

        if (activity.bonusResponse.getDailyBonus().getIsTodayClaimed() != null && activity.bonusResponse.getDailyBonus().getIsTodayClaimed().equals("1")) {
            BR_CommonMethods.showToast(activity, "You have already collected reward for today");
            return;
        }

        // Only the next day may be claimed: with claimedDay 2, only day 3 passes.
        if (Integer.parseInt(activity.bonusItems.get(position).getDay_id()) > activity.claimedDay + 1) {
            BR_CommonMethods.showToast(activity, "Please claim reward for day " + (activity.claimedDay + 1));
            return;
        }

        // The tapped position is passed on to the rewarded-ad callback.
        BR_AdsUtils.showRewardedAd(activity, new BR_DailyLoginActivity$5$1(this, position));
    }

    public BR_DailyLoginActivity$5(BR_DailyLoginActivity activity) {
        this.activity = activity;
    }
}
