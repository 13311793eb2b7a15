// Stand-in for Firebase Cloud Messaging (served library needs FirebaseApp and Play services): one push message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: its data pairs and, when it carries one, its notification part. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body, sound, tag;

        public Notification(String body, String sound, String tag) {
            this.body = body;
            this.sound = sound;
            this.tag = tag;
        }

        public String getBody() {
            return body;
        }

        public String getSound() {
            return sound;
        }

        public String getTag() {
            return tag;
        }
    }
}
