package standin.sdk;

import com.gl.*;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    DeviceHandleObserver observer() {
        return observer;
    }

    private static DeviceInfo find(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home == null ? null : home.device(deviceId);
    }

    /** OK, or why a command cannot reach the device. */
    static StateType reach(String homeId, int deviceId) {
        DeviceInfo device = find(homeId, deviceId);
        if (device == null) {
            return StateType.FAILED;
        }
        return HomeCloud.get().home(homeId).online(device) ? StateType.OK : StateType.OFFLINE_ERROR;
    }

    /** Answers a command; a device that changed also reports its new state. */
    void answerCtrl(final String homeId, final int deviceId, final StateType state) {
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
        HomeCloud.Plug plug = device == null ? new HomeCloud.Plug() : HomeCloud.get().home(homeId).plug(deviceId);
        int now = (int) (System.currentTimeMillis() / 1000);
        plug.uvTick(now);
        return new GlDevStateInfo(online ? DevConnectState.REMOTE : DevConnectState.OFFLINE,
                firmware == null ? "1.0.0" : firmware[0], firmware == null ? "1.0.0" : firmware[1], "",
                device == null ? "" : device.mMd5.substring(0, 12), plug.uvMinutes > 0 ? UvState.ON : UvState.OFF,
                plug.uvMinutes, plug.uvMinutes > 0 ? now - plug.uvStart : 0, plug.uvLast);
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
        // 0 to 100 is where to go; 240 stops it; -6 reverses the motor's direction
        if (state == StateType.OK && position >= 0 && position <= 100) {
            HomeCloud.get().home(homeId).curtains.put(deviceId, position);
        } else if (state == StateType.OK && position == -6 && !HomeCloud.get().home(homeId).reversed.remove(deviceId)) {
            HomeCloud.get().home(homeId).reversed.add(deviceId);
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
            StandInPlugHandle.record(home.plug(deviceId), road, onOff);
            for (int[] linked : home.linkedRoads(home.device(deviceId), road)) {
                boolean[] other = home.switches.get(linked[0]);
                if (other == null) {
                    other = new boolean[4];
                    home.switches.put(linked[0], other);
                }
                other[linked[1] - 1] = onOff;
                final int otherId = linked[0];
                api.answer(() -> observer.deviceStateChangeResp(StateType.OK, homeId, otherId));
            }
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
        List<DeviceQuickInfo> kept = find(homeId, deviceId) == null ? null : HomeCloud.get().home(homeId).quickKeys.get(deviceId);
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
    }

    /** The home discovery runs for, between start and stop; null while it does not run. */
    private String discovering;

    /**
     * Discovery on the home network: between start and stop, each device on this machine's LAN
     * stand-in is reported (new, of this home or of another), and each one that joins the network
     * meanwhile.
     */
    @Override
    public byte startDiscoverDevice(String homeId) {
        return discover(homeId, null);
    }

    private byte discover(String homeId, String ip) {
        discovering = homeId;
        onlyIp = ip;
        HomeCloud.get().discovery = this;
        List<HomeCloud.LanDevice> lan;
        synchronized (HomeCloud.get()) {
            lan = new ArrayList<>(HomeCloud.get().lan);
        }
        for (HomeCloud.LanDevice device : lan) {
            joined(device);
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte stopDiscoverDevice() {
        discovering = null;
        HomeCloud.get().discovery = null;
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** A device on the network is found by a discovery that runs. */
    void joined(HomeCloud.LanDevice device) {
        final String homeId = discovering;
        if (homeId != null && (device.onNetwork() || device.accessPoint().equals(phoneWifi())) && (onlyIp == null || onlyIp.equals(device.ip))) {
            final DiscoverDeviceInfo info = discovered(device, homeId);
            api.answer(() -> ((NotJoined.GuideHandle) api.observerGuideHandle()).observer.deviceDiscoverNewResp(info));
        }
    }

    private static DiscoverDeviceInfo discovered(HomeCloud.LanDevice device, String homeId) {
        DiscoverType type = device.oldFirmware ? DiscoverType.OLD_NEED_UPDATE : device.homeId == null ? DiscoverType.NO_HOME
                : device.homeId.equals(homeId) ? DiscoverType.MY_HOME : DiscoverType.OTHER_HOME;
        return new DiscoverDeviceInfo(device.name, device.mainType, device.subType, device.md5, device.ip, (short) 1, type, "");
    }

    /** The IP a discovery asks for alone (a device just set on the Wi-Fi), or null for all. */
    private String onlyIp;

    /** Discovery of the one device at this IP (its bytes lowest first). */
    @Override
    public byte startDiscoverDeviceIp(String homeId, int deviceIp) {
        return discover(homeId, (deviceIp & 0xff) + "." + (deviceIp >> 8 & 0xff) + "." + (deviceIp >> 16 & 0xff) + "." + (deviceIp >>> 24));
    }

    /** The Wi-Fi the phone is on (Robolectric's), without the quotes. */
    private static String phoneWifi() {
        android.net.wifi.WifiInfo info = ((android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /**
     * A host reached on its own Wi-Fi is told the home's network (the message is a JSON object sent
     * as a quoted string): with the network's password it joins it and is found there.
     */
    @Override
    public byte setThinkerRouterInfo(DiscoverDeviceInfo info, String routerInfo) {
        HomeCloud.LanDevice device = info == null ? null : HomeCloud.get().lanDevice(info.mMD5);
        boolean joined = false;
        try {
            JSONObject request = new JSONObject(new JSONTokener(routerInfo).nextValue().toString());
            String ssid = request.optString("ssid");
            if (device != null && "SettingWan".equals(request.optString("action")) && device.accessPoint().equals(phoneWifi())
                    && request.optString("key").equals(HomeCloud.get().wifi.get(ssid))) {
                device.ssid = ssid;
                joined = true;
            }
            final String answer = new JSONObject().put("action", "SettingWan").put("result", joined ? 0 : 1).toString();
            api.answer(() -> ((NotJoined.ThinkerHandle) api.observerThinkerHandle()).observer.onThinkerSetRouterInfoResponse("", 0, answer));
        } catch (JSONException e) {
            // not a message the host understands: no answer
        }
        if (joined) {
            HomeCloud.get().joined(device);
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * The home's admin binds a device found on the network to a room (0: the default room) under the
     * name given: it joins the home (a host is
     * the home's control center when it has none). One bound to another home is refused.
     */
    @Override
    public byte deviceHomeSetReq(final String homeId, int roomId, DiscoverDeviceInfo info, boolean isAuto) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        HomeCloud.LanDevice device = info == null ? null : HomeCloud.get().lanDevice(info.mMD5);
        final StateType state = home != null && device != null && device.onNetwork() && !device.oldFirmware && home.isAdmin(StandInHomeHandle.me())
                && (roomId == 0 || home.room(roomId) != null) && (device.homeId == null || device.homeId.equals(homeId)) ? StateType.OK : StateType.FAILED;
        if (state == StateType.OK && device.homeId == null) {
            String name = info.mName == null || info.mName.trim().isEmpty() ? device.name : info.mName.trim();
            DeviceInfo added = home.addDevice(name, device.mainType, device.subType, roomId);
            added.mMd5 = device.md5;
            boolean host = device.mainType == DeviceMainType.SYLAREX && (device.subType == GlDevType.THINKER.ordinal()
                    || device.subType == GlDevType.THINKER_PRO.ordinal() || device.subType == GlDevType.THINKER_485.ordinal());
            if (host && home.center() == null) {
                home.ctrlCenter = device.md5;
            }
            device.homeId = homeId;
        }
        final DiscoverDeviceInfo answer = device == null ? info : discovered(device, homeId);
        api.answer(() -> observer.deviceHomeSetResp(state, homeId, answer));
        if (state == StateType.OK) {
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The home's admin takes a device out of the home. */
    @Override
    public byte deviceHomeSetNoneReq(final String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        final DeviceInfo device = home == null ? null : home.device(deviceId);
        final StateType state = device != null && home.isAdmin(StandInHomeHandle.me()) ? StateType.OK : StateType.FAILED;
        if (state == StateType.OK) {
            home.removeDevice(device);
        }
        final DiscoverDeviceInfo info = device == null ? new DiscoverDeviceInfo("", DeviceMainType.UNKNOWN, 0, "", "", (short) 0,
                DiscoverType.values()[0], "") : new DiscoverDeviceInfo(device.mName, device.mMainType, device.mSubType, device.mMd5,
                "", (short) 0, DiscoverType.values()[0], "");
        api.answer(() -> observer.deviceHomeSetResp(state, homeId, info));
        if (state == StateType.OK) {
            api.answer(() -> observer.deviceAutoAddDeleteResp());
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The gas guard's reading; its valve is open until it is closed. */
    @Override
    public GasGuardState getGasGuardState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        GasGuardState gas = home == null ? null : home.gas.get(deviceId);
        return gas == null ? new GasGuardState(0, 0, true) : new GasGuardState(gas.mGasValue, gas.mAlarmLevel, gas.mHandOn);
    }

    /** The app can close the valve; it opens only by hand at the device. */
    @Override
    public byte gasGuardCtrl(String homeId, int deviceId, boolean open) {
        StateType state = open ? StateType.FAILED : reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            GasGuardState now = getGasGuardState(homeId, deviceId);
            home.gas.put(deviceId, new GasGuardState(now.mGasValue, now.mAlarmLevel, false));
        }
        answerCtrl(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /**
     * The phone binds an air switch the cloud knows by its serial number to the home, in its first
     * room, or gives the home a Bluetooth tag (by its address) that no home has yet.
     */
    @Override
    public byte toServerPhoneSetDeviceHome(final String homeId, String md5) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        String mac = null;
        for (Map.Entry<String, String> entry : HomeCloud.get().mtNearby.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(md5)) {
                mac = entry.getKey();
            }
        }
        if (mac == null && home != null && home.isAdmin(StandInHomeHandle.me())) {
            boolean taken = false;
            for (HomeCloud.Home any : HomeCloud.get().homes.values()) {
                taken |= any.devices.stream().anyMatch(device -> md5.equals(device.mMd5));
            }
            final StateType state = taken ? StateType.REPEAT_ERROR : StateType.OK;
            if (!taken) {
                home.tagsGiven.add(md5);
            }
            api.answer(() -> observer.fromServerPhoneSetDeviceHome(state));
            return SylarexSDK.REQ_SEND_SUCCESS;
        }
        final StateType state = home != null && mac != null && home.isAdmin(StandInHomeHandle.me()) && !home.rooms.isEmpty()
                ? StateType.OK : StateType.FAILED;
        if (state == StateType.OK) {
            DeviceInfo device = home.addDevice(md5, DeviceMainType.MT, 0, home.rooms.get(0).mRoomId);
            device.mMd5 = md5;
            device.mCamUid = mac;
            HomeCloud.get().mtNearby.remove(mac);
        }
        api.answer(() -> observer.fromServerPhoneSetDeviceHome(state));
        if (state == StateType.OK) {
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /** The cloud forgets a device of the home that does not answer (by md5); nothing is answered. */
    @Override
    public byte toServerDeleteOfflineSylarex(String homeId, String md5) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        for (int i = 0; home != null && md5 != null && i < home.devices.size(); i++) {
            DeviceInfo device = home.devices.get(i);
            if (device.mMd5.equalsIgnoreCase(md5) && !home.online(device) && home.isAdmin(StandInHomeHandle.me())) {
                home.removeDevice(device);
                break;
            }
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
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
    /** Reads or sets the device's time zone; the answer carries it. */
    @Override
    public byte devTimezoneAction(TimezoneActionInfo info) {
        HomeCloud.Plug plug = find(info.mHomeId, info.mDeviceId) == null ? null : HomeCloud.get().home(info.mHomeId).plug(info.mDeviceId);
        if (plug != null && info.mAction == TimezoneAction.TIMEZONE_ACTION_SET) {
            plug.timezone = info.mTimezone;
        }
        final TimezoneActionInfo answer = new TimezoneActionInfo(info.mHomeId, info.mDeviceId, info.mAction,
                plug == null ? info.mTimezone : plug.timezone, info.mLanguage);
        api.answer(() -> observer.onDevTimezoneAction(answer));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Reads the child lock, or turns it on or off (a change is recorded). */
    @Override
    public byte toDeviceChildlockAct(final String homeId, final int deviceId, final CheckSetOnOff action) {
        final StateType state = reach(homeId, deviceId);
        HomeCloud.Plug plug = state == StateType.OK ? HomeCloud.get().home(homeId).plug(deviceId) : new HomeCloud.Plug();
        if (state == StateType.OK && action != CheckSetOnOff.CHECK) {
            plug.childLock = action == CheckSetOnOff.SET_ON;
            plug.uvRecords.add(new DeviceStateRecord((int) (System.currentTimeMillis() / 1000), DeviceStateRecordType.CHILDLOCK,
                    DeviceStateOperatorType.APP, StandInHomeHandle.me(), plug.childLock ? 1 : 0));
        }
        final boolean on = plug.childLock;
        api.answer(() -> observer.fromDeviceChildlockAct(homeId, deviceId, action, on, state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The device's records, newest first, twenty a page (pages from 0). */
    @Override
    public byte toDeviceStateRecordGet(final String homeId, final int deviceId, final byte pageIndex) {
        final StateType state = reach(homeId, deviceId);
        final ArrayList<DeviceStateRecord> list = new ArrayList<>();
        if (state == StateType.OK) {
            HomeCloud.Plug plug = HomeCloud.get().home(homeId).plug(deviceId);
            plug.uvTick((int) (System.currentTimeMillis() / 1000));
            int first = plug.uvRecords.size() - 1 - pageIndex * 20;
            for (int i = first; i >= 0 && i > first - 20; i--) {
                DeviceStateRecord r = plug.uvRecords.get(i);
                list.add(new DeviceStateRecord(r.mTime, r.mType, r.mOperatorType, r.mAccount, r.mDuration));
            }
        }
        api.answer(() -> observer.formDeviceStateRecordGet(state, homeId, deviceId, list, pageIndex));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /** The control center's links: the home's other Wi-Fi devices that answer, each at its address on the home network. */
    @Override
    public byte toDeviceCenterLinkGet(final String homeId, final int deviceId) {
        final StateType state = reach(homeId, deviceId);
        final ArrayList<CenterLinkInfo> links = new ArrayList<>();
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            for (DeviceInfo device : home.devices) {
                if (device.mMainType == DeviceMainType.SYLAREX && device.mDeviceId != deviceId && home.online(device)) {
                    links.add(new CenterLinkInfo("192.168.1." + (100 + device.mDeviceId), device.mMainType, device.mSubType, device.mMd5, ""));
                }
            }
        }
        api.answer(() -> ((NotJoined.CenterHandle) api.observerCenterHandle()).observer.fromDeviceCenterLinkGet(state, homeId, deviceId, links));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /** The door lock checks the signed-in member's app password; its answer comes through the door lock's observer. */
    @Override
    public byte toDeviceDoorLockAppPwdVer(String homeId, int deviceId, String password) {
        api.doorLock().answerVerify(homeId, deviceId, password);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    private SlaveHandleObserver slaveObserver() {
        return ((NotJoined.SlaveHandle) api.observerSlaveHandle()).observer;
    }

    /** A sensor's or switch's duration notifications; the answer comes through the slave observer. */
    @Override
    public byte toDeviceSlaveDurationNotifyGet(final String homeId, final int deviceId) {
        final StateType state = reach(homeId, deviceId);
        List<SlaveDurationNotify> kept = state == StateType.OK ? HomeCloud.get().home(homeId).notifies.get(deviceId) : null;
        final ArrayList<SlaveDurationNotify> list = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
        api.answer(() -> slaveObserver().fromDeviceSlaveDurationNotifyGet(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /** Adds (with the next id), changes or deletes a duration notification; the home's admin only. */
    @Override
    public byte toDeviceSlaveDurationNotifySet(final String homeId, final int deviceId, final ActionFullType action, SlaveDurationNotify notify) {
        StateType state = notify == null ? StateType.FAILED : reach(homeId, deviceId);
        if (state == StateType.OK && !HomeCloud.get().home(homeId).isAdmin(StandInHomeHandle.me())) {
            state = StateType.FAILED;
        }
        if (state == StateType.OK) {
            Map<Integer, List<SlaveDurationNotify>> all = HomeCloud.get().home(homeId).notifies;
            if (!all.containsKey(deviceId)) {
                all.put(deviceId, new ArrayList<>());
            }
            List<SlaveDurationNotify> list = all.get(deviceId);
            int index = -1;
            int next = 1;
            for (int i = 0; i < list.size(); i++) {
                next = Math.max(next, list.get(i).mNotifyId + 1);
                if (list.get(i).mNotifyId == notify.mNotifyId) {
                    index = i;
                }
            }
            if (action == ActionFullType.INSERT) {
                list.add(new SlaveDurationNotify(next, notify.mOnOff, notify.mBegin, notify.mEnd, notify.mWeek, notify.mDuration, notify.mValue));
            } else if (action == ActionFullType.UPDATE && index >= 0) {
                list.set(index, notify);
            } else if (action == ActionFullType.DELETE && index >= 0) {
                list.remove(index);
            } else {
                state = StateType.FAILED;
            }
        }
        final StateType answer = state;
        api.answer(() -> slaveObserver().fromDeviceSlaveDurationNotifySet(answer, homeId, deviceId, action));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
    /** Reads or switches a host's remote assistance; while on, it listens on a port of its own. */
    @Override
    public byte toDeviceRemoteAssist(final String homeId, final int deviceId, final CheckSetOnOff action) {
        final StateType state = reach(homeId, deviceId);
        Map<Integer, Integer> assists = state == StateType.OK ? HomeCloud.get().home(homeId).assists : new HashMap<>();
        if (action == CheckSetOnOff.SET_ON) {
            assists.put(deviceId, 20000 + deviceId);
        } else if (action == CheckSetOnOff.SET_OFF) {
            assists.remove(deviceId);
        }
        final Integer port = assists.get(deviceId);
        api.answer(() -> observer.fromDeviceRemoteAssist(state, homeId, deviceId, action, port != null, port == null ? 0 : port));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
