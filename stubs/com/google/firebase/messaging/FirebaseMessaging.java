// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: records the topics subscribed to.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final List<String> topics = new ArrayList<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * This returns void, where Firebase returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
