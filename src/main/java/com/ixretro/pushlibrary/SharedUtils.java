/*
 * Reads and writes strings in one private preferences file that all callers share. Writes use
 * apply, so they are saved in the background, and getString returns def for a key that was never
 * set.
 */
package com.ixretro.pushlibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small preference store of the doorbell push library (file "tosee_push").
 */
public class SharedUtils {
    private static final String FILE = "tosee_push";

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }
}
