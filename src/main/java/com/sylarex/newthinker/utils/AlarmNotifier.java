/*
 * Singleton that reacts on the phone to an alarm from a control center. startAlarm plays the
 * warning sound once, under the same lock as its completion listener and isAlarmPlaying. showAlarm
 * records the home and device in GlobalData.alarmList once, posts a notification, can vibrate and
 * sends a local broadcast. Names come from GlobalData.homeInfoList and the home's device list,
 * with fallbacks when not found.
 */
package com.sylarex.newthinker.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.DeviceInfo;
import com.gl.HomeInfo;
import com.sylarex.newthinker.been.AlarmInfoBean;
import com.sylarex.newthinker.data.GlobalData;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * Raises a control-center alarm on the phone: plays the warning sound, keeps the alarm in
 * GlobalData.alarmList until the center reports it closed, shows a notification naming the home
 * and device, and broadcasts "showAlarm" (extras homeId, deviceId, text) to open screens.
 */
public class AlarmNotifier {
    private static final String CHANNEL_ID = "Sylarex2";
    private static AlarmNotifier instance;

    private final Context context;
    private MediaPlayer player;

    private AlarmNotifier(Context context) {
        // Keeps the application context, so the singleton does not hold the Activity or service
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized AlarmNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmNotifier(context);
        }
        return instance;
    }

    public synchronized boolean isAlarmPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the warning sound once. */
    public synchronized void startAlarm() {
        try {
            if (player != null) {
                // A sound still playing is released, so a new alarm starts the sound over instead
                // of playing two at once.
                player.release();
            }
            player = MediaPlayer.create(context, R.raw.gl_warning_sound);
            // MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
            // is played.
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Takes the same lock as startAlarm; the identity check keeps a newer player,
                    // started after this one, from being cleared.
                    synchronized (AlarmNotifier.this) {
                        mp.release();
                        if (player == mp) {
                            player = null;
                        }
                    }
                }
            });
            player.start();
        } catch (Exception e) {
            Log.e("AlarmNotifier", "startAlarm: " + e);
        }
    }

    /**
     * @param homeId   home of the control center that raised the alarm
     * @param deviceId device that raised it
     * @param vibrate  also vibrate the phone
     */
    public void showAlarm(String homeId, int deviceId, boolean vibrate) {
        boolean known = false;
        for (AlarmInfoBean bean : GlobalData.alarmList) {
            // An alarm already listed for the same home and device is not added twice, but the
            // notification, vibration and broadcast still happen.
            if (bean.homeId.equals(homeId) && bean.deviceId == deviceId) {
                known = true;
                break;
            }
        }
        if (!known) {
            AlarmInfoBean bean = new AlarmInfoBean();
            bean.homeId = homeId;
            bean.deviceId = deviceId;
            GlobalData.alarmList.add(bean);
        }
        // An unknown home gives an empty home name, and an unknown device gives its id as text.
        String text = context.getString(R.string.text_device_alarm, getHomeName(homeId), getDeviceName(homeId, deviceId));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The channel is created only on Android O and later, and only the first time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true);
            // The tag is homeId followed by deviceId, for example "A" and 12 give "A12", with id
            // 0, so a repeated alarm from one device replaces its notification.
            manager.notify(homeId + deviceId, 0, builder.build());
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(1000);
            }
        }
        Intent intent = new Intent("showAlarm");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("text", text);
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private String getHomeName(String homeId) {
        for (HomeInfo home : GlobalData.homeInfoList) {
            if (home.mHomeId.equals(homeId)) {
                return home.mName;
            }
        }
        return "";
    }

    private String getDeviceName(String homeId, int deviceId) {
        try {
            List<DeviceInfo> devices = GlobalData.soLib.deviceHandle.getDeviceListAll(homeId);
            for (DeviceInfo device : devices) {
                if (device.mDeviceId == deviceId) {
                    return device.mName;
                }
            }
        } catch (Exception e) {
            // Any error reading the device list is logged, and the device id is returned instead.
            Log.e("AlarmNotifier", "getDeviceName: " + e);
        }
        return String.valueOf(deviceId);
    }
}
