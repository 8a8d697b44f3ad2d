/*
 * Base for Robolectric tests that drive the app's own screens against a local ApiServer.
 * startServer runs before each test: it starts a server on a port the system picks and sets the
 * "api.url" system property to that address. stopServer reverses both after the test. The helpers
 * build on each other: signIn runs fetchHomeData first, then sends the sign-in request and watches
 * shared preferences, while next and tapQuickTask capture the activity that a click starts. Every
 * wait goes through waitFor, which idles Robolectric's main looper between checks so that posted
 * callbacks get to run.
 */
package app.earnmoney.rewardbuddy.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_HomeActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_LoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_SplashActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Request_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SignIn_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** Runs each test against the server stand-in of stubs/, started on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * A new server is built for every test, so users, tickets and error records never carry over
     * from one test to the next.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and getPort then reports the port actually
        // bound, so a busy fixed port can't break the run.
        server = new ApiServer(0);
        server.start();
        // This is set only after start, so the address carries the port that was really bound.
        System.setProperty("api.url", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for exchanges still open.
        server.stop();
        // Clearing the property keeps a later test in the same JVM from reaching this stopped
        // server's address.
        System.clearProperty("api.url");
    }

    /** Opens the app at its launcher, which stores the server's home settings as "HomeData". */
    protected void fetchHomeData() {
        Robolectric.buildActivity(BR_SplashActivity.class).setup();
        // The wait ends once HomeData holds anything; if it never does, waitFor fails the test
        // after 10 s.
        waitFor("home settings", () -> !BR_SharedPrefs.getInstance().getString("HomeData").isEmpty());
    }

    /** Signs a user in through the sign-in screen's own request; returns the user's token. */
    protected String signIn(String email) {
        // With an empty referral code the server's sign-up credits no referrer.
        return signIn(email, "");
    }

    protected String signIn(String email, String referralCode) {
        // Home settings are stored before the login screen is built, because this call waits for
        // them.
        fetchHomeData();
        // The flag is reset to false so the wait below can only end by this request. A flag left
        // true by an earlier sign-in in the same test would end the wait before the answer
        // arrives.
        BR_SharedPrefs.getInstance().putBoolean("isLogin", false);
        BR_LoginActivity login = Robolectric.buildActivity(BR_LoginActivity.class).setup().get();
        BR_Request_Model request = new BR_Request_Model();
        request.setFirstName("Asha");
        request.setLastName("Rao");
        request.setEmailId(email);
        request.setProfileImage("");
        request.setReferralCode(referralCode);
        // Only the constructor is called; the test learns the outcome through the isLogin flag,
        // not from this object.
        new BR_SignIn_Async(login, request);
        waitFor("sign-in", () -> BR_SharedPrefs.getInstance().getBoolean("isLogin"));
        // The token comes from the server; signing in again with the same e-mail finds the
        // existing user and returns the same token.
        return BR_SharedPrefs.getInstance().getString("userToken");
    }

    /** Runs the action and returns the screen it starts (earlier starts are dropped first). */
    protected static Intent next(Runnable action) {
        // The shadow application keeps a queue of the intents for activities that were started;
        // this method drains that queue and then reads it.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ;
        action.run();
        // peek is used rather than get, so the intent stays queued for the return below.
        waitFor("the next screen", () -> app.peekNextStartedActivity() != null);
        // If the action started several screens, only the first is returned; the rest stay queued
        // until the next call drains them.
        return app.getNextStartedActivity();
    }

    /** Taps home's quick task for the given screen number; returns the screen it starts. */
    protected static Intent tapQuickTask(BR_HomeActivity home, String screenNo) {
        // findViewHolderForAdapterPosition gives null for rows that were never laid out. The list
        // is therefore measured and laid out into a tall 1000 by 10000 box first, so that every
        // row of a list that fits has a holder.
        RecyclerView list = home.findViewById(R.id.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return next(() -> {
            // Every quick task whose screen number matches is clicked, not only the first. A
            // matching row with no holder throws NullPointerException, and if no row matches, next
            // waits and then fails after 10 s.
            for (int i = 0; i < home.homeData.getQuickTasks().size(); i++)
                if (home.homeData.getQuickTasks().get(i).getScreenNo().equals(screenNo))
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
        });
    }

    /** Points the app at a path that this server does not serve: each request is answered 404, with no body. */
    protected void answerWithErrors() {
        // This lasts until stopServer clears the property; the server itself keeps running.
        System.setProperty("api.url", "http://localhost:" + server.getPort() + "/missing/");
    }

    /** Waits for the alert that a failed request shows. */
    protected static void failureShown() {
        waitFor("the failure alert", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The checks run in this order because no dialog may have been shown yet, or the
            // latest dialog may lack a tvMessage view.
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tvMessage);
            // Only the "Oops!" prefix is matched, so any alert text that starts with it counts as
            // a failure alert.
            return message != null && dialog.isShowing() && message.getText().toString().startsWith("Oops!");
        });
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock, 10000 ms from the call, and is checked before each
        // round.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any waiting, so when it already holds, the method only
        // does the final idle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // This advances the shadow clock by 100 ms and runs the main-looper tasks that fall
            // due, so delayed posts fire without real waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives time to work on other threads, such as the server's
                // HTTP handler.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked so the test stops instead of spinning on.
                throw new RuntimeException(e);
            }
        }
        // One more idle runs the callbacks posted by the step that made the condition true, so the
        // caller sees a settled screen.
        ShadowLooper.idleMainLooper();
    }
}
