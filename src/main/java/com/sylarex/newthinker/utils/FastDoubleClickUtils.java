/*
 * Rejects a click that comes less than 800 ms after the last accepted one, using one timestamp
 * shared by all callers.
 */
package com.sylarex.newthinker.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击：距上次点击不足 {@link #INTERVAL_MS} 视为重复。
 */
public class FastDoubleClickUtils {
    static final long INTERVAL_MS = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // 0 means no click yet; a rejected click keeps the old time, so taps 500 ms and then 900
        // ms after an accepted one fail and then pass.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
