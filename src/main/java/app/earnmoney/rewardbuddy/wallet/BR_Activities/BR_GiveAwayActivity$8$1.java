package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;

class BR_GiveAwayActivity$8$1 implements BR_AdsUtils.AdShownListener {
    public final BR_GiveAwayActivity$8 listener;

    @Override
    public final void onAdShown() {
        if (!listener.activity.isFinishing()) {
            listener.dialog.dismiss();
        }
    }

    public BR_GiveAwayActivity$8$1(BR_GiveAwayActivity$8 listener) {
        this.listener = listener;
    }
}
