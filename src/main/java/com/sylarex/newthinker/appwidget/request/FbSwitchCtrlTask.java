package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Toggles one way (road 1 to 4) of a slave feedback switch: requests the opposite of the cached
 * state of that way.
 */
public class FbSwitchCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private int road;
    private FbSwitchCtrlCallback callback;

    public interface FbSwitchCtrlCallback {
        void onResult(String result);
    }

    public FbSwitchCtrlTask(Context context, CloudDevInfo devInfo, int road, FbSwitchCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.road = road;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        int current = 0;
        if (devInfo.property != null) {
            current = road == 1 ? devInfo.property.sw1 : road == 2 ? devInfo.property.sw2
                    : road == 3 ? devInfo.property.sw3 : devInfo.property.sw4;
        }
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "fb",
                WidgetRequest.data("opt", "one", "which", road, "sw", current == 1 ? 0 : 1)));
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
