/*
 * Gives a per-install random identifier: it is created on the first request and then kept in
 * SharePrefUtil under DEVICE_UUID.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;

import java.util.UUID;

/**
 * 本机唯一标识：首次使用时生成随机 UUID 并保存，之后一直返回同一个值。
 */
public class UuidProvider {
    private static final String KEY = "DEVICE_UUID";
    private final Context context;

    public UuidProvider(Context context) {
        this.context = context;
    }

    public synchronized String getUuid() {
        String uuid = SharePrefUtil.getString(context, KEY, "");
        // An empty stored value counts as missing, because the read defaults to "". synchronized
        // keeps two threads using the same instance from each creating a different UUID.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharePrefUtil.putString(context, KEY, uuid);
        }
        return uuid;
    }
}
