package com.judian.support.jdplay.sdk;

import android.app.Application;

/** Stand-in for the JdPlay music SDK (proprietary, not served): keeps the application it is started with. */
public class JdPlayManager {
    private static final JdPlayManager INSTANCE = new JdPlayManager();
    private Application application;

    public static JdPlayManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
