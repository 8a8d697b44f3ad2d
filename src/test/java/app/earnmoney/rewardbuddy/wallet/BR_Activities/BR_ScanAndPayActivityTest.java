package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BR_ScanAndPayActivityTest extends ServerTest {

    private static String text(BR_ScanAndPayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The pay form as BR_ScanActivity opens it for a payee: 2% charges from Rs. 100, at least Rs. 10. */
    private static BR_ScanAndPayActivity payForm() {
        BR_SharedPrefs.getInstance().putBoolean("isShowScanAndPayInfo", true);
        // charges 2 means 2 percent: 250 costs 5 points more, while amounts below
        // minPayAmountForCharges, 100, cost no charge.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BR_ScanAndPayActivity.class)
                .putExtra("upiId", "shop@okaxis").putExtra("name", "Corner Shop").putExtra("charges", 2)
                .putExtra("minPayAmount", 10).putExtra("minPayAmountForCharges", 100);
        return Robolectric.buildActivity(BR_ScanAndPayActivity.class, intent).setup().get();
    }

    /** Types the amount, taps pay and returns the toast it shows (null for none). */
    private static String pay(BR_ScanAndPayActivity screen, String amount) {
        // Toasts are reset first, so a null result means this tap showed no toast rather than an
        // older toast being read.
        ShadowToast.reset();
        screen.amountInput.setText(amount);
        screen.payNowButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aScannedUpiIdIsPaidFromThePoints() {
        String token = signIn("demo@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A new install: home's row opens the intro, whose Let's Start opens the scanner.
        BR_HomeActivity home = Robolectric.buildActivity(BR_HomeActivity.class).setup().get();
        // Quick task "5" is the scan-and-pay row, and tapQuickTask returns the Intent that the row
        // starts.
        Intent row = tapQuickTask(home, "5");
        assertEquals(BR_ScanAndPayActivity.class.getName(), row.getComponent().getClassName());
        BR_ScanAndPayActivity intro = Robolectric.buildActivity(BR_ScanAndPayActivity.class, row).setup().get();
        Intent camera = next(() -> intro.findViewById(R.id.btnLetsStart).performClick())
                .setData(Uri.parse("upi://pay?pa=shop@okaxis&pn=Corner%20Shop"));
        assertEquals(BR_ScanActivity.class.getName(), camera.getComponent().getClassName());
        // Built with that URI, BR_ScanActivity starts the pay form during setup, and next captures
        // the Intent it starts.
        Intent form = next(() -> Robolectric.buildActivity(BR_ScanActivity.class, camera).setup());
        BR_ScanAndPayActivity screen = Robolectric.buildActivity(BR_ScanAndPayActivity.class, form).setup().get();
        assertEquals("Corner Shop", text(screen, R.id.tvName));
        assertEquals("shop@okaxis", text(screen, R.id.tvUpiId));

        // A null toast means 250 passed every check.
        assertNull(pay(screen, "250"));
        waitFor("the payment status", () -> text(screen, R.id.tvSuccessMessage).equals("Payment Successful!"));
        // 250 plus its 2 percent charge of 5 comes off the starting 5000, leaving 4745.
        assertEquals(5000 - 250 - 5, (int) server.points(token));
        assertEquals("4745", text(screen, R.id.tvPoints));
        assertEquals("5", text(screen, R.id.tvPointsDeductedSuccess));
        // No further screen opens after the payment; its result is shown on the form itself.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Once the intro has been through, the row opens the scanner itself.
        assertEquals(BR_ScanActivity.class.getName(), tapQuickTask(home, "5").getComponent().getClassName());
        BR_ScanAndPayDetailsActivity details = Robolectric.buildActivity(BR_ScanAndPayDetailsActivity.class).setup().get();
        // The history holds this one payment, with its total deduction of 255 points.
        waitFor("the payments", () -> details.paymentsRecycler.getChildCount() == 1);
        assertTrue(((TextView) details.paymentsRecycler.getChildAt(0).findViewById(R.id.tvText)).getText().toString()
                .startsWith("Paid to shop@okaxis  -255 points - Success"));

        // Without an @ the id is refused by the scanner with a dialog, and no pay form is started.
        camera.setData(Uri.parse("upi://pay?pa=shop-okaxis&pn=Corner%20Shop"));
        BR_ScanActivity malformed = Robolectric.buildActivity(BR_ScanActivity.class, camera).setup().get();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Invalid UPI id: shop-okaxis", ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        // OK only closes the dialog.
        refusal.findViewById(R.id.btnOk).performClick();
        assertFalse(refusal.isShowing());
        assertNull(shadowOf(malformed).getNextStartedActivity());

        // With the server failing, the scanner's server call shows the failure.
        answerWithErrors();
        Robolectric.buildActivity(BR_ScanActivity.class, camera).setup();
        failureShown();
    }

    @Test
    public void theChargeAppliesFromItsThreshold() {
        BR_ScanAndPayActivity screen = payForm();
        screen.amountInput.setText("250");
        // 250 is at least 100, so the 2 percent charge applies: 5 points.
        assertEquals("5 points will be deducted from your wallet as charges.", text(screen, R.id.tvPointsDeduction));
        screen.amountInput.setText("99");
        // 99 is below the threshold of 100, so nothing is charged and pointsDeducted falls back
        // from 5 to 0.
        assertEquals("0 points will be deducted from your wallet.", text(screen, R.id.tvPointsDeduction));
        assertEquals(0, screen.pointsDeducted);
    }

    @Test
    public void thePayButtonChecksTheAmountAndTheBalanceWithTheCharge() {
        // The Rs. 2000 maximum checked below does not come from the form's extras; fetchHomeData
        // runs before it, and the balance is then set to 102 points.
        fetchHomeData();
        BR_SharedPrefs.getInstance().putString("EarnedPoints", "102");
        BR_ScanAndPayActivity screen = payForm();
        assertEquals("Minimum amount in Rs. is 10", pay(screen, "9"));
        assertEquals("Maximum amount in Rs. is 2000", pay(screen, "2001"));
        // 101 plus its 2 percent charge needs more than 102 points, so the not-enough dialog shows
        // and processing stays false.
        pay(screen, "101");
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals("You have not enough coins to continue.", ((TextView) notEnough.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(screen.processing);

        // Corrected on the same form: 100 plus its charge of 2 is exactly the balance.
        answerWithErrors();
        // Passing every check sets processing before the request is sent, and the failing server
        // then answers that request with an error.
        assertNull(pay(screen, "100"));
        assertTrue(screen.processing);
        failureShown();
    }
}
