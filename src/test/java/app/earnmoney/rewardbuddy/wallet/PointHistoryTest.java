/*
 * Runs points through one server account and checks the screens that show them. A daily bonus and
 * a withdrawal change the balance, and the history and wallet screens then list both entries. A
 * referral code shared by one user and used by a second account appears in the first user's
 * referral history. titles and texts read one TextView from each laid-out row.
 */
package app.earnmoney.rewardbuddy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_DailyLoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_PointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferPointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferUserActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WalletActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SaveDailyLoginAsync;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_WithdrawPoints_Async;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PointHistoryTest extends ServerTest {

    @Test
    public void historyWalletAndReferral() {
        String token = signIn("demo@example.com");
        // The daily login adds 10 points: 5000 becomes 5010.
        new BR_SaveDailyLoginAsync(Robolectric.buildActivity(BR_DailyLoginActivity.class).setup().get(), "rewarded", "1");
        waitFor("daily bonus", () -> server.points(token) == 5010);
        BR_WithdrawTypeListActivity withdraw = Robolectric.buildActivity(BR_WithdrawTypeListActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        // Withdrawing option 1 costs 1000 points: 5010 becomes 4010.
        new BR_WithdrawPoints_Async(withdraw, "demo@upi", "1", "1");
        waitFor("withdrawal", () -> server.points(token) == 4010);

        BR_PointsHistoryActivity history = Robolectric.buildActivity(BR_PointsHistoryActivity.class).setup().get();
        waitFor("history", () -> titles(history.historyRecycler).size() == 2);
        // The newest entry comes first: the withdrawal, then the bonus.
        assertEquals(List.of("1000 points to UPI", "Daily bonus"), titles(history.historyRecycler));
        BR_WalletActivity wallet = Robolectric.buildActivity(BR_WalletActivity.class).setup().get();
        waitFor("wallet", () -> titles(wallet.historyRecycler).size() == 2);
        // The wallet shows the server's current balance, 4010.
        assertEquals(String.valueOf(server.points(token)), wallet.walletPointsText.getText().toString());

        // signIn switches the account used by the screens opened next and returns its token.
        String asha = signIn("asha@example.com");
        BR_ReferUserActivity refer = Robolectric.buildActivity(BR_ReferUserActivity.class).setup().get();
        TextView code = refer.findViewById(R.id.tvInviteCode);
        // Waits until the invite code has loaded.
        waitFor("invite data", () -> code.length() > 0);
        refer.findViewById(R.id.layoutShare).performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the text intent, and that text
        // must contain the code.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code.getText()));

        // A second account signs up with the invite code.
        signIn("ravi@example.com", code.getText().toString());
        // Signing the first account back in returns the same token.
        assertEquals(asha, signIn("asha@example.com"));
        BR_ReferPointsHistoryActivity referHistory = Robolectric.buildActivity(BR_ReferPointsHistoryActivity.class).setup().get();
        // The referral history lists the referred account's email in tvDescription.
        waitFor("referral history", () -> texts(referHistory.referList, R.id.tvDescription).contains("ravi@example.com"));
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.txtTitle);
    }

    /**
     * Only laid-out children are read, so rows outside the visible area are not included.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
