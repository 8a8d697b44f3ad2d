package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class F14ScratchTest extends ServerTest {
    @Test
    public void exit() {
        signIn("x@example.com");
        BR_WithdrawTypeListActivity screen = Robolectric.buildActivity(BR_WithdrawTypeListActivity.class, new Intent().putExtra("type", "2")).setup().get();
        waitFor("rows", () -> ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rvList)).getAdapter() != null);
        screen.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Earn more with tasks", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        d.findViewById(R.id.ivBanner).performClick();
        assertFalse(d.isShowing());
        assertEquals(BR_TaskListingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
