/*
 * Forwards host-level responses from the native library to the app as local broadcasts. The GSM
 * and temperature/humidity callbacks put the ids in a Bundle and go through
 * HandleManager.sendStateBroadcast, storing fetched data in GlobalData first. The smart match,
 * study and router callbacks have no StateType. They build their Intents with fixed action names
 * and send them straight through LocalBroadcastManager.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.GSMModelInfo;
import com.gl.HomeInfo;
import com.gl.StateType;
import com.gl.StudyState;
import com.gl.TempHumInfo;
import com.gl.ThinkerHandleObserver;

import java.util.ArrayList;

public class ThinkerCallback extends ThinkerHandleObserver {

    private Context context;

    public ThinkerCallback(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceGSMCallSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        // In this class's GSM and offset callbacks, the device id is sent under hostId, not
        // deviceId.
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceGSMCallSet", null,bundle);
    }

    @Override
    public void fromDeviceGSMInfoGet(StateType state, String homeId, int deviceId, GSMModelInfo gsmModelInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        // Stored before the broadcast so that a receiver of fromDeviceGSMInfoGetOk reads the new
        // module info.
        GlobalData.gsmModelInfo = gsmModelInfo;
        HandleManager.sendStateBroadcast(context, state, "fromDeviceGSMInfoGet", null,bundle);
    }

    @Override
    public void fromDeviceGSMLangSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceGSMLangSet", null,bundle);
    }

    @Override
    public void fromDeviceGSMModelSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceGSMModelSet", null,bundle);
    }

    @Override
    public void fromDeviceGSMSmsSet(StateType state, String homeId, int deviceId) {
        Log.e("fromDeviceGSMSmsSet"," state:" + state);
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceGSMSmsSet", null,bundle);
    }

    @Override
    public void fromDeviceTempHumOffsetGet(StateType state, String homeId, final int deviceId, TempHumInfo tempHumOffsetInfo) {
        // The offsets follow the same pattern: receivers read them back from
        // GlobalData.tempHumOffsetInfo on fromDeviceTempHumOffsetGetOk.
        GlobalData.tempHumOffsetInfo = tempHumOffsetInfo;
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceTempHumOffsetGet", null,bundle);
    }

    @Override
    public void fromDeviceTempHumOffsetSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceTempHumOffsetSet", null,bundle);
    }

    @Override
    public void onSendCodeResponse(String s, int i, boolean b) {

    }

    @Override
    public void onSmartMatchResponse(String homeId, int deviceId, ArrayList<String> matchList) {

        // The action is fixed, with no Ok or Fail suffix, because this callback carries no state;
        // the matches travel in the Intent as a string list.
        Intent intent = new Intent("onSmartMatchResponse");
        intent.putExtra("homeId",homeId);
        intent.putExtra("deviceId",deviceId);
        intent.putStringArrayListExtra("matchList",matchList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onThinkerStudyResponse(String homeId, int deviceId, StudyState state, int cmd, String data) {

        // Responses for a home other than the current one are dropped, and so is every response
        // while no home is selected.
        HomeInfo info = GlobalData.currentHome;
        if(info == null || !info.mHomeId.equals(homeId)){
            return;
        }

        Log.e("onThinkerStudyResponse","onThinkerStudyResponse+++++++++++++");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The state is sent as its ordinal, so receivers of onThinkerStudyFiled can tell FAILED
        // from TIMEOUT through studyState.
        bundle.putInt("studyState",state.ordinal());
        bundle.putInt("studyType",cmd);
        bundle.putString("studyData", data);
        intent.putExtras(bundle);

        // SUCCESS and CANCEL get their own actions, while FAILED and TIMEOUT share
        // onThinkerStudyFiled; receivers must register that exact string.
        switch (state) {
            case SUCCESS:
                intent.setAction("onThinkerStudyResponse");
                break;
            case CANCEL:
                intent.setAction("onThinkerStudyCancel");
                break;
            case FAILED:
            case TIMEOUT:
                intent.setAction("onThinkerStudyFiled");
                break;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onThinkerSetRouterInfoResponse(String homeId, int deviceId, String info) {

        Log.e("ThinkerHandleImp", "onThinkerSetRouterInfoResponse: ");
        // Like the study response, this uses a fixed action, and it forwards the router info
        // string under routerInfo.
        Intent intent = new Intent("onThinkerSetRouterInfoResponse");
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        bundle.putString("routerInfo", info);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
