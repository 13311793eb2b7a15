package org.android.agoo.xiaomi;

import android.content.Context;

/** Stand-in for a phone maker's push channel of the Umeng SDK (not served): no such service here. */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
