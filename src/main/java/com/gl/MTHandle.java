package com.gl;

import java.util.ArrayList;

/**
 * Entry point for MT air switches: discovery on the local network, Wi-Fi setup, serial-number
 * checks and node state. Each request returns a byte straight away; the results come back
 * through the MTHandleObserver given to init.
 */
public abstract class MTHandle {
    public abstract void init(MTHandleObserver observer);

    /** Looks for air switches on the local network; each one found is reported by onDiscoverMTSResp. */
    public abstract byte sendDiscover();

    /** Whether the air switch with this MAC was found on the local network. */
    public abstract boolean checkIsLocalDiscover(String mac);

    /** Asks an air switch at the given IPv4 address for the Wi-Fi networks it sees; the answer is onGetWifiListResp. */
    public abstract byte getWifiList(int ip, String mac);

    /** Checks a MAC with the server and gets the serial number; the answer is fromServerMacCheckSN. */
    public abstract byte toServerMacCheckSN(String mac);

    /** Loads the node states of an air switch; the answer is fromServerMTSGetState. */
    public abstract byte toServerMTSGetState(String homeId, String md5, String uid);

    /** Starts the node address setting on the air switch with this uid. */
    public abstract byte beginScanNode(String uid);

    public abstract byte endScanNode(String uid);

    /** Switches roads of an air switch through the server. */
    public abstract byte toServerMTSCtrl(String homeId, String md5, String uid, boolean isOn, ArrayList<Integer> roads);

    /** Sends the home Wi-Fi to a discovered air switch; answered by setNetworkInfoResp. */
    public abstract byte setNetworkInfo(int ip, String mac, String ssid, String pwd);
}
