/*
 * Forwards slave-device responses from the native library to the app as local broadcasts. Each
 * override copies the ids, and sometimes a mode flag or an action ordinal, into an Intent. It then
 * passes that Intent to HandleManager.sendStateBroadcast with a fixed base name, and the result
 * suffix comes from the StateType. Responses that carry lists store them in GlobalData first, and
 * receivers read them from there.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionFullType;
import com.gl.MacroPanelInfo;
import com.gl.SirenInfo;
import com.gl.SlaveDurationNotify;
import com.gl.SlaveHandleObserver;
import com.gl.StateType;
import com.gl.SubRecordInfo;

import java.util.ArrayList;

public class SlaveHandleCallback extends SlaveHandleObserver {

    private Context context;

    public SlaveHandleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceMacroPanelMode(StateType state, String homeId, int subId, boolean rcMode) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        // The boolean goes under the key RCMode, the same key that thinkerSafeRcSetResp uses.
        intent.putExtra("RCMode", rcMode);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceMacroPanelMode", intent, null);
    }

    @Override
    public void fromDeviceSlaveDurationNotifyGet(StateType state, String homeId, int subDeviceId, ArrayList<SlaveDurationNotify> slaveNotificationList) {
        // Stored before sending so that a receiver of SlaveDurationNotifyGetOk reads this
        // response's list.
        GlobalData.slaveNotificationList = slaveNotificationList;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);

        HandleManager.sendStateBroadcast(context, state, "SlaveDurationNotifyGet", intent, null);
    }

    @Override
    public void fromDeviceSlaveDurationNotifySet(StateType state, String homeId, int subDeviceId, ActionFullType actionFullType) {
        Log.e("SlaveHandleImp", "rightClick fromDeviceSlaveDurationNotifySet: ");
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        HandleManager.sendStateBroadcast(context, state, "SlaveDurationNotifySet", intent, null);
    }

    @Override
    public void thinkerMacroPanelCheckResp(StateType state, String homeId, int subId, boolean rcMode, ArrayList<MacroPanelInfo> macroPanelInfoList) {
        // The panel list is stored in GlobalData, while the rcMode value travels in the Intent
        // under needSync, not under RCMode as in fromDeviceMacroPanelMode.
        GlobalData.panelInfoList = macroPanelInfoList;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        intent.putExtra("needSync", rcMode);
        HandleManager.sendStateBroadcast(context, state, "thinkerMacroPanelCheck", intent, null);
    }

    @Override
    public void thinkerMacroPanelSetResp(StateType state, String homeId, int subId, MacroPanelInfo macroPanelInfoup) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        // The returned MacroPanelInfo is not put into the Intent; only the ids are sent.
        HandleManager.sendStateBroadcast(context, state, "thinkerMacroPanelSet", intent, null);
    }

    @Override
    public void thinkerSafeRcSetResp(StateType state, String homeId, int subId, boolean rcMode) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        intent.putExtra("RCMode", rcMode);
        HandleManager.sendStateBroadcast(context, state, "thinkerSafeRcSet", intent, null);
    }

    @Override
    public void thinkerScanResp(StateType state, String homeId, int deviceId, String ip, int channelLimit) {
        // Both extras are null, so thinkerScanOk or thinkerScanFail arrives with no extras at all.
        HandleManager.sendStateBroadcast(context, state, "thinkerScan", null, null);
    }

    @Override
    public void thinkerScanResultResp(StateType state, String homeId, int deviceId, int subDeviceId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // Unlike most callbacks here, this one sends both the parent deviceId and the subDeviceId.
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("subDeviceId", subDeviceId);
        HandleManager.sendStateBroadcast(context, state, "thinkerScanResult", intent, null);
    }

    @Override
    public void thinkerSirenCheckResp(StateType state, String homeId, int subId, ArrayList<SirenInfo> sirenInfoList) {
        // Stored before the broadcast; receivers of thinkerSirenCheckOk take the list from
        // GlobalData.
        GlobalData.sirenInfoList = sirenInfoList;

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        HandleManager.sendStateBroadcast(context, state, "thinkerSirenCheck", intent, null);
    }

    @Override
    public void thinkerSirenSetResp(StateType state, String homeId, int subId, SirenInfo sirenInfo) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        HandleManager.sendStateBroadcast(context, state, "thinkerSirenSet", intent, null);
    }

    @Override
    public void thinkerSubRecordResp(StateType state, String homeId, int subId, ArrayList<SubRecordInfo> records) {
        // records must not be null, because its size is read for the log before the list is
        // stored.
        Log.e("SlaveHandleImp", "thinkerSubRecordResp: records.size() = " + records.size());
        GlobalData.subRecordInfoList = records;

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // The id goes under subId here, not subDeviceId, so receivers of thinkerSubRecord must
        // read that key.
        intent.putExtra("subId", subId);
        HandleManager.sendStateBroadcast(context, state, "thinkerSubRecord", intent, null);
    }

    @Override
    public void thinkerSubSetResp(StateType state, String homeId, int deviceId, ActionFullType action, int subId) {
        Log.e("SlaveHandleImp", "thinkerSubSetResp: state = " + state.name());
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // The action is sent as its enum ordinal, and a receiver turns it back with
        // ActionFullType.values()[ordinal]; action must be non-null.
        intent.putExtra("action", action.ordinal());
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("subId", subId);
        HandleManager.sendStateBroadcast(context, state, "thinkerSubSet", intent, null);
    }


    @Override
    public void fromConnectModuleClearResp(String homeId, int deviceId, StateType stateType) {

    }
}
