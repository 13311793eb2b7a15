package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.MTHandleObserver;
import com.gl.MTSStateInfo;
import com.gl.StateType;

import java.util.ArrayList;

/**
 * 空开(MT air switch)回调接口. The extras are the keys the air-switch screens read: "Mac" and
 * "IP" for a discovery, "SSIDList" for the Wi-Fi list, "SN" and "type" for the MAC check.
 */
public class MTHandler extends MTHandleObserver {

    private Context context;

    public MTHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onDiscoverMTSResp(String mac, int ip) {
        Log.e("MTHandler", "onDiscoverMTSResp: mac = " + mac + " ip = " + ip);
        // DiscoverMtAirSwitchDialogAty receives these extras as its own, so "Mac" must stay.
        Intent intent = new Intent("onDiscoverMTSResp");
        intent.putExtra("Mac", mac);
        intent.putExtra("IP", ip);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetWifiListResp(StateType state, String mac, String ssidList) {
        Log.e("MTHandler", "onGetWifiListResp: " + state.name());
        // The screen opens the Wi-Fi setting page on the first list it gets, so a failed reply is
        // not passed on. The screen discovers again on resume, which asks for the list again.
        if (state != StateType.OK) {
            return;
        }
        Intent intent = new Intent("onGetWifiListResp");
        intent.putExtra("Mac", mac);
        intent.putExtra("SSIDList", ssidList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void fromServerMacCheckSN(StateType state, String sn, int type) {
        Log.e("MTHandler", "fromServerMacCheckSN: " + state.name() + " sn = " + sn);
        Intent intent = new Intent();
        intent.putExtra("SN", sn);
        intent.putExtra("type", type);
        HandleManager.sendStateBroadcast(context, state, "fromServerMacCheckSN", intent, null);
    }

    @Override
    public void fromServerMTSGetState(StateType state, String homeId, String md5, ArrayList<MTSStateInfo> stateList) {
        if (state == StateType.OK) {
            GlobalData.mtStateInfoList = stateList != null ? new ArrayList<>(stateList) : new ArrayList<MTSStateInfo>();
        }
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("md5", md5);
        HandleManager.sendStateBroadcast(context, state, "fromServerMTSGetState", intent, null);
    }

    @Override
    public void fromServerMTSStateChange(String homeId, String md5) {
        Intent intent = new Intent("fromServerMTSStateChange");
        intent.putExtra("homeId", homeId);
        intent.putExtra("md5", md5);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void setNetworkInfoResp(String mac, boolean success) {
        Intent intent = new Intent("onSetNetworkInfoResp");
        intent.putExtra("Mac", mac);
        intent.putExtra("success", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
