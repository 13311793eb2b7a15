package com.gl;

/**
 * Entry point for sub-devices (slaves) of a Thinker host: their cached state, sub-device
 * settings, sirens and macro panel mode. Each request returns a byte straight away; the results
 * come back through the SlaveHandleObserver given to init. The get* methods read the local
 * cache.
 */
public abstract class SlaveHandle {
    public abstract void init(SlaveHandleObserver observer);

    public abstract SlaveStateInfo getSlaveState(String homeId, int deviceId);

    public abstract AcPanelStateInfo getAcPanelState(String homeId, int deviceId);

    /** Sets a sub-device on its host, with the room it belongs to; the answer is thinkerSubSetResp. */
    public abstract byte thinkerSubSetReqHost(String homeId, int hostDeviceId, int roomId, ActionFullType action, SubDevInfo subDevInfo, boolean option);

    public abstract byte thinkerSirenCheckReq(String homeId, int deviceId);

    public abstract byte thinkerSirenSetReq(String homeId, int deviceId, SirenInfo sirenInfo);

    /** Turns the safe mode of a macro panel on or off; the answer is fromDeviceMacroPanelMode. */
    public abstract byte toDeviceMacroPanelMode(String homeId, int deviceId, boolean safeMode);
}
