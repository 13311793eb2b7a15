package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for DeviceHandle requests and device pushes. The get* methods are questions the
 * library asks the app about the phone.
 */
public abstract class DeviceHandleObserver {
    public abstract boolean getPhoneWifiState();

    public abstract boolean getPhoneInternetState();

    /** The phone's LAN IPv4 address as an int. */
    public abstract int getPhoneLanIp();

    /** LanguageType ordinal of the app language. */
    public abstract byte getPhoneLanguage();

    public abstract void fromServerPhoneSetDeviceHome(StateType state);

    public abstract void deviceHomeSetResp(StateType state, String homeId, DiscoverDeviceInfo info);

    /** Devices were added or deleted automatically; the device list changed. */
    public abstract void deviceAutoAddDeleteResp();

    public abstract void deviceStateChangeResp(StateType state, String homeId, int deviceId);

    public abstract void deviceStateCtrlResp(StateType state, String homeId, int deviceId);

    public abstract void formDeviceStateRecordGet(StateType state, String homeId, int deviceId, ArrayList<DeviceStateRecord> recordList, byte loadIndex);

    public abstract void formDeviceSetDefaultSubDeviceListResp(StateType state);

    public abstract void deviceFirmwareUpdateResp(StateType state, String homeId, int deviceId, String jsonStr);

    public abstract void fromDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action, boolean onOff, StateType state);

    public abstract void fromDeviceRemoteAssist(StateType state, String homeId, int deviceId, CheckSetOnOff action, boolean onOff, int port);

    public abstract void onDeviceUpdateResponse(String homeId, int deviceId, UpdateHintFlag hintFlag);

    public abstract void onDevTimezoneAction(TimezoneActionInfo actInfo);

    public abstract void onZhejiandianxinErrorResponse(String jsonStr, String service, String eventIds, int rm);
}
