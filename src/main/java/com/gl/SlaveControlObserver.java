package com.gl;

/**
 * Callbacks for SlaveControl requests. Each receives a StateType for the outcome and the
 * sub-device named in the request.
 */
public abstract class SlaveControlObserver {
    public abstract void ctrlLightSwitchResp(StateType state, String homeId, int deviceId);

    public abstract void thinkerCtrlCurtainResp(StateType state, String homeId, int deviceId);

    public abstract void thinkerCtrlAcPanelResp(StateType state, String homeId, int deviceId);
}
