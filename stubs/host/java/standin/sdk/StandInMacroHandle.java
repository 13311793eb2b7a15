package standin.sdk;

import com.gl.*;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's MacroHandle: a home's scenes, kept in the stand-in
 * {@link HomeCloud} with their conditions and actions. A scene runs on the home's control center,
 * so running one needs the center online; running applies its actions to the devices (after each
 * action's delay) and is written to the home's records. The center runs automatic scenes: on a
 * device's report ({@link HomeCloud#report}) and at their times.
 */
public class StandInMacroHandle extends MacroHandle {
    private final StandInApi api;
    private MacroHandleObserver observer;

    StandInMacroHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(MacroHandleObserver observer) {
        this.observer = observer;
        HomeCloud.get().scenesHost = this;
        new Handler(Looper.getMainLooper()).post(clock);
    }

    @Override
    public ArrayList<MacroInfo> macroListLoad(String home) {
        ArrayList<MacroInfo> list = new ArrayList<>();
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        if (stored != null) {
            for (MacroInfo m : stored.scenes) {
                list.add(new MacroInfo(m.mMacroId, m.mName, m.mIcon, m.mAutoOn, m.mPushOn, m.mMembers,
                        new ArrayList<>(m.mTriggers), m.mOrder));
            }
        }
        return list;
    }

    @Override
    public byte macroGetReq(final String home) {
        final StateType state = HomeCloud.get().visible(home) == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.macroGetResp(state, home));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte macroExecuteReq(final String home, final int macro) {
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        MacroInfo scene = stored == null ? null : stored.scene(macro);
        DeviceInfo center = stored == null ? null : stored.center();
        final StateType state;
        if (scene == null || center == null) {
            state = StateType.FAILED;
        } else if (!stored.online(center)) {
            state = StateType.OFFLINE_ERROR;
        } else {
            run(stored, scene, StandInHomeHandle.me(), 0);
            state = StateType.OK;
        }
        api.answer(() -> observer.macroExecuteResp(state, home, macro));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * Runs a scene: records it, sets its security mode and applies its actions; a scene run by a
     * scene goes at most a few deep.
     */
    void run(HomeCloud.Home home, MacroInfo scene, String by, int depth) {
        home.record("Scene " + scene.mName + " ran (" + by + ")");
        MacroFullInfo full = home.sceneDetails.get(scene.mMacroId);
        if (full != null && full.mSecurityType != null && full.mSecurityType != SecurityModeType.NONE) {
            home.securityMode = full.mSecurityType;
        }
        for (final ActionInfo action : full == null ? new ArrayList<ActionInfo>() : full.mActions) {
            if (action.mType == MacroActionType.MACRO) {
                MacroInfo other = home.scene(action.mCtrlMacro);
                if (other != null && depth < 3) {
                    run(home, other, by, depth + 1);
                }
            } else if (action.mDelay > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> apply(home, action), action.mDelay * 1000L);
            } else {
                apply(home, action);
            }
        }
    }

    /**
     * A sensor that the security mode arms raises the alarm (and the mode's actions run); the host
     * runs each automatic scene that the report triggers while its limit conditions hold (the
     * security mode, a device's last report, the valid hours and days).
     */
    void reported(HomeCloud.Home home, DeviceInfo device, String value) {
        if ("1".equals(value) && StandInSecurityHandle.armed(home, device)) {
            home.record(device.mName + " raised the alarm");
            for (ActionInfo action : home.modes.get(home.securityMode).mActions) {
                apply(home, action);
            }
            final String homeId = home.id;
            final int deviceId = device.mDeviceId;
            api.answer(() -> ((NotJoined.CenterHandle) api.observerCenterHandle()).observer.onThinkerShowAlarmResponse(homeId, deviceId));
        }
        for (MacroInfo scene : new ArrayList<>(home.scenes)) {
            MacroFullInfo full = home.sceneDetails.get(scene.mMacroId);
            if (!scene.mAutoOn || full == null) {
                continue;
            }
            boolean triggered = false;
            for (ConditionInfo c : full.mTriggers) {
                triggered |= deviceOf(home, c.mMd5, c.mSubId) == device
                        && (c.mType == ConditionType.DEVICE ? value.equals(c.mValue) : measured(home, device, c));
            }
            if (triggered && allowed(home, full)) {
                run(home, scene, "auto", 0);
            }
        }
    }

    /** The host's clock: each minute, the automatic scenes whose time trigger is now run, and the YKB minis' timers. */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            java.util.Calendar now = java.util.Calendar.getInstance();
            int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
            int day = (now.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7; // Monday is bit 0
            for (HomeCloud.Home home : new ArrayList<>(HomeCloud.get().homes.values())) {
                for (MacroInfo scene : new ArrayList<>(home.scenes)) {
                    MacroFullInfo full = home.sceneDetails.get(scene.mMacroId);
                    boolean due = false;
                    for (ConditionInfo c : full == null || !scene.mAutoOn ? new ArrayList<ConditionInfo>() : full.mTriggers) {
                        due |= c.mType == ConditionType.TIMER && c.mTime == minute && (c.mWeek == 0 || (c.mWeek & (1 << day)) != 0);
                    }
                    if (due && allowed(home, full)) {
                        StandInMacroHandle.this.run(home, scene, "timer", 0);
                    }
                }
                ((StandInSmartPiHandle) api.observerSmartPiHandle()).clock(home, minute, day);
            }
            new Handler(Looper.getMainLooper()).postDelayed(this,
                    60000 - now.get(java.util.Calendar.SECOND) * 1000 - now.get(java.util.Calendar.MILLISECOND));
        }
    };

    /** A temperature, humidity or light condition holds for what the sensor measures now ({@code Home.readings}). */
    private boolean measured(HomeCloud.Home home, DeviceInfo device, ConditionInfo c) {
        int[] reading = home.readings.get(device.mDeviceId);
        int index = c.mType == ConditionType.TEMPERATURE ? 0 : c.mType == ConditionType.HUMIDITY ? 1
                : c.mType == ConditionType.ILLUMINANCE ? 2 : -1;
        if (reading == null || index < 0) {
            return false;
        }
        int now = index == 0 ? reading[0] / 10 : reading[index];
        ConditionUtil util = api.conditionUtil();
        boolean bigger = index == 2 ? util.getIlluminanceBigger(c.mValue) : util.getTempHumBigger(c.mValue);
        int limit = index == 2 ? util.getIlluminanceValue(c.mValue) : util.getTempHumValue(c.mValue);
        return bigger ? now > limit : now < limit;
    }

    private static boolean allowed(HomeCloud.Home home, MacroFullInfo full) {
        boolean allowed = true;
        for (ConditionInfo c : full.mAdditions) {
            allowed &= holds(home, c);
        }
        return allowed;
    }

    private static boolean holds(HomeCloud.Home home, ConditionInfo c) {
        switch (c.mType) {
            case SECURITY_MODE:
                return home.securityMode == c.mSecurityType;
            case DEVICE:
                DeviceInfo device = deviceOf(home, c.mMd5, c.mSubId);
                return device != null && c.mValue.equals(home.reported.get(device.mDeviceId));
            case VALID_TIME:
                java.util.Calendar now = java.util.Calendar.getInstance();
                int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
                int day = (now.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7; // Monday is bit 0
                boolean inHours = c.mBegin <= c.mEnd ? minute >= c.mBegin && minute <= c.mEnd : minute >= c.mBegin || minute <= c.mEnd;
                return inHours && (c.mWeek & (1 << day)) != 0;
            default:
                return true;
        }
    }

    /** The device an action or condition names: by its md5 and, on a host, its number. */
    static DeviceInfo deviceOf(HomeCloud.Home home, String md5, int subId) {
        for (DeviceInfo device : home.devices) {
            if (md5 != null && md5.equals(device.mMd5) && device.mSubId == subId) {
                return device;
            }
        }
        return null;
    }

    /**
     * A device action: a curtain goes to its position, a dimmer or bulb to its light (a brightness
     * alone, without on/off, too), a siren sounds (written to the records), a manipulator on or off,
     * a remote's host sends the key, a switch or socket switches its roads.
     */
    void apply(HomeCloud.Home home, ActionInfo action) {
        DeviceInfo device = deviceOf(home, action.mMd5, action.mSubId);
        if (action.mType != MacroActionType.DEVICE || device == null || !home.online(device)) {
            return;
        }
        boolean slave = device.mMainType == DeviceMainType.SLAVE;
        int type = device.mSubType;
        if (slave ? type == SlaveType.CURTAIN.ordinal() : type == GlDevType.WIFI_CURTAIN.ordinal()) {
            home.curtains.put(device.mDeviceId, (int) api.actionUtil().getCurtainState(action.mValue));
        } else if (slave ? type == SlaveType.DIMMER_SWITCH.ordinal()
                : type == GlDevType.RGBW_BULB.ordinal() || type == GlDevType.RGBW_LIGHT_STRIP.ordinal()) {
            LightSwitchState light = api.actionUtil().getLightSwitchActionInfo(action.mValue);
            if (light.mCtrlOnOff || light.mLight > 0) {
                home.lights.put(device.mDeviceId, light.mOnOff ? Math.max(light.mLight, 1) : 0);
            }
        } else if (slave && type == SlaveType.SIREN.ordinal()) {
            home.record(device.mName + " sounded for " + api.actionUtil().getSirenSecond(action.mValue) + " s");
        } else if (slave && type == SlaveType.MANIPULATOR.ordinal()) {
            SwitchCtrlInfo info = StandInActionUtil.switchInfo(action.mValue);
            if (info.mACtrl && info.mAOn) {
                home.manipulatorsOn.add(device.mDeviceId);
            } else if (info.mACtrl) {
                home.manipulatorsOn.remove(device.mDeviceId);
            }
        } else if (device.mMainType == DeviceMainType.DATABASE || device.mMainType == DeviceMainType.CUSTOM) {
            // the host sends the key's learned signal, or the IR library data the action carries
            java.util.Map<Integer, String> learned = home.learned.get(device.mDeviceId);
            String signal = action.mIrData != null && !action.mIrData.isEmpty() ? action.mIrData
                    : learned == null ? null : learned.get(api.actionUtil().getRCKey(action.mValue) & 0xff);
            if (signal != null) {
                home.sent(device.mDeviceId).add(signal);
            }
        } else {
            SwitchCtrlInfo info = StandInActionUtil.switchInfo(action.mValue);
            boolean[] ctrl = {info.mACtrl, info.mBCtrl, info.mCCtrl, info.mDCtrl};
            boolean[] to = {info.mAOn, info.mBOn, info.mCOn, info.mDOn};
            boolean[] on = slave ? home.switches.computeIfAbsent(device.mDeviceId, id -> new boolean[4]) : home.plug(device.mDeviceId).on;
            for (int i = 0; i < 4; i++) {
                if (ctrl[i]) {
                    on[i] = to[i];
                }
            }
        }
        final String homeId = home.id;
        final int deviceId = device.mDeviceId;
        api.answer(() -> ((StandInDeviceHandle) api.observerDeviceHandle()).observer().deviceStateChangeResp(StateType.OK, homeId, deviceId));
    }

    /** The admin adds (a new id), changes or deletes a scene; a new or changed one needs a name. */
    @Override
    public byte macroSetReq(final String home, final ActionFullType actionType, MacroFullInfo macro) {
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        MacroInfo scene = stored == null || macro == null ? null : stored.scene(macro.mMacroId);
        boolean named = macro != null && macro.mName != null && !macro.mName.trim().isEmpty();
        StateType state = StateType.FAILED;
        MacroFullInfo answer = macro;
        if (stored != null && stored.isAdmin(StandInHomeHandle.me())) {
            if (actionType == ActionFullType.INSERT && named) {
                scene = stored.addScene(macro.mName.trim());
                state = StateType.OK;
            } else if (actionType == ActionFullType.UPDATE && named && scene != null) {
                scene.mName = macro.mName.trim();
                state = StateType.OK;
            } else if (actionType == ActionFullType.DELETE && scene != null) {
                stored.scenes.remove(scene);
                stored.sceneDetails.remove(scene.mMacroId);
                final int gone = scene.mMacroId;
                stored.quick.removeIf(quick -> quick.mType == HomeQuickType.MACRO && quick.mMacroId == gone);
                state = StateType.OK;
            }
            if (state == StateType.OK && actionType != ActionFullType.DELETE) {
                scene.mIcon = macro.mIcon;
                scene.mAutoOn = macro.mAutoOn;
                scene.mPushOn = macro.mPushOn;
                scene.mMembers = macro.mMembers == null ? "" : macro.mMembers;
                scene.mTriggers = conditions(macro.mTriggers);
                MacroFullInfo kept = copy(macro);
                kept.mMacroId = scene.mMacroId;
                kept.mName = scene.mName;
                kept.mOrder = scene.mOrder;
                stored.sceneDetails.put(scene.mMacroId, kept);
                answer = copy(kept);
            }
        }
        final StateType result = state;
        final MacroFullInfo full = answer;
        api.answer(() -> observer.macroSetResp(result, home, actionType, full));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte macroDetailReq(final String home, final int macro) {
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        MacroInfo scene = stored == null ? null : stored.scene(macro);
        final StateType state = scene == null ? StateType.FAILED : StateType.OK;
        MacroFullInfo kept = scene == null ? null : stored.sceneDetails.get(macro);
        final MacroFullInfo full = scene == null ? null : kept != null ? copy(kept)
                : new MacroFullInfo(scene.mMacroId, scene.mName, scene.mIcon, scene.mAutoOn, scene.mPushOn, scene.mMembers,
                conditions(scene.mTriggers), new ArrayList<>(), new ArrayList<>(), scene.mOrder, SecurityModeType.NONE);
        api.answer(() -> observer.macroDetailResp(state, home, full));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private static ArrayList<ConditionInfo> conditions(ArrayList<ConditionInfo> list) {
        ArrayList<ConditionInfo> copy = new ArrayList<>();
        for (ConditionInfo c : list == null ? copy : list) {
            copy.add(new ConditionInfo(c.mType, c.mMd5, c.mSubId, c.mValue, c.mTime, c.mWeek, c.mBegin, c.mEnd, c.mDuration,
                    c.mUnlockPWDID, c.mSecurityType));
        }
        return copy;
    }

    /** A scene with its own lists: changing a copy leaves the kept one as it was. */
    private static MacroFullInfo copy(MacroFullInfo m) {
        ArrayList<ActionInfo> actions = new ArrayList<>();
        for (ActionInfo a : m.mActions == null ? actions : m.mActions) {
            actions.add(new ActionInfo(a.mMd5, a.mSubId, a.mValue, a.mCtrlMacro, a.mType, a.mJdPlay, a.mVoice, a.mMtsUid, a.mIrData,
                    a.mSubIdList == null ? new ArrayList<>() : new ArrayList<>(a.mSubIdList), a.mDelay));
        }
        return new MacroFullInfo(m.mMacroId, m.mName, m.mIcon, m.mAutoOn, m.mPushOn, m.mMembers, conditions(m.mTriggers),
                conditions(m.mAdditions), actions, m.mOrder, m.mSecurityType);
    }

    @Override public byte macroSetReqDeleteSimpleMacro(String home, MacroInfo macro) { throw NotJoined.notJoined("MacroHandle.macroSetReqDeleteSimpleMacro"); }
    @Override public byte toDeviceSetDefaultMacroListReq(String home, ArrayList<MacroFullInfo> macro) { throw NotJoined.notJoined("MacroHandle.toDeviceSetDefaultMacroListReq"); }
    @Override public byte macroMultipleDeleteReq(String home, ArrayList<Integer> macroIds) { throw NotJoined.notJoined("MacroHandle.macroMultipleDeleteReq"); }
    @Override public byte macroOrderReq(String home, ArrayList<OrderInfo> macroOrder) { throw NotJoined.notJoined("MacroHandle.macroOrderReq"); }
}
