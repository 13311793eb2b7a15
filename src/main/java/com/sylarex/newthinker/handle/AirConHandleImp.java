package com.sylarex.newthinker.handle;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.gl.AirConHandleObserver;
import com.gl.HomeInfo;
import com.gl.StateType;

/**
 * 中央空调/地暖/新风回调接口. Created without a context, so broadcasts use the application. The
 * air-con screens (CenterAirControlWidgetActivity, CenterHeatingWidgetActivity) re-read
 * AirConHandle.getState on "thinkerSubStateOk", so each answer is passed on under that name, with
 * the managing device's id, for the current home only (as DeviceHandler does for state changes).
 */
public class AirConHandleImp extends AirConHandleObserver {

    @Override
    public void airConCtrlResp(StateType state, String homeId, int deviceId) {
        Log.e("AirConHandleImp", "airConCtrlResp: " + state.name() + " deviceId = " + deviceId);
        sendSubState(state, homeId, deviceId);
    }

    @Override
    public void heatingCtrlResp(StateType state, String homeId, int deviceId) {
        Log.e("AirConHandleImp", "heatingCtrlResp: " + state.name() + " deviceId = " + deviceId);
        sendSubState(state, homeId, deviceId);
    }

    @Override
    public void freshCtrlResp(StateType state, String homeId, int deviceId) {
        Log.e("AirConHandleImp", "freshCtrlResp: " + state.name() + " deviceId = " + deviceId);
        sendSubState(state, homeId, deviceId);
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
