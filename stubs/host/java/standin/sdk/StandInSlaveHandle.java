package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's SlaveHandle, the part that reads a sub-device's state from the
 * stand-in {@link HomeCloud}: whether it answers, its roads, curtain and light level, a door lock's state and battery, a manipulator's, what a sensor measures; a
 * sensor's battery is full (in fifths). Its other
 * requests belong to parts not joined yet.
 */
public class StandInSlaveHandle extends NotJoined.SlaveHandle {
    @Override
    public SlaveStateInfo getSlaveState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        boolean[] roads = device == null ? null : home.switches.get(deviceId);
        if (roads == null) {
            roads = new boolean[4];
        }
        Integer curtain = device == null ? null : home.curtains.get(deviceId);
        Integer light = device == null ? null : home.lights.get(deviceId);
        HomeCloud.Lock lock = device == null ? null : home.locks.get(deviceId);
        int[] reading = device == null ? null : home.readings.get(deviceId);
        if (reading == null) {
            reading = new int[3];
        }
        DeviceInfo center = home == null ? null : home.center();
        return new SlaveStateInfo(center == null ? 0 : center.mDeviceId,
                device != null && home.online(device) ? DevConnectState.REMOTE : DevConnectState.OFFLINE, 0, "",
                roads[0], roads[1], roads[2], roads[3], false, false, false, false, new ArrayList<Integer>(),
                light == null ? 0 : light, curtain == null ? 0 : curtain, false, 5, reading[0], reading[1], 100, reading[2],
                device != null && home.manipulatorsOn.contains(deviceId), false, false,
                lock != null && lock.open ? 1 : 0, lock == null ? 100 : lock.battery);
    }
}
