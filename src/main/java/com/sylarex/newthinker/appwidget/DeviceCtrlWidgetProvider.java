package com.sylarex.newthinker.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;

/**
 * Desktop widget with the user's chosen devices. All drawing is done by DeviceCtrlService, which
 * this provider starts whenever the widget is added or needs an update.
 */
public class DeviceCtrlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        startService(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        startService(context);
    }

    private void startService(Context context) {
        Intent intent = new Intent(context, DeviceCtrlService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
