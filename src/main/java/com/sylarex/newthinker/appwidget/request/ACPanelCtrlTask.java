/*
 * Sends one air-conditioner panel key off the main thread and passes the reply text to the
 * callback back on the main thread. The request is built from the device, the type "acpanel" and a
 * key/value data object.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Sends one key of an air-conditioner panel (1 switch, 2 mode, 3 wind speed, 4 temperature up,
 * 5 temperature down); the reply carries the panel's new state.
 */
public class ACPanelCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    /**
     * Panel key number 1 to 5, as listed in the class comment; it goes out as ctrl_value next to
     * ctrl_type "key".
     */
    private int key;
    private ACPanelCtrlCallback callback;

    public interface ACPanelCtrlCallback {
        void onResult(String result);
    }

    public ACPanelCtrlTask(Context context, CloudDevInfo devInfo, int key, ACPanelCtrlCallback callback) {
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
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "acpanel",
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
