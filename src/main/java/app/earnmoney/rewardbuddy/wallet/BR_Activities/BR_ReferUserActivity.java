/*
 * Fetches the invite data with BR_GetRefer_Async. showInviteData stores it and fills in the
 * referral code and the share message, which is HTML and is rendered with Html.fromHtml. The share
 * button sends the same message as plain text through a chooser, but only once inviteModel is set.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetRefer_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_InviteResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

/**
 * Invite: the user's referral code and share message; the share button sends the message through
 * the share sheet, and the history link opens the referral history.
 */
public class BR_ReferUserActivity extends AppCompatActivity {
    /**
     * Null until showInviteData runs; the share button checks it.
     */
    public BR_InviteResponseModel inviteModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_refer_user);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        // The history screen needs no data from here, so it opens at once.
        findViewById(R.id.layoutPointHistory).setOnClickListener(view -> startActivity(new Intent(this, BR_ReferPointsHistoryActivity.class)));
        findViewById(R.id.layoutShare).setOnClickListener(view -> {
            // Nothing to share until the invite data has come.
            if (inviteModel != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Html.fromHtml(...).toString() drops the markup and leaves plain text for apps
                // that accept text/plain.
                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(inviteModel.getShareMessage()).toString());
                startActivity(Intent.createChooser(share, getString(R.string.share_your_referral_code)));
            }
        });
        new BR_GetRefer_Async(this);
    }

    public final void showInviteData(BR_InviteResponseModel model) {
        inviteModel = model;
        ((TextView) findViewById(R.id.tvInviteCode)).setText(model.getReferralCode());
        ((TextView) findViewById(R.id.txtReferDec)).setText(Html.fromHtml(model.getShareMessage()));
    }
}
