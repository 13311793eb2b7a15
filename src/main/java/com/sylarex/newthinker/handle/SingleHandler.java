package com.sylarex.newthinker.handle;

import android.content.Context;

import com.gl.SingleHandleObserver;

/**
 * Observer for SingleHandle. The app makes no requests through that handle, so there is nothing
 * to answer; the context argument is taken for the same constructor as the other observers.
 */
public class SingleHandler extends SingleHandleObserver {

    public SingleHandler(Context context) {
    }
}
