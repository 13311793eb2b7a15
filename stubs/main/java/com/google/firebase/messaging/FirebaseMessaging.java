package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging: the served library needs an initialised FirebaseApp and
 * Google Play services, which a JVM does not have. Keeps the auto-init flag.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
