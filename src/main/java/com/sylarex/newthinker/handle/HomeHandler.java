/*
 * Handles home-level callbacks from the native library. It refreshes the home data kept in
 * GlobalData and broadcasts each outcome, mostly through HandleManager.sendStateBroadcast. The
 * library also calls it to send TCP payloads, which run as TcpSendTask jobs on one background
 * thread. All three send methods share that executor, so payloads go out one at a time in the
 * order they were handed over.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.TcpSendTask;
import com.gl.ActionFullType;
import com.gl.HomeHandleObserver;
import com.gl.HomeInfo;
import com.gl.RecordInfo;
import com.gl.StateType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeHandler extends HomeHandleObserver {

    private Context context;
    /**
     * Created lazily on the first send. As a single-thread executor it runs one TcpSendTask at a
     * time.
     */
    private ExecutorService executor;

    HomeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void homeGetResp(StateType state) {
        String action;
        switch (state) {
            case OK:
                // On OK the cached home list is reloaded from the library before "homeGetOk" is
                // sent, so receivers see the fresh list. Any state other than OK and FAILED, such
                // as a timeout, maps to "homeGetRepeat".
                GlobalData.homeInfoList = GlobalData.soLib.homeHandle.getHomeList();
                action = "homeGetOk";
                break;
            case FAILED:
                action = "homeGetFail";
                break;
            default:
                action = "homeGetRepeat";
                break;
        }
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void homeSetResp(StateType state, ActionFullType actionType, String homeId) {
        Log.e("DEBUG", "homeSetResp homeId:" + homeId);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // An action type other than these three adds no "action" extra.
        switch (actionType) {
            case INSERT:
                intent.putExtra("action", "insert");
                break;
            case DELETE:
                intent.putExtra("action", "delete");
                break;
            case UPDATE:
                intent.putExtra("action", "update");
                break;
        }

        HandleManager.sendStateBroadcast(context, state, "homeSet", intent, null);
    }

    @Override
    public void homeDeviceDownloadResp(StateType state, String homeId) {
        HomeInfo homeInfo = GlobalData.currentHome;
        // TextUtils.equals also accepts a null mHomeId or homeId without throwing; a reply for any
        // home other than the current one is dropped.
        if (homeInfo != null && TextUtils.equals(homeInfo.mHomeId, homeId)) {
            Intent intent = new Intent();
            intent.putExtra("homeId", homeId);
            HandleManager.sendStateBroadcast(context, state, "homeDeviceDownload", intent, null);
        }
    }

    @Override
    public void homeRoomsDownloadResp(StateType state, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "homeRoomsDownload", intent, null);
    }


    @Override
    public void homeMemberSetResp(StateType state, String homeId, String action, String account) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("action", action);
        intent.putExtra("account", account);
        HandleManager.sendStateBroadcast(context, state, "homeMemberSet", intent, null);
    }

    @Override
    public void homeMemberGetResp(StateType state, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "homeMemberGet", intent, null);
    }


    @Override
    public void homeInviteSetResp(StateType state, String action, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("action", action);
        HandleManager.sendStateBroadcast(context, state, "homeInviteSet", intent, null);
    }


    @Override
    public void homeInviteGetResp(StateType state, ArrayList<HomeInfo> inviteList) {
        Intent intent = new Intent();
        // Receivers read the invitations from GlobalData.inviteHomeList, because the intent
        // carries no extras.
        GlobalData.inviteHomeList = inviteList;
        HandleManager.sendStateBroadcast(context, state, "homeInviteGet", intent, null);
    }

    @Override
    public void homeRecordGetResp(StateType state, String homeId, int deviceId, ArrayList<RecordInfo> homeRecordInfos) {
        // The records are cached globally, but deviceId is not passed on in the broadcast.
        GlobalData.homeRecordInfos = homeRecordInfos;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "homeRecordGet", intent, null);
    }

    @Override
    public void homeQuickDownloadResp(StateType state, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "homeQuickDownload", intent, null);
    }

    @Override
    public void homeSendTCPData(byte[] bytes) {
        Log.e("DEBUG", "homeSendTCPData: 1");
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The target is the IP in the library's current server info, together with the library's
        // TCP port.
        executor.execute(new TcpSendTask(bytes, GlobalData.soLib.api.getServerInfo().getIp(), GlobalData.soLib.serverPortTcp));
    }

    @Override
    public void homeSendTCPDataToIp(byte[] bytes, String serverIp) {
        Log.e("DEBUG", "homeSendTCPDataToIp: serverIp = " + serverIp);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new TcpSendTask(bytes, serverIp, GlobalData.soLib.serverPortTcp));
    }

    @Override
    public void homeSendTCPJSONDataToIp(byte[] bytes, String serverIp) {
        Log.e("DEBUG", "homeSendTCPDataToIp: serverIp = " + serverIp);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // JSON payloads use the same TcpSendTask and port as raw bytes; only the log line tells
        // the two apart.
        executor.execute(new TcpSendTask(bytes, serverIp, GlobalData.soLib.serverPortTcp));
    }
}
