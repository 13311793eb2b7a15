package com.sylarex.newthinker.handle;

import android.os.Handler;
import android.os.Looper;

import com.gl.EventLoop;

/**
 * Runs the SDK's posted work, and so its observer callbacks, on the app's main thread.
 */
public class AndroidEventLoop extends EventLoop {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }
}
