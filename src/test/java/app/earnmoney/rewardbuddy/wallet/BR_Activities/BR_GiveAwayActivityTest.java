/*
 * Tests the giveaway code screen. send types a code, taps submit, waits for a new message dialog
 * and returns its text. The test checks that a valid code is credited only once, and that the
 * credit shows on the server, in the stored points and on screen.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BR_GiveAwayActivityTest extends ServerTest {

    private static String send(BR_GiveAwayActivity screen, String code) {
        // Keeping the previous dialog lets the wait skip an older answer that is still recorded as
        // the latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) screen.findViewById(R.id.etCouponCode)).setText(code);
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void aCodeCreditsItsPointsOnce() {
        String token = signIn("giveaway@example.com");
        BR_GiveAwayActivity screen = Robolectric.buildActivity(BR_GiveAwayActivity.class).setup().get();
        LinearLayout codes = screen.findViewById(R.id.layoutGiveawayCodes);
        // Waiting for both code rows makes sure the list has come back from the server before
        // anything is sent.
        waitFor("the codes", () -> codes.getChildCount() == 2);
        int before = server.points(token);

        assertEquals("You won 50 points", send(screen, "WELCOME50"));
        assertEquals(before + 50, (int) server.points(token));
        assertEquals(String.valueOf(before + 50), BR_SharedPrefs.getInstance().getEarnedPoints());
        assertEquals(String.valueOf(before + 50), ((TextView) screen.findViewById(R.id.tvPoints)).getText().toString());

        // A second use of the same code is refused, an unknown code gets its own message, and the
        // balance stays 50 above where it started.
        assertEquals("You have already used this giveaway code.", send(screen, "WELCOME50"));
        assertEquals("Invalid giveaway code.", send(screen, "NOSUCHCODE"));
        assertEquals(before + 50, (int) server.points(token));
    }

    @Test
    public void aServerErrorShowsTheFailure() {
        answerWithErrors();
        Robolectric.buildActivity(BR_GiveAwayActivity.class).setup();
        failureShown();
    }
}
