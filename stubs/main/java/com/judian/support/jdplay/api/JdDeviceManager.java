// Stand-in for the JdPlay speaker SDK (proprietary, not served): the speakers found on the home network, as a run or test powers them up.
package com.judian.support.jdplay.api;

import android.content.Context;

import com.gl.DeviceInfo;
import com.sylarex.newthinker.data.GlobalData;

import com.judian.support.jdplay.api.data.resource.EglSong;
import com.judian.support.jdplay.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The speakers on the home network, by uuid: a run or a test puts one there with {@link #putSpeaker}.
 * A speaker plays nothing, but keeps what it is told: playing or not, its playlist and song, volume,
 * input mode, Bluetooth name and password, and alarms. The presenters work on the current speaker,
 * that of the device the app has open ({@code GlobalData.editHost}, whose uuid is its mCamUid).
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

    /** The speaker the app controls: that of the device it has open, or null when none is online. */
    public static synchronized Device current() {
        DeviceInfo open = GlobalData.editHost;
        return instance == null || open == null ? null : instance.queryDeviceByUuid(open.mCamUid);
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
