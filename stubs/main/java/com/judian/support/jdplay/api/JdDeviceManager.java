// Stand-in for the JdPlay speaker SDK (proprietary, not served): the speakers found on the home network; none here.
package com.judian.support.jdplay.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Looks speakers up by uuid among those discovered; nothing discovers speakers here, so none are known. */
public class JdDeviceManager {
    private static JdDeviceManager instance;
    private final List<Device> devices = new ArrayList<>();

    public static class Device {
        public final String uuid;

        Device(String uuid) {
            this.uuid = uuid;
        }
    }

    public static synchronized JdDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new JdDeviceManager();
        }
        return instance;
    }

    /** The online speaker with this uuid, or null when it is not online. */
    public Device queryDeviceByUuid(String uuid) {
        for (Device device : devices) {
            if (device.uuid.equals(uuid)) {
                return device;
            }
        }
        return null;
    }
}
