package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's SlaveControl, the part for sub-device curtains and dimmers, kept
 * in the stand-in {@link HomeCloud} and answered as the device handle answers a control. Its
 * other requests belong to parts not joined yet.
 */
public class StandInSlaveControl extends NotJoined.SlaveControl {
    private final StandInApi api;

    StandInSlaveControl(StandInApi api) {
        this.api = api;
    }

    /** 0 to 100 is where the curtain goes; 240 stops it. */
    @Override
    public byte thinkerCtrlCurtainReq(String homeId, int deviceId, int position) {
        return api.observerDeviceHandle().curtainCtrl(homeId, deviceId, position);
    }

    /** Switches the dimmer on (at the given level, or full) or off, or sets its level. */
    @Override
    public byte ctrlLightSwitchReq(String homeId, int deviceId, LightSwitchState state) {
        StateType reach = StandInDeviceHandle.reach(homeId, deviceId);
        if (reach == StateType.OK && state != null) {
            int level = state.mCtrlOnOff ? (state.mOnOff ? (state.mLight > 0 ? state.mLight : 100) : 0) : state.mLight;
            HomeCloud.get().home(homeId).lights.put(deviceId, Math.max(0, Math.min(100, level)));
        }
        ((StandInDeviceHandle) api.observerDeviceHandle()).answerCtrl(homeId, deviceId, reach);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
