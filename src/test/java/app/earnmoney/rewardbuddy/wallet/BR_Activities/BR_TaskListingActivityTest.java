/*
 * Tests the task list through one full task: the first offer with its tags and ad slots, opening
 * the task screen, uploading a proof image twice and sharing the task. upload picks an image by
 * answering the picker's result, taps upload and returns the text of the new answer dialog. The
 * points are checked on the server after each upload.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_TaskOfferList_Adapter;
import app.earnmoney.rewardbuddy.wallet.ServerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BR_TaskListingActivityTest extends ServerTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String upload(BR_TaskInfoActivity screen, File proof) {
        screen.findViewById(R.id.lPickImage).performClick();
        // The picker that was started is answered with RESULT_OK and the proof file's URI, as the
        // system picker would answer it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        // Recording the latest dialog before the upload lets the wait tell the new answer from an
        // older one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.uploadButton.performClick();
        waitFor("the upload's answer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage);
    }

    @Test
    public void aListedTaskIsUploadedOnceAndShared() throws Exception {
        String token = signIn("tasks@example.com");
        BR_TaskListingActivity list = Robolectric.buildActivity(BR_TaskListingActivity.class).setup().get();
        RecyclerView offers = list.findViewById(R.id.rvTaskList);
        // The adapter is set only once the offers arrive, so its presence marks that the list has
        // loaded.
        waitFor("the offers", () -> offers.getAdapter() != null);
        // Exact specs of 1080 by 20000 give the list room to lay out enough rows for getChildAt(4)
        // to exist.
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 1080, 20000);
        View first = offers.getChildAt(0);
        assertEquals("Install Quiz Master", text(first, R.id.tvTitle));
        assertEquals("300", text(first, R.id.tvPoints));
        ViewGroup tags = first.findViewById(R.id.layoutTags);
        assertEquals("New", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Easy", ((TextView) tags.getChildAt(1)).getText().toString());
        // Only the fifth row asks for a native ad; the ad network does not fill, so no row shows an ad slot.
        assertNull(((BR_TaskOfferList_Adapter.SavedHolder) offers.getChildViewHolder(first)).nativeAdLoader);
        assertNotNull(((BR_TaskOfferList_Adapter.SavedHolder) offers.getChildViewHolder(offers.getChildAt(4))).nativeAdLoader);
        assertEquals(View.GONE, first.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, offers.getChildAt(4).findViewById(R.id.fl_adplaceholder).getVisibility());

        // Clearing earlier starts makes the next Intent the one that this click starts.
        shadowOf(list).clearNextStartedActivities();
        first.findViewById(R.id.layoutMain).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The first offer's task id, "1", is passed as a string extra.
        assertEquals("1", open.getStringExtra("taskId"));
        BR_TaskInfoActivity screen = Robolectric.buildActivity(BR_TaskInfoActivity.class, open).setup().get();
        // taskDetails is set once the task's details arrive from the server.
        waitFor("the details", () -> screen.taskDetails != null);
        assertEquals("Install Quiz Master", text(screen.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("300", text(screen.getWindow().getDecorView(), R.id.txtPoints));

        // Permission to read images is granted before the image is picked.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File proof = new File(screen.getCacheDir(), "proof.png");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        int before = server.points(token);
        // The first upload credits the task's 300 points and hides the upload button.
        assertEquals("Task submitted successfully. 300 points credited.", upload(screen, proof));
        assertEquals(before + 300, (int) server.points(token));
        assertEquals(View.GONE, screen.uploadButton.getVisibility());
        // A second upload of the same task is refused, and the balance does not change.
        assertEquals("You have already submitted this task.", upload(screen, proof));
        assertEquals(before + 300, (int) server.points(token));

        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.layoutShareOther).performClick();
        // The share starts asynchronously, so the test waits for it; peek leaves the Intent in
        // place for the read below.
        waitFor("the share", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text begins with the task's goal and its points, then a link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Complete Quiz Master level 1 and earn 300 points! https://"));
    }
}
