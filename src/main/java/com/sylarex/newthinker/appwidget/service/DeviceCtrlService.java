/*
 * Keeps every placed quick-control widget in step with the login state and the device list of the
 * chosen home. Each start builds a fresh RemoteViews in the shared field. It then runs
 * updateWidgets once with an empty string, which only wires the click targets and sets visibility
 * from the login flag. Next, loadDeviceList fetches the devices for the home id stored under
 * CHOOSE_HOME_ID. When the fetch returns usable JSON, updateWidgets runs again, hands the JSON to
 * WidgetUtil and notifies the grid, so the factory in DeviceCtrlWidgetGridService reloads its
 * cells. Taps on the widget start StartAppService, this service again, or
 * DeviceActionExecuteService.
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

import com.sylarex.newthinker.appwidget.DeviceCtrlWidgetProvider;
import com.sylarex.newthinker.appwidget.request.DeviceListTask;
import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

/**
 * 桌面快捷控制小部件的后台服务
 */
public class DeviceCtrlService extends BaseWidgetService {

    /**
     * Shared by both updateWidgets calls, including the one made later from the network callback.
     * onStartCommand must assign it before either call, because updateWidgets writes to it without
     * checking for null. The same object is applied to every widget id in turn.
     */
    private RemoteViews remoteViews;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Created anew on each start, so earlier setter calls do not carry over into this round.
        remoteViews = new RemoteViews(getPackageName(), R.layout.widget_quick_control);
        // When no home has been stored, the empty default is passed on to DeviceListTask as it is.
        String homeId = SharePrefUtil.getString(this, "CHOOSE_HOME_ID", "");
        //更新小部件最新状态
        updateWidgets(DeviceCtrlService.this, "");
        //加载设备列表
        loadDeviceList(homeId);
        // START_STICKY asks the system to restart the service after it is killed, and a restart
        // runs this method again, which refreshes the widgets without a tap.
        return Service.START_STICKY;
    }

    //加载智能设备
    private void loadDeviceList(String homeId) {
        // The task reports back through the callback. A null result or the literal "Fail" counts
        // as failure and only shows a toast, so the widgets stay as the first, empty-string
        // updateWidgets call left them.
        new DeviceListTask(this, homeId, new DeviceListTask.DeviceListCallback() {
            @Override
            public void onResult(String result) {
                if (result == null || TextUtils.equals(result, "Fail")) {
                    // 加载失败
                    ToastUtils.showToastResId(DeviceCtrlService.this, R.string.text_request_fail);
                } else {
                    // 加载成功
                    updateWidgets(DeviceCtrlService.this, result);
                }
            }
        }).execute("");
    }

    /**
     * Rebuilds the views of every DeviceCtrlWidgetProvider widget. An empty or "Fail" JSON string
     * leaves the grid data alone. Any other string goes to WidgetUtil.refreshWidgetDevices and
     * triggers a grid reload.
     */
    private void updateWidgets(Context context, String devicesJsonString) {
        boolean hasLogin = SharePrefUtil.getBoolean(context, "HAS_LOGIN", false);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName comp = new ComponentName(context, DeviceCtrlWidgetProvider.class);
        // A null id array ends the update early, and an empty one simply skips the loop.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
        if (appWidgetIds == null) {
            return;
        }
        for (int mAppWidgetId : appWidgetIds) {
            ComponentName thisWidget = new ComponentName(context, DeviceCtrlWidgetProvider.class);
            //登录
            Intent switchIntent = new Intent(context, StartAppService.class);
            PendingIntent intentSwitch;
            // From Android O, a PendingIntent that starts a service from the background is built
            // with getForegroundService, and older versions use getService. The same split recurs
            // for every click target below.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                intentSwitch = PendingIntent.getForegroundService(context,
                        0, switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch = PendingIntent.getService( context, 0,
                        switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.none_login_btn, intentSwitch);
            // 刷新
            Intent intent = new Intent(context, DeviceCtrlService.class);
            PendingIntent intentRefresh;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentRefresh= PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentRefresh =  PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.refresh, intentRefresh);
            // 开关1
            intent = new Intent(context, DeviceActionExecuteService.class);
            // Every PendingIntent here uses request code 0, but each has a distinct action. The
            // action takes part in PendingIntent matching, so the four switches and the close
            // button stay separate. FLAG_UPDATE_CURRENT then only replaces their extras on later
            // passes.
            intent.setAction("com.sylarex.newthinker.ACTION_SWITCH_1");
            intent.putExtra("position", 0);
            PendingIntent intentSwitch1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentSwitch1 = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch1 =  PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch1_img,intentSwitch1);

            // 开关2
            intent = new Intent(context, DeviceActionExecuteService.class);
            intent.setAction("com.sylarex.newthinker.ACTION_SWITCH_2");
            intent.putExtra("position", 0);
            PendingIntent intentSwitch2;
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                intentSwitch2 = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch2= PendingIntent.getService(context,
                        0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch2_img,intentSwitch2);

            // 开关3
            intent = new Intent(context, DeviceActionExecuteService.class);
            intent.setAction("com.sylarex.newthinker.ACTION_SWITCH_3");
            intent.putExtra("position", 0);
            PendingIntent intentSwitch3;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentSwitch3 = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch3 = PendingIntent.getService(context,
                        0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch3_img,intentSwitch3);

            // 开关4
            intent = new Intent(context, DeviceActionExecuteService.class);
            intent.setAction("com.sylarex.newthinker.ACTION_SWITCH_4");
            intent.putExtra("position", 0);
            PendingIntent intentSwitch4;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentSwitch4 = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentSwitch4 = PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.switch4_img,intentSwitch4);
            // 关闭
            intent = new Intent(context, DeviceActionExecuteService.class);
            intent.setAction("com.sylarex.newthinker.ACTION_CLOSE_NOTIFICATION");
            PendingIntent intentClose;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentClose = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intentClose = PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.close, intentClose);

            // Set the GridWidgetService intent to act as the adapter for the GridView
            Intent serviceIntent = new Intent(context, DeviceCtrlWidgetGridService.class);
            // Carries this widget's id to DeviceCtrlWidgetGridService, whose factory reads it back
            // with INVALID_APPWIDGET_ID as the default.
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            remoteViews.setRemoteAdapter(R.id.gridview, serviceIntent);
            // The empty view is displayed when the collection has no items.
            remoteViews.setEmptyView(R.id.gridview, R.id.widget_empty_view);
            // item点击
            intent = new Intent(context, DeviceActionExecuteService.class);
            intent.setAction("com.sylarex.newthinker.ACTION_ITEM_CLICK");
            // This is the template for every grid cell. On a tap, the cell's fill-in intent from
            // the grid factory is merged into it, so DeviceActionExecuteService receives this
            // action, all widget ids and COLLECTION_VIEW_EXTRA set to the tapped position, for
            // example 2 for the third cell.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent appDeviceClickIntent;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appDeviceClickIntent = PendingIntent.getForegroundService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                appDeviceClickIntent = PendingIntent.getService(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setPendingIntentTemplate(R.id.gridview, appDeviceClickIntent);
            // When logged out, only the login button shows. When logged in, the data layout shows.
            // fb1 is hidden only once a usable JSON string arrives, so on the empty-string pass it
            // keeps the visibility the layout gives it.
            if (hasLogin) {//已登录
                remoteViews.setViewVisibility(R.id.none_login_btn, View.GONE);
                remoteViews.setViewVisibility(R.id.data_layout, View.VISIBLE);

                //联网成功
                if (!TextUtils.isEmpty(devicesJsonString) && !TextUtils.equals(devicesJsonString, "Fail")) {
                    WidgetUtil.refreshWidgetDevices(context, devicesJsonString);
                    // This is called inside the loop, so with several widgets placed, every pass
                    // notifies all of them. Each notification makes the grid factory's
                    // onDataSetChanged reload from WidgetUtil.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridview);

                    remoteViews.setViewVisibility(R.id.data_layout, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.fb1, View.GONE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.none_login_btn, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.data_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.fb1, View.GONE);
            }
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }
}
