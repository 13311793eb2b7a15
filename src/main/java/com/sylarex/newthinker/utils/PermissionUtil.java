/*
 * Tells whether the app currently holds one runtime permission, by comparing ContextCompat's check
 * result with PERMISSION_GRANTED.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限检查。
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
