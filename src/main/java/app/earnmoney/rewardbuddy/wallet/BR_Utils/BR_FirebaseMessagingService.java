/*
 * Turns each incoming push message's data map into a notification: five keys are read from the map
 * and passed, with a false flag, to BR_ShowCustomNotification_Async, which is started at once.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_ShowCustomNotification_Async;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push data messages and shows each as a custom notification.
 */
public class BR_FirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A key missing from the message comes through as null, since Map.get returns null for
        // absent keys; the task receives such nulls unchanged.
        new BR_ShowCustomNotification_Async(this, data.get("type"), data.get("title"), data.get("description"), data.get("image"), false, data.get("payload")).execute();
    }
}
