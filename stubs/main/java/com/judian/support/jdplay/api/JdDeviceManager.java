// Stand-in for the JdPlay speaker SDK (proprietary, not served): the speakers found on the home network, as a run or test powers them up.
package com.judian.support.jdplay.api;

import android.content.Context;

import com.judian.support.jdplay.api.data.resource.EglSong;
import com.judian.support.jdplay.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The speakers on the home network, by uuid: a run or a test puts one there with {@link #putSpeaker}.
 * A speaker plays nothing, but keeps what it is told: playing or not, its playlist and song, volume,
 * input mode, Bluetooth name and password, and alarms. The presenters work on the current speaker,
 * the first one put there.
 */
public class JdDeviceManager {
    private static JdDeviceManager instance;
    private final List<Device> devices = new ArrayList<>();

    public static class Device {
        public final String uuid;
        public boolean playing;
        public final List<EglSong> playlist = new ArrayList<>();
        public int index;
        public int volume = 50;
        /** "switchmode_wifi", "switchmode_bt" or "switchmode_aux" */
        public String mode = "switchmode_wifi";
        public String bluetoothName;
        public String bluetoothPassword = "0000";
        public final List<AlarmEntity> alarms = new ArrayList<>();

        Device(String uuid) {
            this.uuid = uuid;
            this.bluetoothName = "Speaker-" + uuid;
        }
    }

    /** A speaker powered up on the home network. */
    public synchronized Device putSpeaker(String uuid) {
        Device device = new Device(uuid);
        devices.add(device);
        return device;
    }

    /** The network without speakers, as at the start. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.devices.clear();
        }
    }

    /** The speaker the app controls: the first one on the network, or null. */
    public static synchronized Device current() {
        return instance == null || instance.devices.isEmpty() ? null : instance.devices.get(0);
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
