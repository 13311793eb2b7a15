/*
 * Base service that creates an entity, has the subclass fill it in, and five seconds after
 * creation sends it once as a JSON broadcast with action "com.sylarex.GL_JSON" and extra "ENTITY".
 * onBind returns null, so the service can only be started, not bound, and onDestroy removes the
 * pending send.
 */
package com.sylarex.glsdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sylarex.glsdk.utils.JsonUtil;

public abstract class GLService extends Service {
    /**
     * Created in onCreate just before initEntity, so subclasses can fill its fields there and the
     * broadcast serializes whatever they set.
     */
    protected GLEntity entity;

    private Handler handler = new Handler();

    private Runnable broadcastTask = new Runnable() {
        @Override
        public void run() {
            sendEntityBroadcast();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化设备信息
     */
    protected abstract void initEntity();


    private void sendEntityBroadcast() {
        // Removes any other queued copy of the task, so one call sends at most one broadcast.
        handler.removeCallbacks(broadcastTask);

        Intent intent = new Intent();
        intent.setAction("com.sylarex.GL_JSON");
        intent.putExtra("ENTITY", JsonUtil.toJson(entity));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        Log.e("GLService", "onCreate: ");
        super.onCreate();
        entity = new GLEntity();
        initEntity();
        // 5秒后发送一次广播
        handler.postDelayed(broadcastTask, 5 * 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(broadcastTask);
    }
}
