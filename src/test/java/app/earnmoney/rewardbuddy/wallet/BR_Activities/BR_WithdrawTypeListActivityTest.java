/*
 * Drives the withdraw flow on screens backed by the ServerTest server. The withdraw type list
 * opens a list of options. Tapping an option opens a redeem dialog when the stored points reach
 * its cost, and otherwise a not-enough-points dialog. The helpers rows, text and redeem are shared
 * by the tests: rows waits for the adapter and then lays the list out so its children exist, and
 * redeem returns the message of the dialog that answers a redeem. After each redeem, points are
 * checked on the server, in BR_SharedPrefs and on screen.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawTypeResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BR_WithdrawTypeListActivityTest extends ServerTest {

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so rows forces a
     * fixed 1080 by 2000 layout; without it getChildAt would return null.
     */
    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.rvList);
        // getAdapter stays null until the screen has its data, so the layout waits for it.
        waitFor("the rows", () -> rows.getAdapter() != null);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the option, types the account into the redeem dialog and returns the answer's message. */
    private static String redeem(RecyclerView options, int position, String account) {
        // Clicks a laid-out child, so position counts visible rows, not adapter positions; this
        // holds only while every row fits in the 2000-pixel height.
        options.getChildAt(position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMobile)).setText(account);
        dialog.findViewById(R.id.btnRedeem).performClick();
        // The redeem button must close the input dialog itself, before any answer arrives.
        assertFalse(dialog.isShowing());
        // The answer is a new dialog, so this waits until the latest dialog differs from the input
        // one and has a tvMessage view.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return text(ShadowDialog.getLatestDialog(), R.id.tvMessage);
    }

    @Test
    public void aRedeemDebitsThePointsAndShowsTheTransaction() {
        // signIn returns the token the server keys points by; this account starts at 5000 points,
        // as the empty-account check below shows.
        String token = signIn("demo@example.com");
        BR_WithdrawTypeActivity types = Robolectric.buildActivity(BR_WithdrawTypeActivity.class).setup().get();
        RecyclerView typeRows = rows(types);
        assertEquals(2, typeRows.getAdapter().getItemCount());
        ImageView banner = typeRows.getChildAt(0).findViewById(R.id.ivBanner);
        waitFor("the banner image", () -> banner.getDrawable() != null);
        // Once the banner has loaded, the row hides its progress bar.
        assertEquals(View.GONE, typeRows.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
        typeRows.getChildAt(0).performClick();
        // Starting the list screen with the intent the type row launched gives it the same extras.
        BR_WithdrawTypeListActivity screen = Robolectric.buildActivity(BR_WithdrawTypeListActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        RecyclerView options = rows(screen);
        assertEquals(2, options.getAdapter().getItemCount());
        assertEquals("1000 points to UPI", ((TextView) options.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // An empty account is refused with a prompt, and the server balance stays at 5000.
        assertEquals("Please enter your UPI id.", redeem(options, 0, ""));
        assertEquals(5000, (int) server.points(token));

        // A redeem of 1000 points leaves 5000 - 1000 = 4000, which must match on the server, in
        // the stored EarnedPoints and in the screen's tvPoints.
        assertTrue(redeem(options, 0, "asha@upi").startsWith("Your withdrawal request of 1000 points is placed."));
        assertEquals(4000, (int) server.points(token));
        assertEquals("4000", BR_SharedPrefs.getInstance().getEarnedPoints());
        assertEquals("4000", ((TextView) screen.findViewById(R.id.tvPoints)).getText().toString());
        // The dialog that showed the success message is still the latest one, and its OK dismisses
        // it.
        Dialog transaction = ShadowDialog.getLatestDialog();
        transaction.findViewById(R.id.btnOk).performClick();
        assertFalse(transaction.isShowing());

        // 5000 points are needed for the second option: the not-enough-points dialog leads to the tasks.
        options.getChildAt(1).performClick();
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals("Not Enough Points!", text(notEnough, R.id.tvTitle));
        notEnough.findViewById(R.id.btnEarnMore).performClick();
        assertFalse(notEnough.isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BR_TaskListingActivity.class.getName(), next.getComponent().getClassName());
        // The not-enough path only navigates and leaves the balance at 4000.
        assertEquals(4000, (int) server.points(token));
    }

    @Test
    public void aWithdrawTypeWithoutATypeGetsAnEmptyRow() {
        BR_WithdrawTypeActivity types = Robolectric.buildActivity(BR_WithdrawTypeActivity.class).setup().get();
        // The first type has no type field; Gson accepts these unquoted names and single-quoted
        // values.
        types.setWithdrawTypeData(new Gson().fromJson("{withdrawTypes: [{title: 'Soon'}, {type: '1', title: 'UPI'}]}", BR_WithdrawTypeResponseModel.class));
        RecyclerView typeRows = rows(types);
        assertEquals(2, typeRows.getChildCount());
        // The row without a type still counts as a child but is laid out with zero height.
        assertEquals(0, typeRows.getChildAt(0).getHeight());
    }

    @Test
    public void exactlyTheMinimumPointsOpenTheRedeemDialog() {
        signIn("minimum@example.com");
        // A stored balance of exactly 1000, the first option's cost, must open the redeem dialog,
        // so the limit is inclusive.
        BR_SharedPrefs.getInstance().putString("EarnedPoints", "1000");
        Intent intent = new Intent().putExtra("type", "1");
        BR_WithdrawTypeListActivity screen = Robolectric.buildActivity(BR_WithdrawTypeListActivity.class, intent).setup().get();
        RecyclerView options = rows(screen);
        options.getChildAt(0).performClick();
        // The redeem dialog's hint repeats the option's title.
        assertEquals("1000 points to UPI", text(ShadowDialog.getLatestDialog(), R.id.tvHint));

        // After answerWithErrors, redeeming the same option again gives a message beginning with
        // Oops!.
        answerWithErrors();
        assertTrue(redeem(options, 0, "asha@upi").startsWith("Oops!"));
    }
}
