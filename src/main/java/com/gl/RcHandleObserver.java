package com.gl;

/**
 * Callbacks for remote-control requests. Each receives a StateType for the outcome and the
 * device named in the request.
 */
public abstract class RcHandleObserver {
    /** Answer to ThinkerHandle.thinkerKeyGetReq; the keys are then in ThinkerHandle.getKeyList. */
    public abstract void thinkerKeyGetResp(StateType state, String homeId, int deviceId);

    /** Answer to thinkerCtrlRcReq, thinkerCtrlDbIrReq and thinkerCtrlDbAc1Req. */
    public abstract void thinkerCtrlRcResp(StateType state, String homeId, int deviceId);

    public abstract void setChannelListResp(StateType state, String homeId, int deviceId);

    public abstract void thinkerKeySetResp(StateType state, String homeId, int deviceId);
}
