/*
 * Walks the feedback flow against the ServerTest server: plain feedback, feedback with an attached
 * image, then a ticket raised from a withdrawal's help button that is later reopened and closed.
 * help opens the withdrawal history and returns the intent its help button starts. send types the
 * text and submits it, and answered waits for the answer dialog and checks that its OK finishes
 * the screen. ticket finds the server's stored ticket by its query text. All steps share one
 * server, so later steps depend on what earlier ones stored.
 */
package app.earnmoney.rewardbuddy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_FeedbackActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayDetailsActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_WithdrawPoints_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends ServerTest {

    @Test
    public void feedbackAndTicket() throws Exception {
        signIn("demo@example.com");
        BR_FeedbackActivity plain = open(new Intent().putExtra("title", "Feedback"));
        plain.submitButton.performClick();
        // An empty submission is refused with a toast.
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        send(plain, "Love the daily bonus", "Thank you for your feedback!");

        BR_FeedbackActivity withImage = open(new Intent().putExtra("title", "Feedback"));
        // Granting the permission first lets the tap start the picker activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        withImage.imageLayout.performClick();
        File image = File.createTempFile("screenshot", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The picker's result is delivered with a file Uri, as if that image had been chosen.
        shadowOf(withImage).receiveResult(shadowOf(withImage).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        send(withImage, "See the screenshot", "Thank you for your feedback!");
        // Only the second ticket carries an image.
        assertFalse(ticket("Love the daily bonus").has("image"));
        assertTrue(ticket("See the screenshot").has("image"));

        BR_WithdrawTypeListActivity withdraw = Robolectric.buildActivity(BR_WithdrawTypeListActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // Nothing is kept from the async, so its effect is seen only on the server, where the
        // balance drops from 5000 to 4000 under the literal token.
        new BR_WithdrawPoints_Async(withdraw, "asha@upi", "1", "1");
        waitFor("the withdrawal", () -> server.points("demo-token") == 4000);
        Intent onTransaction = help();
        assertEquals(BR_FeedbackActivity.class.getName(), onTransaction.getComponent().getClassName());
        String txnId = onTransaction.getStringExtra("transactionId");
        // The transaction id is WD followed by the withdraw id, and no ticketId is passed while no
        // ticket exists.
        assertEquals("WD" + onTransaction.getStringExtra("withdrawId"), txnId);
        assertFalse(onTransaction.hasExtra("ticketId"));
        send(open(onTransaction), "Payment not received", "Thank you for your feedback!");
        // The ticket id is read back from the server's stored ticket.
        String ticketId = ticket("Payment not received").get("ticketId").getAsString();
        // The ticket is closed from a screen that finds no saved user details.
        BR_SharedPrefs.getInstance().putString("User_Details", null);
        BR_FeedbackActivity ticket = open(help());
        // Once a ticket exists, help passes its ticketId along with the same transaction id.
        assertEquals(ticketId, ticket.getIntent().getStringExtra("ticketId"));
        assertEquals(txnId, ticket.getIntent().getStringExtra("transactionId"));
        // The screen fills the input with the ticket's query loaded from the server.
        waitFor("ticket details", () -> ticket.feedbackInput.getText().toString().equals("Payment not received"));
        ticket.feedbackInput.setText("Payment not received yet");
        // After editing, submit stays enabled and is labelled Submit Changes.
        assertTrue(ticket.submitButton.isEnabled());
        assertEquals("Submit Changes", ticket.submitButton.getText().toString());
        ticket.closeTicketButton.performClick();
        answered(ticket, "Your ticket is closed.");
        // Closing sets the stored ticket's isClosed to "1".
        assertEquals("1", ticket("Payment not received").get("isClosed").getAsString());
    }

    /** Taps the newest entry of the withdrawal history and its dialog's help button; returns what that opens. */
    private static Intent help() {
        BR_ScanAndPayDetailsActivity history = Robolectric.buildActivity(BR_ScanAndPayDetailsActivity.class).setup().get();
        // Waits for exactly one row, the single withdrawal, because the tap on child 0 relies on
        // it.
        waitFor("the history", () -> history.paymentsRecycler.getChildCount() == 1);
        history.paymentsRecycler.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        return shadowOf(history).getNextStartedActivity();
    }

    private static BR_FeedbackActivity open(Intent intent) {
        return Robolectric.buildActivity(BR_FeedbackActivity.class, intent).setup().get();
    }

    private static void send(BR_FeedbackActivity screen, String text, String answer) {
        screen.feedbackInput.setText(text);
        screen.submitButton.performClick();
        answered(screen, answer);
    }

    /** The answer's message shows; its OK closes the screen. */
    private static void answered(BR_FeedbackActivity screen, String answer) {
        // Earlier answer dialogs can still be the latest one, so each poll also checks that the
        // dialog is showing and that its message matches.
        waitFor(answer, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tvMessage);
            return message != null && dialog.isShowing() && message.getText().toString().equals(answer);
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }

    private JsonObject ticket(String query) {
        // get throws when no ticket has that query, which fails the test.
        return server.tickets().stream().filter(t -> t.get("query").getAsString().equals(query)).findFirst().get();
    }
}
