package com.sylarex.newthinker.appwidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Joined with its own job.
public class SecurityService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
