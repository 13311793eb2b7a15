/*
 * Receives the outcomes of sub-device work. Callbacks aimed at a host take deviceId, those aimed
 * at one sub-device take subId, and all but one get the StateType as their first argument.
 */
package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for sub-device requests made through SlaveHandle, ThinkerHandle and DeviceHandle:
 * scans, sub-device settings, macro panels, sirens, records and duration notifications.
 */
public abstract class SlaveHandleObserver {
    /**
     * The safeMode flag of SlaveHandle.toDeviceMacroPanelMode comes back here named rcMode.
     */
    public abstract void fromDeviceMacroPanelMode(StateType state, String homeId, int subId, boolean rcMode);

    public abstract void fromDeviceSlaveDurationNotifyGet(StateType state, String homeId, int subId, ArrayList<SlaveDurationNotify> notifyList);

    public abstract void fromDeviceSlaveDurationNotifySet(StateType state, String homeId, int subId, ActionFullType action);

    public abstract void thinkerMacroPanelCheckResp(StateType state, String homeId, int subId, boolean rcMode, ArrayList<MacroPanelInfo> panelInfoList);

    public abstract void thinkerMacroPanelSetResp(StateType state, String homeId, int subId, MacroPanelInfo panelInfo);

    public abstract void thinkerSafeRcSetResp(StateType state, String homeId, int subId, boolean rcMode);

    /**
     * Aimed at the host by deviceId, not at a sub-device; it also gets an ip string and a
     * channelLimit value.
     */
    public abstract void thinkerScanResp(StateType state, String homeId, int deviceId, String ip, int channelLimit);

    /** A scan ended; subId is the new sub-device when state is OK. */
    public abstract void thinkerScanResultResp(StateType state, String homeId, int deviceId, int subId);

    public abstract void thinkerSirenCheckResp(StateType state, String homeId, int subId, ArrayList<SirenInfo> sirenInfoList);

    public abstract void thinkerSirenSetResp(StateType state, String homeId, int subId, SirenInfo sirenInfo);

    public abstract void thinkerSubRecordResp(StateType state, String homeId, int subId, ArrayList<SubRecordInfo> records);

    /**
     * deviceId here is the host, and subId names the sub-device the set applied to, together with
     * the ActionFullType that was used.
     */
    public abstract void thinkerSubSetResp(StateType state, String homeId, int deviceId, ActionFullType action, int subId);

    /**
     * Unlike every other callback here, the argument order is homeId, deviceId and then state, so
     * an implementation can't copy a sibling signature.
     */
    public abstract void fromConnectModuleClearResp(String homeId, int deviceId, StateType state);
}
