package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's DeviceHandle, the part for a home's devices and their states:
 * device lists, connection state, Wi-Fi curtains and feedback switches, kept in the stand-in
 * {@link HomeCloud}. A device marked offline there does not take commands. Discovery and adding
 * devices belong to parts not joined yet.
 */
public class StandInDeviceHandle extends DeviceHandle {
    private final StandInApi api;
    private DeviceHandleObserver observer;

    StandInDeviceHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(DeviceHandleObserver observer) {
        this.observer = observer;
    }

    private static DeviceInfo find(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home == null ? null : home.device(deviceId);
    }

    /** OK, or why a command cannot reach the device. */
    private static StateType reach(String homeId, int deviceId) {
        DeviceInfo device = find(homeId, deviceId);
        if (device == null) {
            return StateType.FAILED;
        }
        return HomeCloud.get().home(homeId).online(device) ? StateType.OK : StateType.OFFLINE_ERROR;
    }

    /** Answers a command; a device that changed also reports its new state. */
    private void answerCtrl(final String homeId, final int deviceId, final StateType state) {
        api.answer(() -> observer.deviceStateCtrlResp(state, homeId, deviceId));
        if (state == StateType.OK) {
            api.answer(() -> observer.deviceStateChangeResp(StateType.OK, homeId, deviceId));
        }
    }

    @Override
    public ArrayList<DeviceInfo> getDeviceListAll(String homeId) {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null) {
            for (DeviceInfo device : home.devices) {
                list.add(StandInRoomHandle.copy(device));
            }
        }
        return list;
    }

    @Override
    public GlDevStateInfo getGLDeviceStateInfo(String homeId, int deviceId) {
        DeviceInfo device = find(homeId, deviceId);
        boolean online = device != null && HomeCloud.get().home(homeId).online(device);
        String[] firmware = device == null ? null : HomeCloud.get().home(homeId).firmware.get(deviceId);
        return new GlDevStateInfo(online ? DevConnectState.REMOTE : DevConnectState.OFFLINE,
                firmware == null ? "1.0.0" : firmware[0], firmware == null ? "1.0.0" : firmware[1], "",
                device == null ? "" : device.mMd5.substring(0, 12), UvState.OFF, 0, 0, 0);
    }

    @Override
    public byte deviceSingleStateCheckReq(final String homeId, final int deviceId) {
        final StateType state = reach(homeId, deviceId);
        api.answer(() -> observer.deviceStateChangeResp(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public int getWifiCurtainState(String homeId, int deviceId) {
        Integer percent = find(homeId, deviceId) == null ? null : HomeCloud.get().home(homeId).curtains.get(deviceId);
        return percent == null ? 0 : percent;
    }

    @Override
    public byte curtainCtrl(String homeId, int deviceId, int position) {
        StateType state = reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.get().home(homeId).curtains.put(deviceId, Math.max(0, Math.min(100, position)));
        }
        answerCtrl(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte curtainStop(String homeId, int deviceId) {
        answerCtrl(homeId, deviceId, reach(homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public FeedbackSwitchState getFeedbackSwitchState(String homeId, int deviceId) {
        boolean[] on = find(homeId, deviceId) == null ? null : HomeCloud.get().home(homeId).switches.get(deviceId);
        if (on == null) {
            on = new boolean[4];
        }
        return new FeedbackSwitchState(on[0], on[1], on[2], on[3]);
    }

    /** road is 1 to 4 */
    @Override
    public byte feedbackSwitchCtrl(String homeId, int deviceId, int road, boolean onOff) {
        StateType state = road < 1 || road > 4 ? StateType.FAILED : reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            boolean[] on = home.switches.get(deviceId);
            if (on == null) {
                on = new boolean[4];
                home.switches.put(deviceId, on);
            }
            on[road - 1] = onOff;
        }
        answerCtrl(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** A road without its own name is named by its number. */
    @Override
    public String getSwitchNoteName(String homeId, int deviceId, int road) {
        return String.valueOf(road);
    }

    @Override
    public ArrayList<String> getSwitchNoteList(String homeId, int deviceId) {
        ArrayList<String> list = new ArrayList<>();
        for (int road = 1; road <= 4; road++) {
            list.add(getSwitchNoteName(homeId, deviceId, road));
        }
        return list;
    }

    /** The device's own quick keys: none are stored for the devices here. */
    @Override
    public ArrayList<DeviceQuickInfo> getDeviceQuickList(String homeId, int deviceId) {
        return new ArrayList<>();
    }

    /**
     * Discovery on the home network: it runs between start and stop. No device of this machine's
     * network answers it yet (the LAN devices join with the adding part).
     */
    @Override
    public byte startDiscoverDevice(String homeId) {
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte stopDiscoverDevice() {
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override public byte startDiscoverDeviceIp(String homeId, int deviceIp) { throw NotJoined.notJoined("DeviceHandle.startDiscoverDeviceIp"); }
    @Override public byte setThinkerRouterInfo(DiscoverDeviceInfo info, String routerInfo) { throw NotJoined.notJoined("DeviceHandle.setThinkerRouterInfo"); }
    @Override public byte deviceHomeSetReq(String homeId, int roomId, DiscoverDeviceInfo info, boolean isAuto) { throw NotJoined.notJoined("DeviceHandle.deviceHomeSetReq"); }
    @Override public byte deviceHomeSetNoneReq(String homeId, int deviceId) { throw NotJoined.notJoined("DeviceHandle.deviceHomeSetNoneReq"); }
    @Override public byte toServerPhoneSetDeviceHome(String homeId, String md5) { throw NotJoined.notJoined("DeviceHandle.toServerPhoneSetDeviceHome"); }
    @Override public byte toServerDeleteOfflineSylarex(String homeId, String md5) { throw NotJoined.notJoined("DeviceHandle.toServerDeleteOfflineSylarex"); }
    /**
     * "check" asks the device for its versions; "update" makes it run the newest one, after which
     * it reports its new state. A device that does not answer refuses both.
     */
    @Override
    public byte deviceFirmwareUpdateReq(final String homeId, final int deviceId, final String action) {
        StateType state = reach(homeId, deviceId);
        if (!"check".equals(action) && !"update".equals(action)) {
            state = StateType.FAILED;
        }
        if (state == StateType.OK && "update".equals(action)) {
            String[] firmware = HomeCloud.get().home(homeId).firmware.get(deviceId);
            if (firmware != null) {
                firmware[0] = firmware[1];
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.deviceFirmwareUpdateResp(answer, homeId, deviceId, action));
        if (answer == StateType.OK && "update".equals(action)) {
            api.answer(() -> observer.deviceStateChangeResp(StateType.OK, homeId, deviceId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    @Override public byte devTimezoneAction(TimezoneActionInfo actInfo) { throw NotJoined.notJoined("DeviceHandle.devTimezoneAction"); }
    @Override public byte toDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action) { throw NotJoined.notJoined("DeviceHandle.toDeviceChildlockAct"); }
    @Override public byte toDeviceStateRecordGet(String homeId, int deviceId, byte pageIndex) { throw NotJoined.notJoined("DeviceHandle.toDeviceStateRecordGet"); }
    @Override public byte toDeviceCenterLinkGet(String homeId, int deviceId) { throw NotJoined.notJoined("DeviceHandle.toDeviceCenterLinkGet"); }
    @Override public byte toDeviceDoorLockAppPwdVer(String homeId, int deviceId, String password) { throw NotJoined.notJoined("DeviceHandle.toDeviceDoorLockAppPwdVer"); }
    @Override public byte toDeviceSlaveDurationNotifyGet(String homeId, int deviceId) { throw NotJoined.notJoined("DeviceHandle.toDeviceSlaveDurationNotifyGet"); }
    @Override public byte toDeviceSlaveDurationNotifySet(String homeId, int deviceId, ActionFullType action, SlaveDurationNotify notify) { throw NotJoined.notJoined("DeviceHandle.toDeviceSlaveDurationNotifySet"); }
    @Override public byte gasGuardCtrl(String homeId, int deviceId, boolean open) { throw NotJoined.notJoined("DeviceHandle.gasGuardCtrl"); }
    @Override public GasGuardState getGasGuardState(String homeId, int deviceId) { throw NotJoined.notJoined("DeviceHandle.getGasGuardState"); }
    @Override public byte toDeviceRemoteAssist(String homeId, int deviceId, CheckSetOnOff action) { throw NotJoined.notJoined("DeviceHandle.toDeviceRemoteAssist"); }
}
