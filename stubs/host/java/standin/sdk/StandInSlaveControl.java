package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's SlaveControl, the part for sub-device curtains, dimmers and AC panels, kept
 * in the stand-in {@link HomeCloud} and answered as the device handle answers a control.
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

    /** An AC panel takes the power, mode (0 cooling, 1 heating), temperature (16 to 30) and speed sent; it then reports its state. */
    @Override
    public byte thinkerCtrlAcPanelReq(final String homeId, final int deviceId, AcPanelStateInfo state, String irCode) {
        StateType reach = state == null || state.mTemperature < 16 || state.mTemperature > 30 ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (reach == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            home.acPanels.put(deviceId, new AcPanelStateInfo(state.mPower, state.mMode, state.mTemperature, state.mSpeed, home.temperatureTen / 10));
        }
        final StateType answer = reach;
        api.answer(() -> observer.thinkerCtrlAcPanelResp(answer, homeId, deviceId));
        if (answer == StateType.OK) {
            api.answer(() -> ((StandInDeviceHandle) api.observerDeviceHandle()).observer().deviceStateChangeResp(StateType.OK, homeId, deviceId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
