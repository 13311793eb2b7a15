package com.sylarex.newthinker.appwidget.request;

import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.params.DeviceQueryParams;

/**
 * Fetches the scenes (macros) of a home from the cloud; the reply has the shape of
 * GetSceneResult, or is "Fail" when the request could not be made.
 */
public class SceneListTask extends AsyncTask<String, Integer, String> {

    private String homeId;
    private SceneListCallback callback;

    public interface SceneListCallback {
        void onResult(String result);
    }

    public SceneListTask(String homeId, SceneListCallback callback) {
        super();
        this.homeId = homeId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        DeviceQueryParams params = new DeviceQueryParams();
        params.method = "getMacroListRequest";
        params.seq = WidgetRequest.SEQ;
        params.home_id = homeId;
        return WidgetRequest.post(params);
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
