/*
 * Reports the BSSID of the current Wi-Fi access point by combining WifiManager connection info
 * with the ConnectivityManager Wi-Fi network state.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    private final Context context;

    public WifiInfoHelper(Context context) {
        this.context = context;
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    private NetworkInfo getWifiNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    private boolean isWifiConnected() {
        NetworkInfo wifiNetworkInfo = getWifiNetworkInfo();
        // A missing Wi-Fi NetworkInfo counts as not connected.
        return wifiNetworkInfo != null ? wifiNetworkInfo.isConnected() : false;
    }

    /**
     * Returns null unless connection info exists and the Wi-Fi network is connected, so no BSSID
     * is returned while Wi-Fi is disconnected.
     */
    public String getBssid() {
        WifiInfo wifiInfo = getWifiInfo();
        return (wifiInfo != null && isWifiConnected()) ? wifiInfo.getBSSID() : null;
    }
}
