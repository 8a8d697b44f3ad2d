/*
 * Feeds data messages to BR_FirebaseMessagingService and checks the notifications it posts. A
 * local HttpServer serves the PNG bytes as each message's image. The first message posts nothing.
 * Messages of types 1 to 6 each post a notification whose id is the payload's Notification_Id, so
 * every type can be looked up by its number. waitFor polls until all six are posted, and then
 * their title, text, picture, tap intent, small icon and custom views are checked.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_SplashActivity;
import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.ServerTest;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class BR_FirebaseMessagingServiceTest extends ServerTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void dataMessagesPostNotifications() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 uses the default.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        images.start();
        // The URL is built from the chosen port so the service downloads from this server.
        String image = "http://localhost:" + images.getAddress().getPort() + "/icon.png";
        BR_FirebaseMessagingService service = Robolectric.setupService(BR_FirebaseMessagingService.class);
        ShadowNotificationManager manager = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // This payload lacks icon, points, btnName and btnColor, and no notification with id 9 may
        // appear.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "1", "title", "No icon", "description", "-",
                "image", image, "payload", "{\"Notification_Id\":\"9\"}")));
        for (int type = 1; type <= 6; type++) {
            // Notification_Id equals the type, so each type's notification is found under its own
            // number.
            String payload = "{\"icon\":\"fire\",\"Notification_Id\":\"" + type + "\",\"points\":\"50\",\"btnName\":\"Play\",\"btnColor\":\"FF5722\"}";
            service.onMessageReceived(new RemoteMessage(Map.of("type", "" + type, "title", "Bonus",
                    "description", "Claim 50 coins", "image", image, "payload", payload)));
        }
        waitFor("six notifications", () -> manager.size() == 6);
        // The server is stopped only after all six are posted, since each message points at its
        // image.
        images.stop(0);
        assertNull(manager.getNotification(9));

        Notification first = manager.getNotification(1);
        assertEquals("Bonus", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Claim 50 coins", first.extras.getString(Notification.EXTRA_TEXT));
        // Type 1 carries the downloaded image in EXTRA_PICTURE.
        assertNotNull(first.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Tapping opens BR_SplashActivity, which receives the message payload as a JSON string in
        // the bundle extra.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(BR_SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("bundle").contains("\"Notification_Id\":\"1\""));
        for (int type = 1; type <= 6; type++) {
            Notification notification = manager.getNotification(type);
            // Every type uses the same small icon.
            assertEquals(R.drawable.br_ic_chingari, notification.getSmallIcon().getResId());
            if (type > 1) {
                // Types 2 to 6 build custom views; the expanded view is checked when it exists,
                // otherwise the collapsed one, and it must show the title and description.
                RemoteViews shown = notification.bigContentView != null ? notification.bigContentView : notification.contentView;
                assertTrue(texts(shown.apply(service, null)).containsAll(List.of("Bonus", "Claim 50 coins")));
            }
        }
        // Type 5's collapsed view also shows the points and the button name.
        assertTrue(texts(manager.getNotification(5).contentView.apply(service, null)).containsAll(List.of("50", "Play")));
    }

    /**
     * Collects the text of every TextView in the tree, depth first, in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
