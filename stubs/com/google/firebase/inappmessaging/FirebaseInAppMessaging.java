// Stand-in for Firebase In-App Messaging: records the events triggered.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();
    public final List<String> events = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    /**
     * This displays nothing, unlike Firebase, which shows matching campaigns.
     */
    public void triggerEvent(String eventName) {
        events.add(eventName);
    }
}
