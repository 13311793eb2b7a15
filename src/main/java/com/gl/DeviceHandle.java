package com.gl;

import java.util.ArrayList;

/**
 * Entry point for device requests: discovery and adding to a home, state queries read from the
 * local cache, and direct device controls. Each *Req/to* method returns a byte straight away;
 * the results come back through the DeviceHandleObserver given to init.
 */
public abstract class DeviceHandle {
    public abstract void init(DeviceHandleObserver observer);

    /** Starts looking for new devices on the home network for the given home. */
    public abstract byte startDiscoverDevice(String homeId);

    /** Like startDiscoverDevice, but asks the one device at the given IPv4 address. */
    public abstract byte startDiscoverDeviceIp(String homeId, int deviceIp);

    public abstract byte stopDiscoverDevice();

    /** Hands the router settings to a discovered Thinker before it is added. */
    public abstract byte setThinkerRouterInfo(DiscoverDeviceInfo info, String routerInfo);

    /** Adds a discovered device to a home and room; the answer is deviceHomeSetResp. */
    public abstract byte deviceHomeSetReq(String homeId, int roomId, DiscoverDeviceInfo info, boolean isAuto);

    /** Removes a device from its home. */
    public abstract byte deviceHomeSetNoneReq(String homeId, int deviceId);

    /** Binds the device with the given MD5 to a home through the server; the answer is fromServerPhoneSetDeviceHome. */
    public abstract byte toServerPhoneSetDeviceHome(String homeId, String md5);

    /** Deletes an offline device, named by its MD5, from the server. */
    public abstract byte toServerDeleteOfflineSylarex(String homeId, String md5);

    /** Asks one device for its current state; the answer is deviceStateChangeResp. */
    public abstract byte deviceSingleStateCheckReq(String homeId, int deviceId);

    /** Checks ("check") or starts a firmware update; the answer is deviceFirmwareUpdateResp. */
    public abstract byte deviceFirmwareUpdateReq(String homeId, int deviceId, String action);

    /** Checks or sets a time zone action; the answer is onDevTimezoneAction. */
    public abstract byte devTimezoneAction(TimezoneActionInfo actInfo);

    public abstract byte toDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action);

    /** Fetches one page of state records; the answer is formDeviceStateRecordGet. */
    public abstract byte toDeviceStateRecordGet(String homeId, int deviceId, byte pageIndex);

    public abstract byte toDeviceCenterLinkGet(String homeId, int deviceId);

    public abstract byte toDeviceDoorLockAppPwdVer(String homeId, int deviceId, String password);

    public abstract byte toDeviceSlaveDurationNotifyGet(String homeId, int deviceId);

    public abstract byte toDeviceSlaveDurationNotifySet(String homeId, int deviceId, ActionFullType action, SlaveDurationNotify notify);

    /** Switches one channel (1-based) of a Wi-Fi feedback switch. */
    public abstract byte feedbackSwitchCtrl(String homeId, int deviceId, int road, boolean onOff);

    /** Moves a Wi-Fi curtain to a position from 0 to 100. */
    public abstract byte curtainCtrl(String homeId, int deviceId, int position);

    public abstract byte curtainStop(String homeId, int deviceId);

    /** Opens or closes the valve of a gas guard. */
    public abstract byte gasGuardCtrl(String homeId, int deviceId, boolean open);

    /** Every device of the home, from the local cache. */
    public abstract ArrayList<DeviceInfo> getDeviceListAll(String homeId);

    public abstract ArrayList<DeviceQuickInfo> getDeviceQuickList(String homeId, int deviceId);

    public abstract GlDevStateInfo getGLDeviceStateInfo(String homeId, int deviceId);

    public abstract FeedbackSwitchState getFeedbackSwitchState(String homeId, int deviceId);

    /** Current position of a Wi-Fi curtain, from 0 to 100. */
    public abstract int getWifiCurtainState(String homeId, int deviceId);

    public abstract GasGuardState getGasGuardState(String homeId, int deviceId);

    /** The name given to one channel (1-based) of a switch. */
    public abstract String getSwitchNoteName(String homeId, int deviceId, int road);

    /** The names of all channels of a switch, in channel order. */
    public abstract ArrayList<String> getSwitchNoteList(String homeId, int deviceId);

    /** Checks or switches remote assistance of a host; answered by fromDeviceRemoteAssist. */
    public abstract byte toDeviceRemoteAssist(String homeId, int deviceId, CheckSetOnOff action);
}
