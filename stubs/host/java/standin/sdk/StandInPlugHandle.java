package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's PlugHandle: Wi-Fi plugs (sockets with up to four outlets, the UV
 * lamp, the feedback switch) kept in the stand-in {@link HomeCloud}: outlets, timers, cycles,
 * delays and the record of each switching. A plug that does not answer refuses every request.
 * Control answers come through the device observer, the others through the plug observer.
 */
public class StandInPlugHandle extends PlugHandle {
    /** what a plug holds at most */
    static final int MAX_TIMERS = 16;
    private final StandInApi api;
    private PlugHandleObserver observer;

    StandInPlugHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(PlugHandleObserver observer) {
        this.observer = observer;
    }

    /** The plug of a device that answers, else null. */
    private static HomeCloud.Plug plug(String homeId, int deviceId) {
        return StandInDeviceHandle.reach(homeId, deviceId) == StateType.OK ? HomeCloud.get().home(homeId).plug(deviceId) : null;
    }

    @Override
    public PlugCtrlBackInfo getPlugState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        HomeCloud.Plug p = home == null ? new HomeCloud.Plug() : home.plug(deviceId);
        return new PlugCtrlBackInfo(p.on[0], p.on[1], p.on[2], p.on[3], p.voltage, p.watts, p.electricity, (byte) 25, p.watts > 0);
    }

    /** Switches the outlets the request names, and records each switching by the signed-in account. */
    @Override
    public byte plugCtrl(String homeId, int deviceId, PlugCtrlState state) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        if (p != null && state != null) {
            boolean[] ctrl = {state.mPlugCtrlOne, state.mPlugCtrlTwo, state.mPlugCtrlThree, state.mPlugCtrlFour};
            boolean[] to = {state.mPlugOneState, state.mPlugTwoState, state.mPlugThreeState, state.mPlugFourState};
            for (int i = 0; i < 4; i++) {
                if (ctrl[i]) {
                    p.on[i] = to[i];
                    record(p, i + 1, to[i]);
                }
            }
            // a UV lamp switched off ends its disinfection early
            int now = (int) (System.currentTimeMillis() / 1000);
            p.uvTick(now);
            if (ctrl[0] && !to[0] && p.uvMinutes > 0) {
                p.uvRecords.add(new DeviceStateRecord(now, DeviceStateRecordType.CANCEL, DeviceStateOperatorType.APP,
                        StandInHomeHandle.me(), now - p.uvStart));
                p.uvLast = now;
                p.uvMinutes = 0;
            }
        }
        ((StandInDeviceHandle) api.observerDeviceHandle()).answerCtrl(homeId, deviceId, StandInDeviceHandle.reach(homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    static void record(HomeCloud.Plug p, int outlet, boolean on) {
        p.records.add(new PlugActRecord((int) (System.currentTimeMillis() / 1000), (byte) outlet, (byte) (on ? 1 : 0), (byte) 1,
                StandInHomeHandle.me()));
    }

    /** action 0 asks whether pushes are on, 1 sets them (value 1 on, 0 off). */
    @Override
    public byte plugPushSwitch(String homeId, int deviceId, byte action, byte value) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        if (p != null && action == 1) {
            p.push = value == 1;
        }
        ((StandInDeviceHandle) api.observerDeviceHandle()).answerCtrl(homeId, deviceId, StandInDeviceHandle.reach(homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte getPlugTimerList(final String homeId, final int deviceId) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        final ArrayList<PlugTimerInfo> list = new ArrayList<>();
        if (p != null) {
            for (PlugTimerInfo t : p.timers) {
                list.add(copy(t, t.mTimerId));
            }
        }
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        api.answer(() -> observer.getPlugTimerListResp(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private static PlugTimerInfo copy(PlugTimerInfo t, byte id) {
        PlugCtrlState s = t.mTimerState;
        return new PlugTimerInfo(id, t.mTimerOrder, t.mTimerOnoff, s == null ? null : new PlugCtrlState(s.mPlugCtrlOne,
                s.mPlugCtrlTwo, s.mPlugCtrlThree, s.mPlugCtrlFour, s.mPlugOneState, s.mPlugTwoState, s.mPlugThreeState,
                s.mPlugFourState), t.mTimerWeek, t.mTimerDelayOnoff, t.mTimerName, t.mTimerTime, t.mTimerDelayTime);
    }

    /** Adds a timer (a new id; refused when the plug is full), changes or deletes one by its id. */
    @Override
    public byte plugTimerAction(final String homeId, final int deviceId, PlugTimerActionInfo info) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        StateType state = StateType.FAILED;
        PlugTimerActionStateAck ack = PlugTimerActionStateAck.TIMER_STATE_OK;
        byte id = info == null || info.mTimerInfo == null ? 0 : info.mTimerInfo.mTimerId;
        if (p != null && info != null && info.mTimerInfo != null) {
            int index = -1;
            for (int i = 0; i < p.timers.size(); i++) {
                if (p.timers.get(i).mTimerId == id) {
                    index = i;
                }
            }
            switch (info.mAction) {
                case PLUG_TIMER_ACTION_ADD:
                    if (p.timers.size() >= MAX_TIMERS) {
                        ack = PlugTimerActionStateAck.TIMER_STATE_FULL;
                        state = StateType.FULL_ERROR;
                    } else {
                        byte next = 1;
                        for (PlugTimerInfo t : p.timers) {
                            next = (byte) Math.max(next, t.mTimerId + 1);
                        }
                        id = next;
                        p.timers.add(copy(info.mTimerInfo, id));
                        state = StateType.OK;
                    }
                    break;
                case PLUG_TIMER_ACTION_CHANGE:
                    if (index >= 0) {
                        p.timers.set(index, copy(info.mTimerInfo, id));
                        state = StateType.OK;
                    }
                    break;
                case PLUG_TIMER_ACTION_DEL:
                    if (index >= 0) {
                        p.timers.remove(index);
                        state = StateType.OK;
                    }
                    break;
                default:
                    break;
            }
        }
        final StateType answer = state;
        final PlugTimerActionAckInfo ackInfo = new PlugTimerActionAckInfo(info == null ? null : info.mAction, ack, id);
        api.answer(() -> observer.plugTimerActionResp(answer, homeId, deviceId, ackInfo));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte plugCycleArmListGet(final String homeId, final int deviceId) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        final ArrayList<PlugCycleArmInfo> list = new ArrayList<>();
        if (p != null) {
            for (int switchId = 1; switchId <= 4; switchId++) {
                PlugCycleArmInfo a = p.cycles.get(switchId);
                if (a != null) {
                    list.add(copy(a));
                }
            }
        }
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        api.answer(() -> observer.plugCycleArmListGetResp(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private static PlugCycleArmInfo copy(PlugCycleArmInfo a) {
        return new PlugCycleArmInfo(a.mSwitchId, a.mOnOff, a.mOnTimer, a.mOffTimer, a.mFinalState, a.mWeek, a.mStartTime,
                a.mEndTime, a.mName);
    }

    /** One cycle per switch (1 to 4): the one set replaces the switch's cycle. */
    @Override
    public byte plugCycleArmSet(final String homeId, final int deviceId, PlugCycleArmInfo info) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (p != null && info != null && info.mSwitchId >= 1 && info.mSwitchId <= 4) {
            p.cycles.put((int) info.mSwitchId, copy(info));
            state = StateType.OK;
        }
        final StateType answer = state;
        api.answer(() -> observer.plugCycleArmSetResp(answer, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Sets an outlet's delay (outlet number mPlugDelayNum) and answers with every delay set. */
    @Override
    public byte plugDelayAct(final String homeId, final int deviceId, final PlugDelayAction action, PlugDelayInfo info) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        final ArrayList<PlugDelayInfo> all = new ArrayList<>();
        boolean ok = p != null && info != null;
        if (ok && info.mPlugDelayOnOff && !info.mPlugStateAfterDelay) {
            // on now, off when the time is up: a UV lamp's disinfection
            p.uvTick((int) (System.currentTimeMillis() / 1000));
            p.on[info.mPlugDelayNum] = true;
            p.uvStart = (int) (System.currentTimeMillis() / 1000);
            p.uvMinutes = info.mPlugDelay / 60;
            p.uvRecords.add(new DeviceStateRecord(p.uvStart, DeviceStateRecordType.OPEN, DeviceStateOperatorType.APP,
                    StandInHomeHandle.me(), info.mPlugDelay));
        }
        if (ok) {
            p.delays.put((int) info.mPlugDelayNum, new PlugDelayInfo(info.mPlugDelayNum, info.mPlugDelayOnOff, info.mPlugDelay,
                    info.mPlugStateAfterDelay));
            for (PlugDelayInfo d : p.delays.values()) {
                all.add(new PlugDelayInfo(d.mPlugDelayNum, d.mPlugDelayOnOff, d.mPlugDelay, d.mPlugStateAfterDelay));
            }
        }
        final StateType state = ok ? StateType.OK : StateType.FAILED;
        final PlugDelayActAckInfo ack = new PlugDelayActAckInfo(ok, action, all);
        api.answer(() -> observer.plugDelayActResp(state, homeId, deviceId, ack));
        if (ok) {
            api.answer(() -> ((StandInDeviceHandle) api.observerDeviceHandle()).observer().deviceStateChangeResp(StateType.OK, homeId, deviceId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The plug's switchings, newest first. */
    @Override
    public byte plugGetActRecord(final String homeId, final int deviceId) {
        HomeCloud.Plug p = plug(homeId, deviceId);
        final ArrayList<PlugActRecord> list = new ArrayList<>();
        if (p != null) {
            for (int i = p.records.size() - 1; i >= 0; i--) {
                PlugActRecord r = p.records.get(i);
                list.add(new PlugActRecord(r.mActTime, r.mActNum, r.mPlugState, r.mCtrlType, r.mCtrlUser));
            }
        }
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        api.answer(() -> observer.plugGetActRecordResp(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
