/*
 * Takes control-center callbacks from the native library's observer and turns them into local
 * broadcasts, storing each list result in GlobalData before the broadcast goes out so receivers
 * can read it there. Most callbacks pass a base name and a Bundle of identifiers to
 * HandleManager.sendStateBroadcast. deviceCloseAlarmResp picks its own action for each StateType,
 * and on success it drops the matching entry from GlobalData.alarmList. onThinkerShowAlarmResponse
 * sounds and shows an alarm through AlarmNotifier only while the user is logged in and at least
 * one activity is counted.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.newthinker.been.AlarmInfoBean;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.AlarmNotifier;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.gl.ActionFullType;
import com.gl.CenterHandleObserver;
import com.gl.CenterLinkInfo;
import com.gl.DeviceInfo;
import com.gl.HomeInfo;
import com.gl.LightMultCtrlInfo;
import com.gl.LocationPartState;
import com.gl.LocationStateAction;
import com.gl.StateType;

import java.util.ArrayList;

public class CenterHandler extends CenterHandleObserver {

    private Context context;
    /**
     * Fetched the first time an alarm must be shown, then reused for later alarms.
     */
    private AlarmNotifier alarmNotifier;

    public CenterHandler(Context context) {
        this.context = context;
    }

    @Override
    public void deviceCloseAlarmResp(StateType stateType, String homeId, int deviceId) {
        Intent intent = new Intent();
        // Any state other than OK, FAILED or TIMEOUT_ERROR leaves the action unset, and the intent
        // is still filled and sent below.
        switch (stateType) {
            case OK:
                intent.setAction("deviceCloseAlarmOk");
                for (AlarmInfoBean alarmInfo : GlobalData.alarmList) {
                    if (alarmInfo.homeId.equals(homeId) && alarmInfo.deviceId == deviceId) {
                        // Only the first entry matching both homeId and deviceId is removed.
                        // Leaving the loop right after the removal keeps the for-each iterator
                        // from stepping over the changed list.
                        GlobalData.alarmList.remove(alarmInfo);
                        break;
                    }
                }
                break;
            case FAILED:
                intent.setAction("deviceCloseAlarmFail");
                break;
            case TIMEOUT_ERROR:
                intent.setAction("deviceCloseAlarmTimeOut");
                break;
            default:
                break;
        }
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void deviceLightMultCtrlGetResp(StateType stateType, String homeId, int deviceId, ArrayList<LightMultCtrlInfo> lightMutiCtrlInfoList) {
        // The list is stored before broadcasting, and the broadcast carries no data, so receivers
        // read the result from GlobalData.lightMutiCtrlInfoList.
        GlobalData.lightMutiCtrlInfoList = lightMutiCtrlInfoList;
        HandleManager.sendStateBroadcast(context, stateType, "LightMultCtrlGet", null, null);
    }

    @Override
    public void deviceLightMultCtrlSetResp(StateType stateType, String homeId, int deviceId, ActionFullType actionType, LightMultCtrlInfo lightMutiCtrlInfo) {
        // Only the outcome is broadcast; the action type and the returned LightMultCtrlInfo are
        // not passed on.
        HandleManager.sendStateBroadcast(context, stateType, "LightMultCtrlSet", null, null);
    }

    @Override
    public void fromDeviceCenterLinkGet(StateType stateType, String homeId, int deviceId, ArrayList<CenterLinkInfo> linkInfos) {
        GlobalData.linkInfos = linkInfos;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, stateType, "fromDeviceCenterLinkGet", null, bundle);
    }

    @Override
    public void fromDeviceLocationState(StateType stateType, String homeId, LocationStateAction locationStateAction, boolean autoAlarm, ArrayList<LocationPartState> partStates) {
        Log.e("fromDeviceLocationState", " autoAlarm:" + autoAlarm + " action:" + locationStateAction);
        GlobalData.partStates = partStates;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putBoolean("autoAlarm", autoAlarm);
        // The enum is sent as its ordinal, so receivers must map it back through
        // LocationStateAction's value order.
        bundle.putInt("action", locationStateAction.ordinal());
        HandleManager.sendStateBroadcast(context, stateType, "fromDeviceLocationState", null, bundle);

    }

    @Override
    public void onThinkerShowAlarmResponse(String homeId, int deviceId) {
        boolean isCurrentHomeThinker = false;
        int ctrHostId = 0;
        Log.e("AlarmInfoUtil", "onThinkerShowAlarmResponse: ");

        // Find the thinker device that is the control center of one of the homes
        for (DeviceInfo device : DeviceUtils.getThinkerDeviceList(homeId)) {
            for (HomeInfo home : GlobalData.homeInfoList) {
                if (device.mMd5.equals(home.mCtrlCenter)) {
                    isCurrentHomeThinker = true;
                    ctrHostId = device.mDeviceId;
                    break;
                }
            }
            if (isCurrentHomeThinker) {
                break;
            }
        }
        Log.e("AlarmInfoUtil", "onThinkerShowAlarmResponse: ctrHostId = " + ctrHostId + " ; deviceId = " + deviceId + "  ; GlobalData.homeInfoList.size() = " + GlobalData.homeInfoList.size());

        // With no login or no counted activity, the callback only logs and no alarm is raised.
        if (GlobalData.soLib.api.hasLogin() && CrashApplication.activityCount >= 1) {
            if (alarmNotifier == null) {
                alarmNotifier = AlarmNotifier.getInstance(context);
            }
            // Starting only when not already playing keeps repeated alarms from restarting the
            // sound, while showAlarm still runs for each device.
            if (!alarmNotifier.isAlarmPlaying()) {
                alarmNotifier.startAlarm();
            }
            alarmNotifier.showAlarm(homeId, deviceId, true);
        }
    }
}
