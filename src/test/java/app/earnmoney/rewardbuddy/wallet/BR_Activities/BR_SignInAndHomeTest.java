/*
 * Tests the app's entry path against the server. launch runs the splash screen and returns the
 * screen it starts, and the tests follow sign-in, home, the profile and account deletion. They
 * check that the splash stores the home data, that sign-in needs an e-mail address, that home
 * shows the server's points, and that a token the server does not know logs the user out.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BR_SignInAndHomeTest extends ServerTest {

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent launch() {
        // next runs the action and returns the Intent of the activity that the action started.
        return next(() -> Robolectric.buildActivity(BR_SplashActivity.class).setup());
    }

    @Test
    public void launchWithNoUserLandsOnSignIn() {
        assertEquals(BR_LoginActivity.class.getName(), screen(launch()));
        // Even with no user signed in, the splash fetches the home data and stores it under
        // HomeData.
        assertFalse(BR_SharedPrefs.getInstance().getString("HomeData").isEmpty());
    }

    @Test
    public void signInWithNameAndEmailLandsOnHomeShowingTheServersPoints() {
        launch();
        BR_LoginActivity login = Robolectric.buildActivity(BR_LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etFirstName)).setText("Asha");
        ((EditText) login.findViewById(R.id.etLastName)).setText("Rao");
        // With names but no e-mail address, sign-in is refused by a dialog.
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("Please sign in with your e-mail address.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());

        ((EditText) login.findViewById(R.id.etEmail)).setText("asha@example.com");
        // Once the e-mail address is added, the same button starts home.
        Intent home = next(() -> login.findViewById(R.id.btnLogin).performClick());
        assertEquals(BR_HomeActivity.class.getName(), screen(home));
        BR_HomeActivity homeScreen = Robolectric.buildActivity(BR_HomeActivity.class, home).setup().get();
        // Home may show several dialogs; the popup is the one that contains a txtTitle view.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txtTitle) != null).findFirst().get();
        // The expected points are read from the server with the token that sign-in saved, so the
        // label is compared with the server's value, not with a fixed number.
        String points = String.valueOf(server.points(BR_SharedPrefs.getInstance().getString("userToken")));
        waitFor("the points", () -> text(homeScreen, R.id.tvPoints).equals(points));

        // The popup's OK button dismisses it.
        popup.findViewById(R.id.btnOk).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void launchingAgainGoesStraightHome() {
        signIn("again@example.com");
        assertEquals(BR_HomeActivity.class.getName(), screen(launch()));
    }

    @Test
    public void profileShowsTheUserAndDeletingReturnsToSignIn() {
        String token = signIn("profile@example.com");
        // Quick task "11" is the profile row.
        Intent intent = tapQuickTask(Robolectric.buildActivity(BR_HomeActivity.class).setup().get(), "11");
        BR_UserProfileActivity profile = Robolectric.buildActivity(BR_UserProfileActivity.class, intent).setup().get();
        waitFor("the profile", () -> text(profile, R.id.tvEmail).equals("profile@example.com"));
        assertEquals("Asha Rao", text(profile, R.id.tvName));
        assertEquals(String.valueOf(server.points(token)), text(profile, R.id.tvPoints));

        // Deleting the account returns to sign-in and removes the account on the server, so points
        // now returns null; it also clears isLogin.
        assertEquals(BR_LoginActivity.class.getName(), screen(next(() -> profile.findViewById(R.id.layoutDeleteAccount).performClick())));
        assertNull(server.points(token));
        assertFalse(BR_SharedPrefs.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void aTokenTheServerDoesNotKnowLogsOut() {
        signIn("stale@example.com");
        // The stored token is replaced by one the server never issued, so home's request is
        // refused; home then starts sign-in and clears isLogin.
        BR_SharedPrefs.getInstance().putString("userToken", "stale-token");
        assertEquals(BR_LoginActivity.class.getName(), screen(next(() -> Robolectric.buildActivity(BR_HomeActivity.class).setup())));
        assertFalse(BR_SharedPrefs.getInstance().getBoolean("isLogin"));
    }
}
