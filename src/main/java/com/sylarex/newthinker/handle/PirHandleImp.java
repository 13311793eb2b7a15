/*
 * Relays the server's PIR sensor responses to the rest of the app as broadcasts, each sent through
 * HandleManager.sendStateBroadcast with the callback's StateType and a fixed name. Home and device
 * identifiers go into the intent as extras. List results (timer entries and history) are not put
 * in the intent. They are written to static GlobalData fields just before the broadcast, so
 * receivers read them from there once it arrives. Every broadcast is sent with the Context given
 * to the constructor.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionFullType;
import com.gl.PirHistoryInfo;
import com.gl.PirStateInfo;
import com.gl.PirTimeInfo;
import com.gl.StateType;
import com.gl.WifiPirHandleObserver;

import java.util.ArrayList;

public class PirHandleImp extends WifiPirHandleObserver {
    private Context context;

    public PirHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void fromServerPirInfoActResp(StateType stateType, String homeId, int deviceId, ActionFullType actionFullType, ArrayList<PirTimeInfo> priTimeInfoList) {
        Log.e("WifiPirHandleImp", "fromServerPirInfoActResp: priTimeInfoList.size() = " + priTimeInfoList.size());
        // Replaces any list stored by an earlier response, so receivers see only the latest GET,
        // DELETE, INSERT or UPDATE result.
        GlobalData.priTimeInfoList = priTimeInfoList;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // This response carries the device id under the key "subId", while the other responses in
        // this class use "deviceId", so receivers must read the matching key.
        intent.putExtra("subId", deviceId);
        // Turns the action into a lowercase string extra; any ActionFullType value other than the
        // four listed arrives as "test".
        switch (actionFullType){
            case GET :
                intent.putExtra("action","get");
                break;
            case DELETE :
                intent.putExtra("action","delete");
                break;
            case INSERT :
                intent.putExtra("action","insert");
                break;
            case UPDATE :
                intent.putExtra("action","update");
                break;
            default:
                intent.putExtra("action", "test");
                break;
        }
        // Receivers match on this exact name, and the names differ between responses: some end in
        // "Resp" and some, like this one, do not.
        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirInfoAct", intent, null);
    }

    @Override
    public void fromServerPirStateGetResp(StateType stateType, String homeId, int deviceId, PirStateInfo pirStateInfo) {
        Log.e("WifiPirHandleImp", "fromServerPirStateGetResp: isOnline = " + pirStateInfo.mIsOnline);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        // Copies each PirStateInfo field into its own extra, so receivers never need the library
        // object itself.
        intent.putExtra("isTrigStatePeople", pirStateInfo.mIsTrigStatePeople);
        intent.putExtra("power", pirStateInfo.mPower);
        intent.putExtra("pirReportTime", pirStateInfo.mPirReportTime);
        intent.putExtra("alarmTime", pirStateInfo.mAlarmTime);
        intent.putExtra("upFlag", pirStateInfo.mUpFlag);
        intent.putExtra("isOnline",pirStateInfo.mIsOnline);
        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirStateGet", intent, null);
    }

    @Override
    public void fromServerPirUpflagSetResp(StateType stateType, String homeId, int deviceId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirUpflagSetResp", intent, null);
    }

    @Override
    public void fromServerPirSensitivityResp(StateType stateType, String homeId, int deviceId, ActionFullType actionFullType, int sensitivity) {
        // The actionFullType argument is not forwarded, so receivers cannot tell a read of the
        // sensitivity from a change to it.
        Log.e("WifiPirHandleImp", "fromServerPirSensitivityResp:sensitivity = " + sensitivity);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("sensitivity", sensitivity);
        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirSensitivityResp", intent, null);
    }

    @Override
    public void fromServerPirTimeZoneResp(StateType stateType, String homeId, int deviceId, ActionFullType actionFullType, int timezone) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("timezone", timezone);
        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirTimeZoneResp", intent, null);
    }

    @Override
    public void fromServerPirHistoryGetResp(StateType stateType, String homeId, int deviceId, ArrayList<PirHistoryInfo> pirHistoryInfoList) {
        // Only the ids travel in the intent; the history entries are read from
        // GlobalData.pirHistoryInfoList.
        GlobalData.pirHistoryInfoList = pirHistoryInfoList;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);

        HandleManager.sendStateBroadcast(context, stateType, "fromServerPirHistoryGet", intent, null);
    }
}
