package com.gl;

import java.util.ArrayList;

/**
 * Entry point for infrared and remote-control devices: cached remote state, sending keys and
 * codes, and channel lists. Each request returns a byte straight away; the results come back
 * through the RcHandleObserver given to init.
 */
public abstract class RcHandle {
    public abstract void init(RcHandleObserver observer);

    public abstract RcStateInfo getRcState(String homeId, int deviceId);

    /** Sends one key of a remote. */
    public abstract byte thinkerCtrlRcReq(String homeId, int deviceId, byte key);

    /** Sends an infrared code from the code library for one key. */
    public abstract byte thinkerCtrlDbIrReq(String homeId, int deviceId, byte[] irData, byte key);

    /** Sends an air-conditioner code from the code library with the settings it encodes. */
    public abstract byte thinkerCtrlDbAc1Req(String homeId, int deviceId, byte[] irData, DbAcCtrlInfo acCtrlInfo);

    /** Saves the channel list of a TV or set-top box remote; the answer is setChannelListResp. */
    public abstract byte setChannelList(String homeId, int deviceId, ArrayList<ChannelInfo> channelList);

    /** The channel list of a TV/STB remote. */
    public abstract ArrayList<ChannelInfo> getChannelList(String homeId, int deviceId);
}
