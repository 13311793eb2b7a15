package com.gl;

/**
 * Callbacks for RoomHandle requests. Each receives a StateType for the outcome and the home
 * named in the request.
 */
public abstract class RoomHandleObserver {
    public abstract void roomSetResp(StateType state, String homeId, ActionFullType action, RoomInfo room);

    public abstract void roomDeviceSetResp(StateType state, String homeId, ActionFullType action, DeviceInfo device);

    public abstract void roomDeviceQuickSetResp(StateType state, String homeId, int deviceId, ActionFullType action);

    public abstract void roomOrderResp(StateType state, String homeId);

    public abstract void roomDeviceOrderResp(StateType state, String homeId);

    public abstract void roomDeviceKeyOrderResp(StateType state, String homeId, int deviceId);
}
