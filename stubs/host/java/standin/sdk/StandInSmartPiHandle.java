package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native SDK's SmartPiHandle: each YKB mini's timers, kept in the stand-in
 * {@link HomeCloud} ({@code Home.piTimers}) with the keys they send. A YKB that does not answer
 * refuses every request. At a timer's time (the control center's clock, {@link StandInMacroHandle})
 * the YKB sends the timer's keys as it sends any remote key.
 */
public class StandInSmartPiHandle extends SmartPiHandle {
    private final StandInApi api;
    private SmartPiHandleObserver observer;

    StandInSmartPiHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(SmartPiHandleObserver observer) {
        this.observer = observer;
    }

    /** The timers of a YKB, kept from the first request it answers. */
    private static List<SmartPiTimerFull> timers(String homeId, int deviceId) {
        return HomeCloud.get().home(homeId).piTimers.computeIfAbsent(deviceId, id -> new ArrayList<>());
    }

    private static SmartPiTimerFull copy(SmartPiTimerFull t, int id) {
        ArrayList<SmartPiTimerAction> actions = new ArrayList<>();
        for (SmartPiTimerAction a : t.mActionList == null ? actions : t.mActionList) {
            actions.add(new SmartPiTimerAction(a.mSubId, a.mValue, a.mDelay, a.mIrData));
        }
        return new SmartPiTimerFull(id, t.mTime, t.mWeek, t.mOnOff, actions);
    }

    @Override
    public byte toDeviceSmartPiTimerList(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        final ArrayList<SmartPiTimerSimple> list = new ArrayList<>();
        for (SmartPiTimerFull t : state == StateType.OK ? timers(homeId, deviceId) : new ArrayList<SmartPiTimerFull>()) {
            list.add(new SmartPiTimerSimple(t.mTimerId, t.mTime, t.mWeek, t.mOnOff));
        }
        api.answer(() -> observer.fromDeviceSmartPiTimerList(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** One timer with its keys; a timer the YKB does not have is answered FAILED (with no keys). */
    @Override
    public byte toDeviceSmartPiTimerDetail(final String homeId, final int deviceId, int timerId) {
        StateType reached = StandInDeviceHandle.reach(homeId, deviceId);
        SmartPiTimerFull found = null;
        for (SmartPiTimerFull t : reached == StateType.OK ? timers(homeId, deviceId) : new ArrayList<SmartPiTimerFull>()) {
            if (t.mTimerId == timerId) {
                found = copy(t, timerId);
            }
        }
        final StateType state = reached != StateType.OK ? reached : found == null ? StateType.FAILED : StateType.OK;
        final SmartPiTimerFull info = found != null ? found : new SmartPiTimerFull(timerId, 0, 0, false, new ArrayList<>());
        api.answer(() -> observer.fromDeviceSmartPiTimerDetail(state, homeId, deviceId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Adds a timer (a new id), deletes or changes one by its id. */
    @Override
    public byte toDeviceSmartPiTimerSet(final String homeId, final int deviceId, final SingleTimerActionType action, SmartPiTimerFull timerInfo) {
        StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            List<SmartPiTimerFull> kept = timers(homeId, deviceId);
            state = StateType.FAILED;
            int index = -1;
            int next = 1;
            for (int i = 0; timerInfo != null && i < kept.size(); i++) {
                index = kept.get(i).mTimerId == timerInfo.mTimerId ? i : index;
                next = Math.max(next, kept.get(i).mTimerId + 1);
            }
            if (timerInfo != null && action == SingleTimerActionType.SINGLE_TIMER_ADD) {
                kept.add(copy(timerInfo, next));
                state = StateType.OK;
            } else if (index >= 0 && action == SingleTimerActionType.SINGLE_TIMER_CHANGE) {
                kept.set(index, copy(timerInfo, timerInfo.mTimerId));
                state = StateType.OK;
            } else if (index >= 0 && action != null) {
                kept.remove(index);
                state = StateType.OK;
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.fromDeviceSmartPiTimerSet(answer, homeId, deviceId, action));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * The control center's clock at a minute (day: bit of the week day, Monday bit 0): each YKB
     * that answers sends the keys of its timers that are on and due, through its remotes.
     */
    void clock(HomeCloud.Home home, int minute, int day) {
        StandInMacroHandle macro = (StandInMacroHandle) api.observerMacroHandle();
        for (java.util.Map.Entry<Integer, List<SmartPiTimerFull>> entry : home.piTimers.entrySet()) {
            DeviceInfo ykb = home.device(entry.getKey());
            for (SmartPiTimerFull t : ykb == null || !home.online(ykb) ? new ArrayList<SmartPiTimerFull>() : entry.getValue()) {
                if (t.mOnOff && t.mTime == minute && (t.mWeek == 0 || (t.mWeek & (1 << day)) != 0)) {
                    for (SmartPiTimerAction a : t.mActionList) {
                        macro.apply(home, new ActionInfo(ykb.mMd5, a.mSubId, a.mValue, 0, MacroActionType.DEVICE, "", "", "",
                                a.mIrData, new ArrayList<Integer>(), 0));
                    }
                }
            }
        }
    }
}
