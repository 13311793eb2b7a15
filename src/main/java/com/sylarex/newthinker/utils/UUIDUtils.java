package com.sylarex.newthinker.utils;

import android.os.Build;

/**
 * Phone details sent with a login (LoginInfo brand, model, system version).
 * The hotel login names the same three values getLog / getPartAppKey / getClientId.
 */
public class UUIDUtils {

    /** Phone brand. */
    public static String getMac() {
        return Build.BRAND;
    }

    /** Phone model. */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Android version. */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLog() {
        return getMac();
    }

    public static String getPartAppKey() {
        return getDeviceName();
    }

    public static String getClientId() {
        return getVersion();
    }
}
