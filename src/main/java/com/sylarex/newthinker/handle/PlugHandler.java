package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.PlugActRecord;
import com.gl.PlugCycleArmInfo;
import com.gl.PlugCycleArmSetAck;
import com.gl.PlugDelayActAckInfo;
import com.gl.PlugDelayInfo;
import com.gl.PlugHandleObserver;
import com.gl.PlugTimerActionAckInfo;
import com.gl.PlugTimerInfo;
import com.gl.StateType;

import java.util.ArrayList;

/**
 * 插座回调接口. Results go to GlobalData before the broadcast, so receivers read them from there.
 * Lists are copied, because the screens clear and edit them in place.
 */
public class PlugHandler extends PlugHandleObserver {

    private Context context;

    public PlugHandler(Context context) {
        this.context = context;
    }

    @Override
    public void getPlugTimerListResp(StateType state, String homeId, int deviceId, ArrayList<PlugTimerInfo> timerList) {
        Log.e("PlugHandler", "getPlugTimerListResp: " + state.name());
        // Only OK replaces the list. The broadcast goes out on every reply so the screen stops its
        // refresh spinner; after a failure it shows the list it already had.
        if (state == StateType.OK) {
            GlobalData.timerList = timerList != null ? new ArrayList<>(timerList) : new ArrayList<PlugTimerInfo>();
        }
        Intent intent = new Intent("onGetPlugTimerListResponse");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void plugTimerActionResp(StateType state, String homeId, int deviceId, PlugTimerActionAckInfo ackInfo) {
        // Receivers of "onPlugTimerActionResponseOk" read the action, the state and the timer id
        // from GlobalData.timerActionAckInfo.
        GlobalData.timerActionAckInfo = ackInfo;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "onPlugTimerActionResponse", intent, null);
    }

    @Override
    public void plugCycleArmListGetResp(StateType state, String homeId, int deviceId, ArrayList<PlugCycleArmInfo> armList) {
        if (state == StateType.OK) {
            GlobalData.cycleArmInfoList = armList != null ? new ArrayList<>(armList) : new ArrayList<PlugCycleArmInfo>();
        }
        Intent intent = new Intent("onPlugCycleArmListGet");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void plugCycleArmSetResp(StateType state, String homeId, int deviceId) {
        // The screen switches on GlobalData.cycleArmSetAck: OK is success, FULL_ERROR a full timer
        // table, and every other state a failure.
        switch (state) {
            case OK:
                GlobalData.cycleArmSetAck = PlugCycleArmSetAck.CYCLE_ARM_SET_SUCCEED;
                break;
            case FULL_ERROR:
                GlobalData.cycleArmSetAck = PlugCycleArmSetAck.CYCLE_ARM_SET_FULL;
                break;
            default:
                GlobalData.cycleArmSetAck = PlugCycleArmSetAck.CYCLE_ARM_SET_FAIL;
                break;
        }
        Intent intent = new Intent("onPlugCycleArmSet");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void plugDelayActResp(StateType state, String homeId, int deviceId, PlugDelayActAckInfo ackInfo) {
        Log.e("PlugHandler", "plugDelayActResp: " + state.name());
        // Receivers read GlobalData.plugDelayBack.mIsSuccess, so a reply without an ack is stored
        // as a failed one rather than as null.
        if (ackInfo == null) {
            ackInfo = new PlugDelayActAckInfo(false, null, new ArrayList<PlugDelayInfo>());
        }
        GlobalData.plugDelayBack = ackInfo;
        Intent intent = new Intent("onPlugDelayResponse");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void plugGetActRecordResp(StateType state, String homeId, int deviceId, ArrayList<PlugActRecord> records) {
        if (state == StateType.OK) {
            GlobalData.plugActRecords = records != null ? new ArrayList<>(records) : new ArrayList<PlugActRecord>();
        }
        Intent intent = new Intent("onPlugGetActRecord");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
