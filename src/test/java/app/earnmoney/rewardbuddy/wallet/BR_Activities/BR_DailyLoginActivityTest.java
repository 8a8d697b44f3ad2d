/*
 * Robolectric tests of the daily login screen against the server set up by ServerTest. The helpers
 * open the screen, wait for its days to load, then lay out the list and tap one day's row. The
 * tests cover the order of claims, the once-a-day rule on both the screen and the server, the
 * guard against quick taps, the redirect for a guest and how a server error is shown.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class BR_DailyLoginActivityTest extends ServerTest {

    private BR_DailyLoginActivity open() {
        BR_DailyLoginActivity screen = Robolectric.buildActivity(BR_DailyLoginActivity.class).setup().get();
        // The days load asynchronously, and bonusItems stays null until the server answers.
        waitFor("the days", () -> screen.bonusItems != null);
        return screen;
    }

    private static void tap(BR_DailyLoginActivity screen, int position) {
        // Moving the clock two seconds before each tap keeps the tap clear of the screen's
        // quick-tap guard; tapAtOnce skips this so that the guard can be triggered.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tapAtOnce(screen, position);
    }

    private static void tapAtOnce(BR_DailyLoginActivity screen, int position) {
        RecyclerView days = screen.findViewById(R.id.rvDailyLoginList);
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 3000);
        days.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void claimsTheNextDayOnceADay() {
        String token = signIn("daily@example.com");
        // stale is opened first, so it still shows day 1 as unclaimed after the claim is made
        // through screen.
        BR_DailyLoginActivity stale = open();
        BR_DailyLoginActivity screen = open();
        assertEquals(7, screen.bonusItems.size());
        int before = server.points(token);

        // Tapping day 2 before day 1 is refused with a toast.
        tap(screen, 1);
        assertEquals("Please claim reward for day 1", ShadowToast.getTextOfLatestToast());
        tap(screen, 0);
        waitFor("the claim", () -> screen.claimedDay == 1);
        // Day 1 gives ten points, and the points label shows the same new total as the server.
        assertEquals(before + 10, (int) server.points(token));
        assertEquals(String.valueOf(before + 10), ((TextView) screen.findViewById(R.id.tvPoints)).getText().toString());
        Dialog reward = ShadowDialog.getLatestDialog();
        waitFor("the reward text", () -> ((TextView) reward.findViewById(R.id.tvMessage)).getText().toString().equals("You won 10 points"));
        tap(screen, 0);
        assertEquals("You have already collected reward for day 1", ShadowToast.getTextOfLatestToast());
        tap(screen, 1);
        assertEquals("You have already collected reward for today", ShadowToast.getTextOfLatestToast());

        // A screen opened before the claim still offers day 1: the server refuses it.
        tap(stale, 0);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != reward && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("You have already collected reward for today", ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        // The balance is unchanged, so the server kept the one-claim-per-day rule even though the
        // screen allowed the tap.
        assertEquals(before + 10, (int) server.points(token));
    }

    @Test
    public void aQuickSecondTapIsIgnoredAndAGuestIsSentToSignIn() {
        signIn("rules@example.com");
        BR_DailyLoginActivity screen = open();
        // The second tap comes without moving the clock, so a toast count of 1 shows the quick tap
        // did nothing.
        tap(screen, 2);
        tapAtOnce(screen, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        // With isLogin false, a tap starts BR_LoginActivity instead of making a claim.
        BR_SharedPrefs.getInstance().putBoolean("isLogin", false);
        tap(screen, 0);
        assertEquals(BR_LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerErrorShowsTheFailure() {
        // answerWithErrors makes the server fail its requests, and failureShown checks that the
        // screen reports the failure.
        answerWithErrors();
        Robolectric.buildActivity(BR_DailyLoginActivity.class).setup();
        failureShown();
    }
}
