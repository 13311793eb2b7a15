/*
 * Sends one learned key of a custom remote off the main thread and passes the reply text to the
 * callback back on the main thread. The request uses the type "custom" with a key/value data
 * object.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Sends one learned key of a custom remote.
 */
public class CustomCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    /**
     * Number of the learned key to send; it goes out as ctrl_value next to ctrl_type "key".
     */
    private int key;
    private CustomCtrlCallback callback;

    public interface CustomCtrlCallback {
        void onResult(String result);
    }

    public CustomCtrlTask(Context context, CloudDevInfo devInfo, int key, CustomCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Runs on the worker thread. The execute() arguments are ignored: all inputs come from the
        // constructor.
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "custom",
                WidgetRequest.data("ctrl_type", "key", "ctrl_value", key)));
    }

    @Override
    protected void onPostExecute(String s) {
        // AsyncTask calls this on the main thread, so the callback may update views with the
        // reply.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
