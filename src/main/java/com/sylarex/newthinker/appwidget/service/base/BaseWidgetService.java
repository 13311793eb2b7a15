package com.sylarex.newthinker.appwidget.service.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.npzhijialianhe.thksmart.R;

/**
 * Base of the desktop-widget services. Widget buttons start these services with
 * PendingIntent.getForegroundService from Android 8.0 on, so each start first puts the service in
 * the foreground with a quiet notification, as the system requires.
 */
public abstract class BaseWidgetService extends Service {

    private static final String CHANNEL_ID = "widget_service";
    private static final int NOTIFICATION_ID = 0x5157;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
                }
                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle(getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                Log.e("BaseWidgetService", "startForeground: " + e);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        super.onDestroy();
    }
}
