package org.android.agoo.vivo;

import android.app.Application;

/** Stand-in for a phone maker's push channel of the Umeng SDK (not served): no such service here. */
public class VivoRegister {
    public static void register(Application application) {
    }
}
