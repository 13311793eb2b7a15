package com.gl;

/**
 * Handle for Smart Pi (YKB mini) devices and their timers. Each request returns a byte straight
 * away; the answers come back through the SmartPiHandleObserver given to init.
 */
public abstract class SmartPiHandle {
    public abstract void init(SmartPiHandleObserver observer);

    /** Loads the timers of a YKB mini; the answer is fromDeviceSmartPiTimerList. */
    public abstract byte toDeviceSmartPiTimerList(String homeId, int deviceId);

    /** Loads one timer with its actions; the answer is fromDeviceSmartPiTimerDetail. */
    public abstract byte toDeviceSmartPiTimerDetail(String homeId, int deviceId, int timerId);

    /** Adds, deletes or changes a timer (by its id); the answer is fromDeviceSmartPiTimerSet. */
    public abstract byte toDeviceSmartPiTimerSet(String homeId, int deviceId, SingleTimerActionType action, SmartPiTimerFull timerInfo);
}
