package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.params.SceneExecuteParams;
import com.sylarex.newthinker.utils.SharePrefUtil;

/**
 * Runs one scene of the chosen home through the cloud; the reply's "ack" says whether it ran.
 */
public class SceneExecuteTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private CloudSceneInfo sceneInfo;
    private SceneExecuteCallback callback;

    public interface SceneExecuteCallback {
        void onResult(String result);
    }

    public SceneExecuteTask(Context context, CloudSceneInfo sceneInfo, SceneExecuteCallback callback) {
        super();
        this.context = context;
        this.sceneInfo = sceneInfo;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        SceneExecuteParams params = new SceneExecuteParams();
        params.method = "ctrlMacroRequest";
        params.seq = WidgetRequest.SEQ;
        params.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
        params.macro_id = sceneInfo.macro_id;
        return WidgetRequest.post(params);
    }

    @Override
    protected void onPostExecute(String s) {
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
