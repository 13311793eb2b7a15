/*
 * Feeds device cells to the quick-control widget's grid. The system asks onGetViewFactory for a
 * factory for each adapter intent that DeviceCtrlService binds. The factory copies the devices
 * from WidgetUtil.getCachedWidgetDevices into its list when created, and again whenever
 * DeviceCtrlService calls notifyAppWidgetViewDataChanged. It then builds one cell per device,
 * showing its icon and name, an online-state icon for one company type, and a fill-in intent
 * carrying the cell position.
 */
package com.sylarex.newthinker.appwidget.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.sylarex.newthinker.appwidget.bean.WidgetDevInfo;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceCtrlWidgetGridService extends RemoteViewsService {
    /**
     * onCreate() is called when the service is first created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("DeviceCtrlWidgetGridService", "GridRemoteViewsFactory onStartCommand: ---------------------------> ");
        return Service.START_STICKY;
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The intent is the adapter intent set by DeviceCtrlService, and it carries that widget's
        // id.
        return new GridRemoteViewsFactory(this, intent);
    }

    /**
     * This is the factory that will provide data to the collection widget.
     */
    private class GridRemoteViewsFactory implements RemoteViewsFactory {

        /**
         * Holds the latest snapshot of the cache, and getCount and getViewAt index into it. It is
         * changed only by loadGridData and onDestroy.
         */
        private List<WidgetDevInfo> devices = new ArrayList<WidgetDevInfo>();

        private Context context;
        private int appWidgetId;

        public GridRemoteViewsFactory(Context context, Intent intent) {
            Log.e("GridRemoteViewsFactory", "GridRemoteViewsFactory: ");
            this.context = context;
            // Falls back to INVALID_APPWIDGET_ID when the intent carries no widget id.
            this.appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.e("GridRemoteViewsFactory", "GridRemoteViewsFactory mAppWidgetId:" + appWidgetId);
        }

        @Override
        public void onCreate() {
            Log.e("GridRemoteViewsFactory", "onCreate: ");
            loadGridData();
        }

        @Override
        public void onDataSetChanged() {
            Log.e("GridRemoteViewsFactory", "onDataSetChanged: ");
            // Runs when DeviceCtrlService notifies the grid. The host waits for it before calling
            // getCount and getViewAt again, so rereading the cache here is what makes fresh
            // devices appear.
            loadGridData();
        }

        @Override
        public void onDestroy() {
            devices.clear();
        }

        @Override
        public int getCount() {
            Log.e("GridRemoteViewsFactory", "getCount: " + devices.size());
            // With zero devices, the host shows the empty view that DeviceCtrlService set on the
            // grid.
            return devices.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            Log.e("GridRemoteViewsFactory", "getViewAt: ");
            // Construct a remote views item based on the widget item XML file,
            // and set the text based on the position.
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.item_widget_dev_grid_view);
            WidgetDevInfo info = devices.get(position);

            //图片
            rv.setImageViewResource(com.wx.wheelview.R.id.icon, WidgetUtil.getDeviceIconRes(DeviceCtrlWidgetGridService.this, info.devInfo));
            //名称
            rv.setTextViewText(R.id.name, info.devInfo.name);
            // 商城
            if(OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                // 显示在线状态图标
                rv.setViewVisibility(R.id.state_icon, View.VISIBLE);
                // Only a getOnlineState result of exactly 1 counts as online; any other value gets
                // the offline drawable.
                rv.setImageViewResource(R.id.state_icon,
                        WidgetUtil.getOnlineState(context, info.devInfo) == 1 ? R.drawable.widget_dev_online : R.drawable.widget_dev_offline);
            } else {
                rv.setViewVisibility(R.id.state_icon, View.GONE);
            }

            // Next, set a fill-intent, which will be used to fill in the pending
            // intent template that is set on the collection view.
            Intent fillInIntent = new Intent();
            // Only the position travels with the tap, merged into the ACTION_ITEM_CLICK template
            // from DeviceCtrlService; the first cell sends 0.
            fillInIntent.putExtra("COLLECTION_VIEW_EXTRA", position);
            rv.setOnClickFillInIntent(R.id.itemLayout, fillInIntent);
            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            Log.e("GridRemoteViewsFactory", "getLoadingView: ");
            // Returning null lets the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            Log.e("GridRemoteViewsFactory", "getViewTypeCount: ");
            return (1);
        }

        @Override
        public long getItemId(int position) {
            Log.e("GridRemoteViewsFactory", "getItemId: ");
            // The position doubles as the id, so ids follow list order rather than particular
            // devices.
            return (position);
        }

        @Override
        public boolean hasStableIds() {
            Log.e("GridRemoteViewsFactory", "hasStableIds: ");
            return (true);
        }

        private void loadGridData() {
            // Cleared first, so a reload replaces the previous snapshot instead of appending to
            // it.
            devices.clear();
            Log.e("GridRemoteViewsFactory", "initGridViewData: ");
            devices.addAll(WidgetUtil.getCachedWidgetDevices(DeviceCtrlWidgetGridService.this));
        }
    }
}
