package com.ixretro.push;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands a doorbell push (state value and device id) to the app as the local broadcast
 * "DOORBELL_PUSH" with extras "state" and "did".
 */
public class ToSeePushManager {
    public static final String ACTION_DOORBELL_PUSH = "DOORBELL_PUSH";

    public static void handlePushMessage(Context context, int state, String did) {
        Intent intent = new Intent(ACTION_DOORBELL_PUSH);
        intent.putExtra("state", state);
        intent.putExtra("did", did);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
