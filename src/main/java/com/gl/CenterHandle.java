package com.gl;

/**
 * Entry point for the control center of a home: location (tag) state. Each request returns a
 * byte straight away; the results come back through the CenterHandleObserver given to init.
 */
public abstract class CenterHandle {
    public abstract void init(CenterHandleObserver observer);

    /** Checks or changes the location state of a home; the answer is fromDeviceLocationState. */
    public abstract byte toDeviceLocationState(String homeId, LocationStateAction action);

    public abstract byte deviceLightMultCtrlGetReq(String homeId, int deviceId);

    public abstract byte deviceLightMultCtrlSetReq(String homeId, int deviceId, ActionFullType action, LightMultCtrlInfo info);
}
