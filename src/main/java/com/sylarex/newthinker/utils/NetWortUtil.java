/*
 * Answers connectivity questions from ConnectivityManager's active network, and tells 5 GHz Wi-Fi
 * by the frequency WifiManager reports.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态判断。
 */
public class NetWortUtil {

    private static NetworkInfo activeNetwork(Context context) {
        // The application context is used to look up the system service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network this is null, and every connectivity check then
        // answers false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 有可用的网络连接（任意类型）。 */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // This also requires isAvailable, so it is stricter than isNetworkConnected.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** 当前连接的是 Wi-Fi。 */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked, so a Wi-Fi link that is not the active network does
        // not count.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前 Wi-Fi 工作在 5 GHz 频段（4900 MHz 以上）。 */
    public static boolean is5GWifi(WifiManager wifiManager) {
        if (wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // Both bounds are exclusive: 5180 MHz passes, while 2437 MHz on 2.4 GHz fails.
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    public static boolean is5GNetwork(WifiManager wifiManager) {
        // Same result as is5GWifi under another name.
        return is5GWifi(wifiManager);
    }
}
