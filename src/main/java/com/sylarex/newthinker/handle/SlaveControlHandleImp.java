package com.sylarex.newthinker.handle;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.gl.HomeInfo;
import com.gl.SlaveControlObserver;
import com.gl.StateType;

/**
 * 子设备控制回调接口. Created without a context, so broadcasts use the application. After a light
 * switch or curtain request the screens (AutoCurtainSetAty, CurtainControlWidgetActivity) wait for
 * "thinkerSubStateOk"/"thinkerSubStateFail" with the sub-device's "deviceId", so those answers
 * are passed on under that name, for the current home only (as DeviceHandler does for state
 * changes). No screen sends an AC panel request, so that answer is only logged.
 */
public class SlaveControlHandleImp extends SlaveControlObserver {

    @Override
    public void ctrlLightSwitchResp(StateType state, String homeId, int deviceId) {
        Log.e("SlaveControlHandleImp", "ctrlLightSwitchResp: " + state.name() + " deviceId = " + deviceId);
        sendSubState(state, homeId, deviceId);
    }

    @Override
    public void thinkerCtrlCurtainResp(StateType state, String homeId, int deviceId) {
        Log.e("SlaveControlHandleImp", "thinkerCtrlCurtainResp: " + state.name() + " deviceId = " + deviceId);
        sendSubState(state, homeId, deviceId);
    }

    @Override
    public void thinkerCtrlAcPanelResp(StateType state, String homeId, int deviceId) {
        Log.e("SlaveControlHandleImp", "thinkerCtrlAcPanelResp: " + state.name() + " deviceId = " + deviceId);
    }

    private void sendSubState(StateType state, String homeId, int deviceId) {
        HomeInfo homeInfo = GlobalData.currentHome;
        CrashApplication app = CrashApplication.getInstance();
        if (app == null || homeInfo == null || !TextUtils.equals(homeInfo.mHomeId, homeId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(app, state, "thinkerSubState", intent, null);
    }
}
