/*
 * Filters the current home's full device list down to sub-devices of the host being edited whose
 * slave type is a feedback switch. It can also drop switches reported offline. Without a current
 * home or an edited host, it returns an empty list.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.sylarex.newthinker.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices that can join a multi-control group of the host being edited (GlobalData.editHost):
 * its feedback switches.
 */
public class MutiCtrlUtils {

    /**
     * @param onlineOnly leave out switches that are offline
     */
    public static List<DeviceInfo> getMutiCtrlDevs(Context context, boolean onlineOnly) {
        List<DeviceInfo> list = new ArrayList<>();
        // Returns an empty list rather than null.
        if (GlobalData.currentHome == null || GlobalData.editHost == null) {
            return list;
        }
        String homeId = GlobalData.currentHome.mHomeId;
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(homeId)) {
            // The host is matched by mMd5 through TextUtils.equals, which treats two nulls as
            // equal.
            if (info.mMainType != DeviceMainType.SLAVE || !TextUtils.equals(info.mMd5, GlobalData.editHost.mMd5)
                    || !GlobalData.slaveUtil.isFeedbackSwitch(GlobalData.slaveUtil.getSlaveType(info.mSubType))) {
                continue;
            }
            // The online state is only fetched when onlineOnly is set, and only for devices that
            // passed the type and host checks.
            if (onlineOnly && GlobalData.soLib.slaveHandle.getSlaveState(homeId, info.mDeviceId).mOnline == DevConnectState.OFFLINE) {
                continue;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Same result as getMutiCtrlDevs under another name.
     */
    public static List<DeviceInfo> getMutiCtrlDevices(Context context, boolean onlineOnly) {
        return getMutiCtrlDevs(context, onlineOnly);
    }
}
