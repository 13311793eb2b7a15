/*
 * Each *Resp method gets a StateType first, then the keys of the request it answers, such as the
 * home id, action or account. homeGetResp and homeMemberGetResp carry no list, so the loaded homes
 * and members are read afterwards through HomeHandle's get* methods. Callbacks are posted through
 * the EventLoop given to Api.createApi, so they run on that loop's thread.
 */
package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for HomeHandle requests and home pushes. The homeSendTCP* callbacks ask the app to
 * send data over its own TCP connection.
 */
public abstract class HomeHandleObserver {
    public abstract void homeGetResp(StateType state);

    /**
     * action echoes the request, so one callback tells inserts, updates and deletes apart.
     */
    public abstract void homeSetResp(StateType state, ActionFullType action, String homeId);

    public abstract void homeDeviceDownloadResp(StateType state, String homeId);

    public abstract void homeRoomsDownloadResp(StateType state, String homeId);

    public abstract void homeMemberSetResp(StateType state, String homeId, String action, String account);

    public abstract void homeMemberGetResp(StateType state, String homeId);

    public abstract void homeInviteSetResp(StateType state, String action, String homeId);

    public abstract void homeInviteGetResp(StateType state, ArrayList<HomeInfo> inviteList);

    public abstract void homeRecordGetResp(StateType state, String homeId, int deviceId, ArrayList<RecordInfo> recordInfos);

    public abstract void homeQuickDownloadResp(StateType state, String homeId);

    public abstract void homeSendTCPData(byte[] data);

    public abstract void homeSendTCPDataToIp(byte[] data, String serverIp);

    public abstract void homeSendTCPJSONDataToIp(byte[] data, String serverIp);
}
