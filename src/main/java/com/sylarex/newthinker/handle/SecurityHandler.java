package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionInfo;
import com.gl.SecurityDevInfo;
import com.gl.SecurityHandleObserver;
import com.gl.SecurityModeInfo;
import com.gl.SecurityModeType;
import com.gl.StateType;

import java.util.ArrayList;

/**
 * 安防模式回调接口. The mode replies carry the Bundle that HomeFragment.onSecurityModeReceived
 * reads ("homeId", and "mode" as the SecurityModeType ordinal).
 */
public class SecurityHandler extends SecurityHandleObserver {

    private Context context;

    public SecurityHandler(Context context) {
        this.context = context;
    }

    @Override
    public void securityModeGetResp(StateType state, String homeId, SecurityModeType mode) {
        Log.e("SecurityHandler", "securityModeGetResp: " + state.name() + " mode = " + mode);
        updateModeType(homeId, mode);
        HandleManager.sendStateBroadcast(context, state, "securityModeGet", null, modeBundle(homeId, mode));
    }

    @Override
    public void securityModeSetResp(StateType state, String homeId, SecurityModeType mode) {
        Log.e("SecurityHandler", "securityModeSetResp: " + state.name() + " mode = " + mode);
        // mode is the home's mode after the request, the old one when it failed, so it is stored
        // and sent in both cases.
        updateModeType(homeId, mode);
        HandleManager.sendStateBroadcast(context, state, "securityModeSet", null, modeBundle(homeId, mode));
    }

    @Override
    public void securityModeInfoGetResp(StateType state, String homeId, SecurityModeInfo modeInfo) {
        // The screens edit these lists in place and send them back with securityModeInfoSetReq,
        // so they get copies.
        if (state == StateType.OK && modeInfo != null) {
            GlobalData.securityDevInfoList = modeInfo.mDevices != null ? new ArrayList<>(modeInfo.mDevices) : new ArrayList<SecurityDevInfo>();
            GlobalData.securityActions = modeInfo.mActions != null ? new ArrayList<>(modeInfo.mActions) : new ArrayList<ActionInfo>();
        }
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "securityModeInfoResp", intent, null);
    }

    /**
     * A save answers with the same action as a load; SecurityDeviceChooseActivity tells them
     * apart by its own flag.
     */
    @Override
    public void securityModeInfoSetResp(StateType state, String homeId, SecurityModeType mode) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "securityModeInfoResp", intent, null);
    }

    /**
     * Only replies for the current home (or any home while none is current) change
     * GlobalData.securityModeType.
     */
    private void updateModeType(String homeId, SecurityModeType mode) {
        if (mode == null) {
            return;
        }
        if (GlobalData.currentHome == null || TextUtils.equals(GlobalData.currentHome.mHomeId, homeId)) {
            GlobalData.securityModeType = mode;
        }
    }

    private Bundle modeBundle(String homeId, SecurityModeType mode) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        // HomeFragment maps 0 at home, 1 leave, 2 night, 3 disarm; NONE (or no mode) selects no
        // button.
        bundle.putInt("mode", mode != null ? mode.ordinal() : SecurityModeType.NONE.ordinal());
        return bundle;
    }
}
