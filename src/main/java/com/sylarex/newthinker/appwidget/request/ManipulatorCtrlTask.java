package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Toggles a manipulator (valve arm): requests the opposite of the cached switch state.
 */
public class ManipulatorCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private ManipulatorCtrlCallback callback;

    public interface ManipulatorCtrlCallback {
        void onResult(String result);
    }

    public ManipulatorCtrlTask(Context context, CloudDevInfo devInfo, ManipulatorCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        int current = devInfo.property == null ? 0 : devInfo.property.sw;
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "manipulator",
                WidgetRequest.data("switch", current == 1 ? 0 : 1)));
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
