package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for PlugHandle requests. Each receives a StateType for the outcome and the device
 * named in the request. Control requests (plugCtrl, plugPushSwitch) are answered through
 * DeviceHandleObserver.deviceStateCtrlResp.
 */
public abstract class PlugHandleObserver {
    public abstract void getPlugTimerListResp(StateType state, String homeId, int deviceId, ArrayList<PlugTimerInfo> timerList);

    public abstract void plugTimerActionResp(StateType state, String homeId, int deviceId, PlugTimerActionAckInfo ackInfo);

    public abstract void plugCycleArmListGetResp(StateType state, String homeId, int deviceId, ArrayList<PlugCycleArmInfo> armList);

    /** state is OK on success and FULL_ERROR when no more cycle-arm timers fit. */
    public abstract void plugCycleArmSetResp(StateType state, String homeId, int deviceId);

    public abstract void plugDelayActResp(StateType state, String homeId, int deviceId, PlugDelayActAckInfo ackInfo);

    public abstract void plugGetActRecordResp(StateType state, String homeId, int deviceId, ArrayList<PlugActRecord> records);
}
