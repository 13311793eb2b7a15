/*
 * Forwards smart Pi timer responses as local broadcasts, storing timer data in GlobalData before
 * each broadcast. The ids go in a Bundle with a null Intent, so sendStateBroadcast builds a fresh
 * Intent from the action and merges the Bundle into it.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.SingleTimerActionType;
import com.gl.SmartPiHandleObserver;
import com.gl.SmartPiTimerFull;
import com.gl.SmartPiTimerSimple;
import com.gl.StateType;

import java.util.ArrayList;

public class SmartPiCallback extends SmartPiHandleObserver {

    private Context context;

    public SmartPiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceSmartPiTimerDetail(StateType state, String homeId, int deviceId, SmartPiTimerFull timerInfo) {
        GlobalData.smartPiTimerFull = timerInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);

        // timerInfo and its mActionList must be non-null, because this log line reads the list
        // size before the broadcast is sent.
        Log.e("smartPiTimerDetailGet","+++++++++++++++" + state + " size:" + timerInfo.mActionList.size());

        HandleManager.sendStateBroadcast(context, state, "smartPiTimerDetailGet", null, bundle);
    }

    @Override
    public void fromDeviceSmartPiTimerList(StateType state, String homeId, int deviceId, ArrayList<SmartPiTimerSimple> listInfo) {
        // Receivers of smartPiTimerListGetOk read the list from GlobalData.piTimerList.
        GlobalData.piTimerList = listInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "smartPiTimerListGet", null, bundle);
    }

    @Override
    public void fromDeviceSmartPiTimerSet(StateType state, String homeId, int deviceId, SingleTimerActionType action) {
        Log.e("DeviceSmartPiTimerSet","+++++++++++++++" + state);
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        // The timer action is sent as its enum ordinal, to be turned back with
        // SingleTimerActionType.values().
        bundle.putInt("action", action.ordinal());
        HandleManager.sendStateBroadcast(context, state, "smartPiTimerSet", null, bundle);
    }
}
