package standin.sdk;

import com.gl.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native SDK's ThinkerHandle, the part for a home's devices and hosts: renaming
 * or removing a device (thinkerSubSetReqSub UPDATE or DELETE, or INSERT of a remote on a host, the home's admin only; answered through the slave observer
 * as the library does), switching a sub-device's roads, curtains and manipulators, opening a door lock, a host's reading, calibration and GSM module, macro panel keys and security remote modes, the keys a host learns for a remote, and its router settings (thinkerSetRouterInfo: the
 * GetWifiSetting, SettingWifi, GetWanSetting, SettingWan and GetWifiList messages), kept in the
 * stand-in {@link HomeCloud}. Its other requests belong to parts not joined yet.
 */
public class StandInThinkerHandle extends NotJoined.ThinkerHandle {
    private final StandInApi api;

    StandInThinkerHandle(StandInApi api) {
        this.api = api;
    }

    /** What the host measures: the home's reading for its control center, nothing for another host. */
    @Override
    public TempAndHumInfo getThinkerTempAndHum(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo center = home == null ? null : home.center();
        return center != null && center.mDeviceId == deviceId && home.online(center)
                ? new TempAndHumInfo(home.temperatureTen, home.humidity) : new TempAndHumInfo(0, 0);
    }

    /** A road of a sub-device switch (1 to 4), switched and answered as the device handle does. */
    @Override
    public byte thinkerCtrlSwitchReq(String homeId, int deviceId, int road, boolean onOff) {
        return api.observerDeviceHandle().feedbackSwitchCtrl(homeId, deviceId, road, onOff);
    }

    /** A sub-device curtain: 0 to 100 is where it goes, -16 (240) stops it, as the slave control does. */
    @Override
    public byte thinkerCtrlCurtainReq(String homeId, int deviceId, byte position) {
        return api.observerSlaveControl().thinkerCtrlCurtainReq(homeId, deviceId, position & 0xff);
    }

    /** Switches a manipulator on or off. */
    @Override
    public byte ctrlManipulatorReq(String homeId, int deviceId, boolean onOff) {
        StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            Set<Integer> on = HomeCloud.get().home(homeId).manipulatorsOn;
            if (onOff) {
                on.add(deviceId);
            } else {
                on.remove(deviceId);
            }
        }
        ((StandInDeviceHandle) api.observerDeviceHandle()).answerCtrl(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private SlaveHandleObserver slaveObserver() {
        return ((NotJoined.SlaveHandle) api.observerSlaveHandle()).observer;
    }

    /**
     * What the keys of a macro panel or security remote do (every key in key order, an unset one
     * CLEAN; a one-key panel has one, the others four), and whether it is in security mode.
     */
    @Override
    public byte thinkerMacroPanelCheckReq(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        final ArrayList<MacroPanelInfo> keys = new ArrayList<>();
        boolean safe = false;
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            List<MacroPanelInfo> kept = home.panels.getOrDefault(deviceId, new ArrayList<>());
            int count = home.device(deviceId).mSubType == SlaveType.MACRO_KEY_1.ordinal() ? 1 : 4;
            for (int road = 1; road <= count; road++) {
                MacroPanelInfo key = new MacroPanelInfo(road, MacroPanelType.CLEAN, 0, "");
                for (MacroPanelInfo set : kept) {
                    key = set.mRoad == road ? set : key;
                }
                keys.add(key);
            }
            safe = home.safeModes.contains(deviceId);
        }
        final boolean rcMode = safe;
        api.answer(() -> slaveObserver().thinkerMacroPanelCheckResp(state, homeId, deviceId, rcMode, keys));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Binds a key (its road) to what it does, in place of what it did. */
    @Override
    public byte thinkerMacroPanelSetReq(final String homeId, final int deviceId, final MacroPanelInfo key) {
        StateType state = key == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            Map<Integer, List<MacroPanelInfo>> panels = HomeCloud.get().home(homeId).panels;
            if (!panels.containsKey(deviceId)) {
                panels.put(deviceId, new ArrayList<>());
            }
            List<MacroPanelInfo> keys = panels.get(deviceId);
            keys.removeIf(kept -> kept.mRoad == key.mRoad);
            keys.add(new MacroPanelInfo(key.mRoad, key.mAction, key.mSubId, key.mState));
        }
        final StateType answer = state;
        api.answer(() -> slaveObserver().thinkerMacroPanelSetResp(answer, homeId, deviceId, key));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Puts a security remote in security mode (its keys arm and disarm) or back to scene keys. */
    @Override
    public byte thinkerSafeRcSetReq(final String homeId, final int deviceId, final boolean safeMode) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            StandInSlaveHandle.safeMode(homeId, deviceId, safeMode);
        }
        api.answer(() -> slaveObserver().thinkerSafeRcSetResp(state, homeId, deviceId, safeMode));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private RcHandleObserver rcObserver() {
        return ((NotJoined.RcHandle) api.observerRCHandle()).observer;
    }

    /**
     * A remote's keys, as the host keeps them (the list the app reorders in place); a library TV,
     * set-top box or IPTV box has every key of its kind, named as the IR library names them.
     */
    @Override
    public ArrayList<KeyInfo> getKeyList(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        if (device == null) {
            return new ArrayList<>();
        }
        if (!home.keys.containsKey(deviceId)) {
            home.keys.put(deviceId, new ArrayList<>());
            Enum<?>[] kind = device.mMainType != DeviceMainType.DATABASE ? new Enum<?>[0]
                    : device.mSubType == DatabaseType.TV.ordinal() ? DbTvKeyType.values()
                    : device.mSubType == DatabaseType.STB.ordinal() ? DbStbKeyType.values()
                    : device.mSubType == DatabaseType.IPTV.ordinal() ? DbIptvKeyType.values() : new Enum<?>[0];
            for (Enum<?> key : kind) {
                String name = key.name().substring(key.name().indexOf('_') + 1).toLowerCase(java.util.Locale.ROOT);
                home.keys.get(deviceId).add(new KeyInfo(key.ordinal(), ThinkerStudyType.IR.ordinal(), key.ordinal(), null, name));
            }
        }
        return home.keys.get(deviceId);
    }

    @Override
    public byte thinkerKeyGetReq(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        api.answer(() -> rcObserver().thinkerKeyGetResp(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * The host learns a key: it takes the next signal pointed at it and keeps it for that key of
     * the remote; with none, learning times out.
     */
    @Override
    public byte thinkerStudyReq(final String homeId, final int deviceId, final ThinkerStudyType type, final byte key) {
        StateType reach = StandInDeviceHandle.reach(homeId, deviceId);
        String signal = null;
        if (reach == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            signal = home.signals.poll();
            if (signal != null) {
                if (!home.learned.containsKey(deviceId)) {
                    home.learned.put(deviceId, new HashMap<>());
                }
                home.learned.get(deviceId).put((int) key, signal);
            }
        }
        final StudyState state = signal != null ? StudyState.SUCCESS : reach == StateType.OK ? StudyState.TIMEOUT : StudyState.FAILED;
        final String data = signal == null ? "" : signal;
        api.answer(() -> observer.onThinkerStudyResponse(homeId, deviceId, state, type.ordinal(), data));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Adds, changes or deletes a key of a remote; the list changes before the answer. */
    @Override
    public byte thinkerKeySetReq(final String homeId, final int deviceId, ActionFullType action, KeyInfo key) {
        StateType state = key == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            ArrayList<KeyInfo> keys = getKeyList(homeId, deviceId);
            int index = -1;
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).mKeyId == key.mKeyId) {
                    index = i;
                }
            }
            KeyInfo copy = new KeyInfo(key.mKeyId, key.mStudyType, key.mOrder, key.mIcon, key.mName);
            if (action == ActionFullType.DELETE && index >= 0) {
                keys.remove(index);
                Map<Integer, String> learned = HomeCloud.get().home(homeId).learned.get(deviceId);
                if (learned != null) {
                    learned.remove(key.mKeyId);
                }
            } else if (action == ActionFullType.INSERT && index < 0 || action == ActionFullType.UPDATE && index >= 0) {
                if (index >= 0) {
                    keys.set(index, copy);
                } else {
                    keys.add(copy);
                }
            } else {
                state = StateType.FAILED;
            }
        }
        final StateType answer = state;
        api.answer(() -> rcObserver().thinkerKeySetResp(answer, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The host's GSM module: calls and SMS on, Chinese (0) until set. */
    private GSMModelInfo gsm(String homeId, int deviceId) {
        Map<Integer, GSMModelInfo> all = HomeCloud.get().home(homeId).gsm;
        if (!all.containsKey(deviceId)) {
            all.put(deviceId, new GSMModelInfo(true, true, 0));
        }
        return all.get(deviceId);
    }

    @Override
    public byte toDeviceGSMInfoGet(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        GSMModelInfo kept = state == StateType.OK ? gsm(homeId, deviceId) : null;
        final GSMModelInfo info = kept == null ? null : new GSMModelInfo(kept.mCallOn, kept.mSmsOn, kept.mLanguage);
        api.answer(() -> observer.fromDeviceGSMInfoGet(state, homeId, deviceId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceGSMCallSet(final String homeId, final int deviceId, boolean on) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            gsm(homeId, deviceId).mCallOn = on;
        }
        api.answer(() -> observer.fromDeviceGSMCallSet(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceGSMSmsSet(final String homeId, final int deviceId, boolean on) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            gsm(homeId, deviceId).mSmsOn = on;
        }
        api.answer(() -> observer.fromDeviceGSMSmsSet(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceGSMLangSet(final String homeId, final int deviceId, int language) {
        final StateType state = language == 0 || language == 1 ? StandInDeviceHandle.reach(homeId, deviceId) : StateType.FAILED;
        if (state == StateType.OK) {
            gsm(homeId, deviceId).mLanguage = language;
        }
        api.answer(() -> observer.fromDeviceGSMLangSet(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** A sub-device door lock opens with the signed-in member's app password. */
    @Override
    public byte thinkerCtrlDoorLockReq(String homeId, int deviceId, String password) {
        return api.doorLock().open(homeId, deviceId, password);
    }

    /** The calibration offsets the device keeps (none until set). */
    @Override
    public byte toDeviceTempHumOffsetGet(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        int[] offset = state == StateType.OK ? HomeCloud.get().home(homeId).offsets.get(deviceId) : null;
        final TempHumInfo info = offset == null ? new TempHumInfo(0, 0) : new TempHumInfo(offset[0], offset[1]);
        api.answer(() -> observer.fromDeviceTempHumOffsetGet(state, homeId, deviceId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceTempHumOffsetSet(final String homeId, final int deviceId, TempHumInfo offset) {
        StateType state = offset == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.get().home(homeId).offsets.put(deviceId, new int[]{offset.mTempOffset, offset.mHumOffset});
        }
        final StateType answer = state;
        api.answer(() -> observer.fromDeviceTempHumOffsetSet(answer, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The message is a JSON object sent as a quoted string; the answer echoes its action. */
    @Override
    public byte thinkerSetRouterInfo(final String homeId, final int deviceId, String message) {
        if (StandInDeviceHandle.reach(homeId, deviceId) != StateType.OK) {
            return SylarexSDK.REQ_SEND_SUCCESS;
        }
        HomeCloud.Home home = HomeCloud.get().home(homeId);
        try {
            JSONObject request = new JSONObject(new JSONTokener(message).nextValue().toString());
            JSONObject router = home.routers.get(deviceId);
            if (router == null) {
                router = new JSONObject().put("ssid", "").put("key", "").put("roto", "dhcp");
                home.routers.put(deviceId, router);
            }
            String action = request.getString("action");
            JSONObject answer = new JSONObject().put("action", action);
            switch (action) {
                case "GetWifiSetting":
                    answer.put("ssid", router.getString("ssid")).put("key", router.getString("key"));
                    break;
                case "GetWanSetting":
                    for (String key : new String[]{"roto", "ssid", "key", "ip", "mask", "gateway", "dns"}) {
                        answer.putOpt(key, router.opt(key));
                    }
                    break;
                case "SettingWifi":
                    router.put("ssid", request.getString("ssid")).put("key", request.optString("key"));
                    answer.put("result", 0);
                    break;
                case "SettingWan":
                    router.put("roto", request.getString("proto"));
                    for (String key : new String[]{"ssid", "key", "ip", "mask", "gateway"}) {
                        router.putOpt(key, request.opt(key));
                    }
                    // the host keeps its DNS servers as a list, as GetWanSetting answers them
                    router.putOpt("dns", request.has("dns") ? new JSONArray(java.util.Arrays.asList(request.getString("dns").split("[ ,]+"))) : null);
                    answer.put("result", 0);
                    break;
                case "GetWifiList":
                    answer.put("list", new JSONArray(home.wifiNearby));
                    break;
                default:
                    answer.put("result", 1);
                    break;
            }
            final String info = answer.toString();
            api.answer(() -> observer.onThinkerSetRouterInfoResponse(homeId, deviceId, info));
        } catch (JSONException e) {
            // not a message the host understands: no answer
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * A host scans for a sub-device in pairing mode (code 0; 5 stops the scan): the first one
     * waiting joins the home on this host, in the given room, named after its kind.
     */
    @Override
    public byte thinkerScanSlaveReq(final String homeId, final int deviceId, int roomId, boolean option, byte code) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo host = home == null ? null : home.device(deviceId);
        SlaveType found = code != 0 || host == null || !home.isAdmin(StandInHomeHandle.me()) ? null : home.pairing.poll();
        if (found != null) {
            String name = found.name().charAt(0) + found.name().substring(1).toLowerCase().replace('_', ' ');
            DeviceInfo added = home.addDevice(name, DeviceMainType.SLAVE, found.ordinal(), home.room(roomId) == null ? host.mRoomId : roomId);
            added.mMd5 = host.mMd5;
            final int subId = added.mSubId;
            api.answer(() -> slaveObserver().thinkerSubSetResp(StateType.OK, homeId, deviceId, ActionFullType.INSERT, subId));
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * A host records a 315 MHz sensor ("315m"; "cancel" stops): the first one triggered joins the
     * home on this host as the given kind, name and room. With none triggered the recording fails.
     */
    @Override
    public byte thinkerScanReq(final String homeId, final int deviceId, int roomId, String action, int securityType, String name) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo host = home == null ? null : home.device(deviceId);
        if (!"315m".equals(action) || host == null) {
            return SylarexSDK.REQ_SEND_SUCCESS;
        }
        String code = home.isAdmin(StandInHomeHandle.me()) ? home.rf315.poll() : null;
        final StateType state = code == null ? StateType.FAILED : StateType.OK;
        int subId = 0;
        if (code != null) {
            DeviceInfo added = home.addDevice(name, DeviceMainType.RF315M, securityType, home.room(roomId) == null ? host.mRoomId : roomId);
            added.mMd5 = host.mMd5;
            subId = added.mSubId;
        }
        final int answer = subId;
        api.answer(() -> slaveObserver().thinkerScanResultResp(state, homeId, deviceId, answer));
        if (state == StateType.OK) {
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte thinkerSubSetReqSub(final String homeId, final int deviceId, final ActionFullType action, SubDevInfo sub) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        String name = sub == null || sub.mName == null ? "" : sub.mName.trim();
        StateType state = StateType.FAILED;
        boolean admin = device != null && home.isAdmin(StandInHomeHandle.me());
        int newSubId = -1;
        if (action == ActionFullType.UPDATE && admin && !name.isEmpty()) {
            device.mName = name;
            state = StateType.OK;
        } else if (action == ActionFullType.DELETE && admin) {
            home.removeDevice(device);
            state = StateType.OK;
        } else if (action == ActionFullType.INSERT && home != null && home.isAdmin(StandInHomeHandle.me())
                && device != null && sub != null && !name.isEmpty()) {
            // a remote or sub-device added on this host, in the host's room
            DeviceInfo added = home.addDevice(name, sub.mMainType, sub.mSubType, device.mRoomId);
            added.mMd5 = device.mMd5;
            if (sub.mFileId != 0) {
                home.fileIds.put(added.mDeviceId, sub.mFileId);
            }
            newSubId = added.mSubId;
            state = StateType.OK;
        }
        final StateType answer = state;
        final int subId = newSubId >= 0 ? newSubId : sub == null ? 0 : sub.mSubId;
        api.answer(() -> ((NotJoined.SlaveHandle) api.observerSlaveHandle()).observer
                .thinkerSubSetResp(answer, homeId, deviceId, action, subId));
        if (answer == StateType.OK) {
            // the library then downloads the home's changed devices
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
