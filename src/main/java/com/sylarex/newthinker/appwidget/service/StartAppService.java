package com.sylarex.newthinker.appwidget.service;

import android.content.Intent;

import com.sylarex.newthinker.appwidget.service.base.BaseWidgetService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;

/**
 * Started by the "log in" button of the desktop widgets: opens the app at its launcher screen,
 * then stops.
 */
public class StartAppService extends BaseWidgetService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        WidgetUtil.launchApp(this);
        stopSelf();
        return result;
    }
}
