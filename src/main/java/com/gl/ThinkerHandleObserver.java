package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for ThinkerHandle requests: GSM module settings, temperature and humidity offsets,
 * code learning and matching, and router settings.
 */
public abstract class ThinkerHandleObserver {
    public abstract void fromDeviceGSMCallSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMInfoGet(StateType state, String homeId, int deviceId, GSMModelInfo gsmModelInfo);

    public abstract void fromDeviceGSMLangSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMModelSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMSmsSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceTempHumOffsetGet(StateType state, String homeId, int deviceId, TempHumInfo offset);

    public abstract void fromDeviceTempHumOffsetSet(StateType state, String homeId, int deviceId);

    public abstract void onSendCodeResponse(String homeId, int deviceId, boolean success);

    public abstract void onSmartMatchResponse(String homeId, int deviceId, ArrayList<String> matchList);

    /** A step of infrared code learning; cmd is the study type and data the learned code. */
    public abstract void onThinkerStudyResponse(String homeId, int deviceId, StudyState state, int cmd, String data);

    public abstract void onThinkerSetRouterInfoResponse(String homeId, int deviceId, String info);
}
