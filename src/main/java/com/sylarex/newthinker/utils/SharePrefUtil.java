/*
 * Thin static wrappers over one private SharedPreferences file named "config". Each getter and
 * setter first gets that file from the passed Context through getPrefs, so a value written by any
 * caller is seen by every other caller that uses the same key. Writes use apply(), so a read in
 * the same process right after a put already sees the new value, while the disk write finishes
 * later.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：所有键值都存放在同一个偏好文件 {@link #PREF_NAME} 中。
 * 读取方法在键不存在时返回调用方给出的默认值；写入使用 apply()，异步落盘。
 */
public class SharePrefUtil {
    /** 偏好文件名（私有模式）。 */
    public static final String PREF_NAME = "config";

    /**
     * Looked up again on every call. The platform keeps one instance per file name, so repeated
     * lookups return the same object.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue, which may be null, when the key is absent. A key stored under a different
     * type makes the platform throw ClassCastException instead of returning the default.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key that was never written yields defValue; WeatherLoader passes 0 here to mean "never
     * fetched".
     */
    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPrefs(context).getFloat(key, defValue);
    }

    /** 删除一个键；键不存在时什么也不做。 */
    public static void remove(Context context, String key) {
        // Goes through the same asynchronous apply() as the puts, so later reads in this process
        // already miss the key.
        getPrefs(context).edit().remove(key).apply();
    }
}
