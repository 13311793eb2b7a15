package com.sylarex.newthinker.utils;

import android.content.Context;

import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

/**
 * Posted with handler.postDelayed when a request is sent; removed when the answer arrives.
 * If it runs, the answer did not come in time: the loading HUD closes and a toast says so.
 */
public class RequestTimeoutTask implements Runnable {
    private final Context context;

    public RequestTimeoutTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SimpleHUD.dismiss();
        if (context != null) {
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
        }
    }
}
