package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng common SDK (not loadable on the JVM): keeps the configuration it is given. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        if (logEnabled) {
            Log.i("UMConfigure", "init " + key + " channel " + channel + " device type " + deviceType);
        }
    }

    public static String getAppKey() {
        return appKey;
    }
}
