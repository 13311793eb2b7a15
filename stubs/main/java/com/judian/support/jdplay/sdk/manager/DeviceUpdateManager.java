package com.judian.support.jdplay.sdk.manager;

import android.app.Application;

/** Stand-in for the JdPlay music SDK's speaker firmware updater (proprietary): no speakers here. */
public class DeviceUpdateManager {
    private static final DeviceUpdateManager INSTANCE = new DeviceUpdateManager();

    public static DeviceUpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
