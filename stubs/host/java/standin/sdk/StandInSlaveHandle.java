package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native SDK's SlaveHandle, the part that reads a sub-device's state from the
 * stand-in {@link HomeCloud}: whether it answers, its roads, curtain and light level, a door lock's state and battery, a manipulator's, what a sensor measures,
 * whether a panel or security remote is in security mode; a siren's songs and a macro panel's mode; a
 * sensor's battery is full (in fifths), a relay's too (in tenths). Its other
 * requests belong to parts not joined yet.
 */
public class StandInSlaveHandle extends NotJoined.SlaveHandle {
    private final StandInApi api;

    StandInSlaveHandle(StandInApi api) {
        this.api = api;
    }

    /** A siren's songs: each kind plays song 1 at volume 4 (of 7) until set. */
    private static Map<SirenSetType, SirenInfo> sirens(String homeId, int deviceId) {
        Map<Integer, Map<SirenSetType, SirenInfo>> all = HomeCloud.get().home(homeId).sirens;
        if (!all.containsKey(deviceId)) {
            Map<SirenSetType, SirenInfo> songs = new EnumMap<>(SirenSetType.class);
            for (SirenSetType type : SirenSetType.values()) {
                songs.put(type, new SirenInfo(type, 1, 4));
            }
            all.put(deviceId, songs);
        }
        return all.get(deviceId);
    }

    @Override
    public byte thinkerSirenCheckReq(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        final ArrayList<SirenInfo> list = new ArrayList<>();
        if (state == StateType.OK) {
            for (SirenInfo info : sirens(homeId, deviceId).values()) {
                list.add(new SirenInfo(info.mType, info.mVoice, info.mVolume));
            }
        }
        api.answer(() -> observer.thinkerSirenCheckResp(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Sets the song and volume (0 to 7) of the alarm or the doorbell. */
    @Override
    public byte thinkerSirenSetReq(final String homeId, final int deviceId, final SirenInfo info) {
        StateType state = info == null || info.mType == null || info.mVolume < 0 || info.mVolume > 7
                ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            sirens(homeId, deviceId).put(info.mType, new SirenInfo(info.mType, info.mVoice, info.mVolume));
        }
        final StateType answer = state;
        api.answer(() -> observer.thinkerSirenSetResp(answer, homeId, deviceId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Puts a macro panel in security mode or back to scene keys. */
    @Override
    public byte toDeviceMacroPanelMode(final String homeId, final int deviceId, final boolean safeMode) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            safeMode(homeId, deviceId, safeMode);
        }
        api.answer(() -> observer.fromDeviceMacroPanelMode(state, homeId, deviceId, safeMode));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    static void safeMode(String homeId, int deviceId, boolean safeMode) {
        Set<Integer> safe = HomeCloud.get().home(homeId).safeModes;
        if (safeMode) {
            safe.add(deviceId);
        } else {
            safe.remove(deviceId);
        }
    }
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
                light == null ? 0 : light, curtain == null ? 0 : curtain, false, 5, reading[0], reading[1], 10, reading[2],
                device != null && home.manipulatorsOn.contains(deviceId),
                device != null && home.safeModes.contains(deviceId), device != null && home.safeModes.contains(deviceId),
                lock != null && lock.open ? 1 : 0, lock == null ? 100 : lock.battery);
    }

    /** An AC panel's state: off, cooling at 26 degrees until set; the room's temperature is the home's. */
    @Override
    public AcPanelStateInfo getAcPanelState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home == null || home.device(deviceId) == null) {
            return new AcPanelStateInfo(false, 0, 26, 1, 0);
        }
        AcPanelStateInfo kept = home.acPanels.get(deviceId);
        if (kept == null) {
            kept = new AcPanelStateInfo(false, 0, 26, 1, home.temperatureTen / 10);
            home.acPanels.put(deviceId, kept);
        }
        return new AcPanelStateInfo(kept.mPower, kept.mMode, kept.mTemperature, kept.mSpeed, kept.mRoomTemperature);
    }

    /** Changes how a remote is sent on its host: its carrier and the sub-device that sends for it. */
    @Override
    public byte thinkerSubSetReqHost(final String homeId, final int hostDeviceId, int roomId, final ActionFullType action, SubDevInfo sub, boolean option) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = null;
        for (int i = 0; home != null && sub != null && i < home.devices.size(); i++) {
            DeviceInfo d = home.devices.get(i);
            if (d.mSubId == sub.mSubId && d.mMainType == sub.mMainType && d.mMd5.equals(sub.mMd5)) {
                device = d;
            }
        }
        StateType state = device != null && action == ActionFullType.UPDATE && home.isAdmin(StandInHomeHandle.me()) && sub.mCarrier != null
                ? StandInDeviceHandle.reach(homeId, hostDeviceId) : StateType.FAILED;
        if (state == StateType.OK) {
            home.carriers.put(device.mDeviceId, new int[]{sub.mCarrier.ordinal(), sub.mCtrlId});
        }
        final StateType answer = state;
        final int subId = sub == null ? 0 : sub.mSubId;
        api.answer(() -> observer.thinkerSubSetResp(answer, homeId, hostDeviceId, action, subId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
