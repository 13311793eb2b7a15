package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for CenterHandle: alarms, multi-light control, center links and location state.
 */
public abstract class CenterHandleObserver {
    public abstract void deviceCloseAlarmResp(StateType state, String homeId, int deviceId);

    public abstract void deviceLightMultCtrlGetResp(StateType state, String homeId, int deviceId, ArrayList<LightMultCtrlInfo> lightMultCtrlInfoList);

    public abstract void deviceLightMultCtrlSetResp(StateType state, String homeId, int deviceId, ActionFullType action, LightMultCtrlInfo lightMultCtrlInfo);

    public abstract void fromDeviceCenterLinkGet(StateType state, String homeId, int deviceId, ArrayList<CenterLinkInfo> linkInfos);

    public abstract void fromDeviceLocationState(StateType state, String homeId, LocationStateAction action, boolean autoAlarm, ArrayList<LocationPartState> partStates);

    /** An alarm went off on a device of the home. */
    public abstract void onThinkerShowAlarmResponse(String homeId, int deviceId);
}
