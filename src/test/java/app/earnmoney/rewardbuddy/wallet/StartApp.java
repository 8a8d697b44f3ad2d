/*
 * Polls for the first screen the launcher starts. After the splash activity is built, each of up
 * to 200 rounds advances the main looper by 100 ms, sleeps 10 ms so that background work can run,
 * and then reads the shadow application's queue of started activities. When nothing starts within
 * those rounds, about 20 s of looper time, the printout names BR_SplashActivity itself.
 */
package app.earnmoney.rewardbuddy.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: its launcher activity under Robolectric (the host), against the server that
 * "api.url" names, and prints the screen it lands on. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(BR_SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("The app landed on: " + (next == null ? "BR_SplashActivity" : next.getComponent().getShortClassName()));
    }
}
