package com.sylarex.newthinker.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification-bar shortcut (security mode buttons handled by NotificationBarMsgReceiver).
 */
public class NotificationBarShortCutHelper {
    public static final int NOTIFICATION_ID = 0x5158;

    /** Removes the shortcut from the notification bar. */
    public static void closeNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
