// Stand-in for Firebase Cloud Messaging (served library needs FirebaseApp and Play services): the service that receives pushes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives a push as an Intent started at this service: its string extras are the data, and the
 * extras "body", "sound" and "tag" (when "body" is there) the notification part. An Intent with
 * the extra "token" reports a new token instead.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("token")) {
                onNewToken(extras.getString("token"));
            } else {
                Map<String, String> data = new HashMap<>();
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        data.put(key, (String) value);
                    }
                }
                RemoteMessage.Notification notification = extras.containsKey("body")
                        ? new RemoteMessage.Notification(extras.getString("body"), extras.getString("sound"), extras.getString("tag"))
                        : null;
                onMessageReceived(new RemoteMessage(data, notification));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
