package com.gl;

import java.util.ArrayList;

/**
 * Entry point for requests to a Thinker host and the sub-devices it carries: scanning for and
 * setting up sub-devices, router and sensor settings, and a few controls. Each request returns a
 * byte straight away; most results come back through the ThinkerHandleObserver given to init,
 * sub-device results through SlaveHandleObserver, and the answer to thinkerKeyGetReq through
 * RcHandleObserver.thinkerKeyGetResp. The get* methods read the local cache.
 */
public abstract class ThinkerHandle {
    public abstract void init(ThinkerHandleObserver observer);

    /**
     * Starts or stops a scan on the host for a new sub-device to put in the room. The screens
     * send code 0 to start a scan and 5 to stop it; the result is
     * SlaveHandleObserver.thinkerScanResultResp.
     */
    public abstract byte thinkerScanSlaveReq(String homeId, int deviceId, int roomId, boolean option, byte code);

    /** Learns (action "315m") or cancels (action "cancel") a 315 MHz security device. */
    public abstract byte thinkerScanReq(String homeId, int deviceId, int roomId, String action, int securityType, String name);

    /** Updates or deletes a sub-device; the answer is SlaveHandleObserver.thinkerSubSetResp. */
    public abstract byte thinkerSubSetReqSub(String homeId, int deviceId, ActionFullType action, SubDevInfo subDevInfo);

    public abstract byte thinkerSetRouterInfo(String homeId, int deviceId, String routerInfo);

    /** Loads the keys of a remote; the answer is RcHandleObserver.thinkerKeyGetResp. */
    public abstract byte thinkerKeyGetReq(String homeId, int deviceId);

    public abstract byte thinkerMacroPanelCheckReq(String homeId, int deviceId);

    public abstract byte thinkerMacroPanelSetReq(String homeId, int deviceId, MacroPanelInfo panelInfo);

    public abstract byte thinkerSafeRcSetReq(String homeId, int deviceId, boolean safeMode);

    /** Moves a curtain or dimmer sub-device to a position from 0 to 100. */
    public abstract byte thinkerCtrlCurtainReq(String homeId, int deviceId, byte position);

    /** Switches one channel (1-based) of a feedback switch sub-device. */
    public abstract byte thinkerCtrlSwitchReq(String homeId, int deviceId, int road, boolean onOff);

    public abstract byte thinkerCtrlDoorLockReq(String homeId, int deviceId, String password);

    public abstract byte ctrlManipulatorReq(String homeId, int deviceId, boolean onOff);

    public abstract byte toDeviceTempHumOffsetGet(String homeId, int deviceId);

    public abstract byte toDeviceTempHumOffsetSet(String homeId, int deviceId, TempHumInfo offset);

    public abstract ArrayList<KeyInfo> getKeyList(String homeId, int deviceId);

    public abstract TempAndHumInfo getThinkerTempAndHum(String homeId, int deviceId);

    /** GSM module settings of a host; answered by the GSM model callback. */
    public abstract byte toDeviceGSMInfoGet(String homeId, int deviceId);

    public abstract byte toDeviceGSMCallSet(String homeId, int deviceId, boolean on);

    public abstract byte toDeviceGSMSmsSet(String homeId, int deviceId, boolean on);

    public abstract byte toDeviceGSMLangSet(String homeId, int deviceId, int language);

    /** Puts a host into learning mode for one code of the given kind. */
    public abstract byte thinkerStudyReq(String homeId, int deviceId, ThinkerStudyType type, byte key);

    /** Adds, changes or deletes a key of a remote; answered by RcHandleObserver.thinkerKeySetResp. */
    public abstract byte thinkerKeySetReq(String homeId, int deviceId, ActionFullType action, KeyInfo key);
}
