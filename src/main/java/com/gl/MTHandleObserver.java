package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for MTHandle requests and air-switch pushes.
 */
public abstract class MTHandleObserver {
    /** One air switch answered sendDiscover; ip is its IPv4 address as an int. */
    public abstract void onDiscoverMTSResp(String mac, int ip);

    /** ssidList is the networks the air switch sees, as one string. */
    public abstract void onGetWifiListResp(StateType state, String mac, String ssidList);

    /** sn is the serial number the server knows for the MAC, type the device kind. */
    public abstract void fromServerMacCheckSN(StateType state, String sn, int type);

    public abstract void fromServerMTSGetState(StateType state, String homeId, String md5, ArrayList<MTSStateInfo> stateList);

    /** The node states of an air switch changed; screens then ask again with toServerMTSGetState. */
    public abstract void fromServerMTSStateChange(String homeId, String md5);

    public abstract void setNetworkInfoResp(String mac, boolean success);
}
