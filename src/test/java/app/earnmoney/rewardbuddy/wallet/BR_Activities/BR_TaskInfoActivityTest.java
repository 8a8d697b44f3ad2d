/*
 * Tests how the task screen shares its image. screen builds task 42's screen with an invite model
 * whose image URL cannot be downloaded. One test finds the image already saved as promo_42.png and
 * shares that file; the other checks that a failed download neither shares nor saves anything.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_InviteResponseModel;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class BR_TaskInfoActivityTest extends ServerTest {

    private static File saved() {
        // The file name joins the image's base name, promo, with the task id and a png extension,
        // so promo.webp for task 42 becomes promo_42.png.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "promo_42.png");
    }

    /** Task 42's screen, about to share an image that no server serves. */
    private static BR_TaskInfoActivity screen() throws Exception {
        // As on a device, the public Pictures folder lies under the external storage root; the
        // FileProvider's roots, cached per process, are read again for this test's folders.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field named sCache,
        // so the test fails here.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BR_TaskInfoActivity screen = Robolectric.buildActivity(BR_TaskInfoActivity.class, new Intent().putExtra("taskId", "42")).setup().get();
        // Gson accepts this lenient JSON, with single quotes and unquoted names.
        screen.inviteModel = new Gson().fromJson("{type: '1', shareImage: 'http://localhost:1/img/promo.webp', shareMessageWhatsApp: 'Join'}", BR_InviteResponseModel.class);
        return screen;
    }

    @Test
    public void aSharedImageIsSavedUnderItsNameAndTheTaskId() throws Exception {
        BR_TaskInfoActivity screen = screen();
        // Because the file is created first, shareTask finds the image already saved and shares
        // it, even though the URL cannot be fetched.
        saved().getParentFile().mkdirs();
        saved().createNewFile();
        screen.shareTask();
        // The started activity is a chooser; the share Intent itself is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("promo_42.png", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void aFailedDownloadSharesNothing() throws Exception {
        signIn("demo@example.com");
        BR_TaskInfoActivity screen = screen();
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        screen.shareTask();
        failureShown();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A failed download leaves no partial file behind.
        assertFalse(saved().exists());
    }
}
