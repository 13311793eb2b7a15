package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.enumdata.BulbModeType;

/**
 * Drives a colour bulb or light strip: the switch key toggles it, any other key selects that
 * light mode. The reply carries the light's new state.
 */
public class RgbLightCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private int mode;
    private RgbLightCtrlCallback callback;

    public interface RgbLightCtrlCallback {
        void onResult(String result);
    }

    public RgbLightCtrlTask(Context context, CloudDevInfo devInfo, int mode, RgbLightCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        if (mode == BulbModeType.SWITCH.getMode()) {
            int current = devInfo.property == null ? 0 : WidgetRequest.isOn(devInfo.property.Switch);
            return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "rgb",
                    WidgetRequest.data("opt", "switch", "switch", current == 1 ? 0 : 1)));
        }
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "rgb",
                WidgetRequest.data("opt", "model", "model", mode)));
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
