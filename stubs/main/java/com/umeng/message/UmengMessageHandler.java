package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for the Umeng push SDK: builds the notification of a push message. */
public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage message) {
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setSmallIcon(context.getApplicationInfo().icon);
        return builder.build();
    }
}
