/*
 * Keeps every placed scene widget in step with the login state and the scenes of the home stored
 * under CHOOSE_HOME_ID. Each start makes a new RemoteViews in the shared field and runs
 * updateWidgets once with an empty string, which wires the login, refresh and cell-click targets.
 * It then starts SceneListTask. A usable result runs updateWidgets again, which notifies the grid,
 * so SceneCtrlWidgetGridService reloads the scenes cached in WidgetUtil for the chosen home. Cell
 * taps go to SceneExecuteService with the scene's macro id.
 */
package com.sylarex.newthinker.appwidget.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sylarex.newthinker.appwidget.SceneWidgetProvider;
import com.sylarex.newthinker.appwidget.request.SceneListTask;
import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

/**
 * 桌面场景小部件的后台服务
 */
public class SceneCtrlService extends BaseWidgetService {

    /**
     * Set by onStartCommand before either updateWidgets call. The task callback reuses it, and
     * every widget id in the loop is updated with this one object.
     */
    private RemoteViews remoteViews;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come before updateWidgets, which writes to this field without checking it.
        remoteViews = new RemoteViews(getPackageName(), R.layout.widget_scene_control);
        String homeId = SharePrefUtil.getString(this, "CHOOSE_HOME_ID", "");

        //更新小部件最新状态
        updateWidgets(this, "");
        //加载场景列表
        loadSceneList(this, homeId);

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    //加载场景列表
    private void loadSceneList(final Context context, String homeId) {
        // A null or "Fail" result only shows a toast, leaving the widgets as the empty-string pass
        // left them. Any other result goes to updateWidgets with the context captured here.
        new SceneListTask(homeId, new SceneListTask.SceneListCallback() {
            @Override
            public void onResult(String result) {
                if (result == null || TextUtils.equals(result, "Fail")) {
                    // 加载失败
                    ToastUtils.showToastResId(SceneCtrlService.this, R.string.text_request_fail);
                } else {
                    // 加载成功
                    updateWidgets(context, result);
                }
            }
        }).execute("");
    }

    /**
     * 更新所有小部件
     *
     * @param devicesJsonString json数据，非空且不为"Fail"时刷新列表
     */
    private void updateWidgets(Context context, String devicesJsonString) {
        boolean hasLogin = SharePrefUtil.getBoolean(context, "HAS_LOGIN", false);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName comp = new ComponentName(context, SceneWidgetProvider.class);
        // A null id array ends the update early, and an empty one just skips the loop.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
        if (appWidgetIds == null) {
            return;
        }
        for (int mAppWidgetId : appWidgetIds) {
            ComponentName thisWidget = new ComponentName(context, SceneWidgetProvider.class);

            //登录
            Intent switchIntent = new Intent(context, StartAppService.class);
            PendingIntent intentSwitch;
            // On Android O and later these click targets use getForegroundService; older versions
            // use getService.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                intentSwitch = PendingIntent.getForegroundService(context,
                        0, switchIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch = PendingIntent.getService( context, 0,
                        switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.none_login_btn, intentSwitch);

            // 刷新
            Intent intent = new Intent(context, SceneCtrlService.class);
            PendingIntent intentRefresh;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentRefresh= PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentRefresh =  PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.refresh, intentRefresh);

            // Set the GridWidgetService intent to act as the adapter for the GridView
            Intent serviceIntent = new Intent(context, SceneCtrlWidgetGridService.class);
            // The widget id is attached, but the scene factory ignores its intent and reads the
            // home id from preferences itself.
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            remoteViews.setRemoteAdapter(R.id.gridview, serviceIntent);
            // The empty view is displayed when the collection has no items.
            remoteViews.setEmptyView(R.id.gridview, R.id.widget_empty_view);

            //item点击
            Intent sceneItemClickIntent = new Intent(context, SceneExecuteService.class);
            // Only the action identifies this template. The clicked cell's scene id arrives as
            // COLLECTION_VIEW_EXTRA and is read by SceneExecuteService.
            sceneItemClickIntent.setAction("com.sylarex.newthinker.ACTION_SCENE_ITEM_CLICK");
            PendingIntent sceneClickPendingIntent;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sceneClickPendingIntent = PendingIntent.getForegroundService(context,
                        0, sceneItemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                sceneClickPendingIntent = PendingIntent.getService(context,
                        0, sceneItemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // One template serves every cell of this widget, and the host merges each cell's
            // fill-in extras in at tap time. For example, a cell whose macro_id is 12 delivers 12.
            remoteViews.setPendingIntentTemplate(R.id.gridview, sceneClickPendingIntent);
            // When logged out, only the login button shows. When logged in, the data layout shows,
            // and the grid is told to reload only when the JSON string is neither empty nor
            // "Fail".
            if (hasLogin) {//已登录
                remoteViews.setViewVisibility(R.id.none_login_btn, View.GONE);
                remoteViews.setViewVisibility(R.id.data_layout, View.VISIBLE);

                //联网成功
                if (!TextUtils.isEmpty(devicesJsonString) && !TextUtils.equals(devicesJsonString, "Fail")) {
                    // Makes the scene factory's onDataSetChanged reread the cached scenes. With
                    // several widgets placed, every loop pass notifies all of them.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridview);
                }
            } else {
                remoteViews.setViewVisibility(R.id.none_login_btn, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.data_layout, View.GONE);
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }
}
