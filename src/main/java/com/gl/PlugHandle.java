package com.gl;

/**
 * Entry point for Wi-Fi plugs and switches: control, timers, cycle arming, delays and use
 * records. Each request returns a byte straight away; the results come back through the
 * PlugHandleObserver given to init.
 */
public abstract class PlugHandle {
    public abstract void init(PlugHandleObserver observer);

    /** The cached switch state of a plug. */
    public abstract PlugCtrlBackInfo getPlugState(String homeId, int deviceId);

    public abstract byte plugCtrl(String homeId, int deviceId, PlugCtrlState state);

    /** Push-switch request; the lamp detail screen sends (0, 0) when it refreshes the state. */
    public abstract byte plugPushSwitch(String homeId, int deviceId, byte action, byte value);

    /** Loads the timers; the answer is getPlugTimerListResp. */
    public abstract byte getPlugTimerList(String homeId, int deviceId);

    /** Adds, changes or deletes a timer; the answer is plugTimerActionResp. */
    public abstract byte plugTimerAction(String homeId, int deviceId, PlugTimerActionInfo actionInfo);

    /** Loads the cycle-arm timers; the answer is plugCycleArmListGetResp. */
    public abstract byte plugCycleArmListGet(String homeId, int deviceId);

    /** Sets a cycle-arm timer; the answer is plugCycleArmSetResp. */
    public abstract byte plugCycleArmSet(String homeId, int deviceId, PlugCycleArmInfo armInfo);

    /** Sets or checks a delayed action; the answer is plugDelayActResp. */
    public abstract byte plugDelayAct(String homeId, int deviceId, PlugDelayAction action, PlugDelayInfo delayInfo);

    /** Loads the use records; the answer is plugGetActRecordResp. */
    public abstract byte plugGetActRecord(String homeId, int deviceId);
}
