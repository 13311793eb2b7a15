// Stand-in for the EZVIZ open SDK (not served): its debug logger.
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }
}
