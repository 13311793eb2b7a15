package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for Smart Pi timers: the list, one timer's detail, and the result of a change.
 */
public abstract class SmartPiHandleObserver {
    public abstract void fromDeviceSmartPiTimerDetail(StateType state, String homeId, int deviceId, SmartPiTimerFull timerInfo);

    public abstract void fromDeviceSmartPiTimerList(StateType state, String homeId, int deviceId, ArrayList<SmartPiTimerSimple> listInfo);

    public abstract void fromDeviceSmartPiTimerSet(StateType state, String homeId, int deviceId, SingleTimerActionType action);
}
