package org.android.agoo.huawei;

import android.app.Application;

/** Stand-in for a phone maker's push channel of the Umeng SDK (not served): no such service here. */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
