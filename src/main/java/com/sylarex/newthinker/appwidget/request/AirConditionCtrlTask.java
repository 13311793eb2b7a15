/*
 * Sends one key of a library air-conditioner remote off the main thread and passes the reply text
 * to the callback back on the main thread. The request uses the type "irlib_ac" with a key/value
 * data object.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Sends one key of a library air-conditioner remote (1 switch, 2 mode, 3 wind direction, 4 wind
 * speed, 5 temperature up, 6 temperature down).
 */
public class AirConditionCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    /**
     * Remote key number 1 to 6, as listed in the class comment; it goes out as ctrl_value next to
     * ctrl_type "key".
     */
    private int key;
    private AirConditionCtrlCallback callback;

    public interface AirConditionCtrlCallback {
        void onResult(String result);
    }

    public AirConditionCtrlTask(Context context, CloudDevInfo devInfo, int key, AirConditionCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Runs on the worker thread. The execute() arguments are ignored: the device, key and
        // context all come from the constructor.
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "irlib_ac",
                WidgetRequest.data("ctrl_type", "key", "ctrl_value", key)));
    }

    @Override
    protected void onPostExecute(String s) {
        // AsyncTask calls this on the main thread, so the callback may update views; it receives
        // the reply string unchanged.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
