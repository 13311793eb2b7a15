package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;

/**
 * Opens (road 1), stops (road 2) or closes (road 3) a slave curtain.
 */
public class FbCurtainCtrlTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudDevInfo devInfo;
    private int road;
    private FbCurtainCtrlCallback callback;

    public interface FbCurtainCtrlCallback {
        void onResult(String result);
    }

    public FbCurtainCtrlTask(Context context, CloudDevInfo devInfo, int road, FbCurtainCtrlCallback callback) {
        super();
        this.context = context;
        this.devInfo = devInfo;
        this.road = road;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        String opt = road == 1 ? "open" : (road == 2 ? "stop" : "close");
        return WidgetRequest.post(WidgetRequest.ctrlParams(context, devInfo, "curtain",
                WidgetRequest.data("opt", opt)));
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
