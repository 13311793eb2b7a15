/*
 * Runs one scene when a scene widget cell is tapped. onStartCommand shows a requesting toast and
 * passes the cell's macro id to executeScene. executeScene finds that scene in WidgetUtil's cache
 * for the home stored under CHOOSE_HOME_ID and sends it through SceneExecuteTask. It reports
 * success or failure with a toast and then stops the service.
 */
package com.sylarex.newthinker.appwidget.service;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.sylarex.newthinker.appwidget.request.SceneExecuteTask;
import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行场景
 */
public class SceneExecuteService extends BaseWidgetService {


    // 执行场景
    private void executeScene(int macroId) {
        String homeId = SharePrefUtil.getString(this, "CHOOSE_HOME_ID", "");
        // The cell carries its scene's id, which is looked up in the scene cache at click time; a
        // scene no longer there (another home chosen, or the scene removed) is not run.
        CloudSceneInfo sceneInfo = null;
        // The loop has no break, so if two cached scenes share the id, the last one is run.
        for (CloudSceneInfo scene : WidgetUtil.getCachedScenes(this, homeId)) {
            if (scene.macro_id == macroId) {
                sceneInfo = scene;
            }
        }
        if (sceneInfo == null) {
            ToastUtils.showToastResId(this, R.string.text_macro_executed_fail);
            stopSelf();
            return;
        }
        new SceneExecuteTask(SceneExecuteService.this, sceneInfo,
                new SceneExecuteTask.SceneExecuteCallback() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onResult(String result) {
                        // Success needs a JSON object with an ack that is present, not null and
                        // exactly "ok". {"ack":"ok"} succeeds, while a null result, malformed JSON
                        // or any other ack value shows the failure toast.
                        boolean success = false;
                        if (result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("ack")) {
                                    String ack = object.getString("ack");
                                    success = ack.equals("ok");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (success) {
                            ToastUtils.showToastResId(SceneExecuteService.this,
                                    R.string.text_macro_executed_success);
                        } else {
                            ToastUtils.showToastResId(SceneExecuteService.this,
                                    R.string.text_macro_executed_fail);
                        }

                        // Stops the service after either outcome, once the request has answered.
                        stopSelf();
                    }
                }).execute("");
    }

    /**
     * A missing COLLECTION_VIEW_EXTRA becomes 0, which runs a scene only if one cached for the
     * home has macro id 0.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //显示"正在请求"
        ToastUtils.showToastResId(this, R.string.text_requesting);
        //执行被点击的场景
        executeScene(intent.getIntExtra("COLLECTION_VIEW_EXTRA", 0));

        return super.onStartCommand(intent, flags, startId);
    }
}
