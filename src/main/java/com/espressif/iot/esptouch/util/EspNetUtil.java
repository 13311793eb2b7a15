/*
 * Converts a BSSID between text and bytes and reads the phone's Wi-Fi IPv4 address from
 * WifiManager.
 */
package com.espressif.iot.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Address helpers of the esptouch task.
 */
public class EspNetUtil {

    /** "aa:bb:cc:dd:ee:ff" (or without colons) -> 6 bytes. */
    public static byte[] parseBssid2bytes(String bssid) {
        // Colons and dashes are removed. An odd digit count drops the last digit, and a non-hex
        // pair throws NumberFormatException.
        String hex = bssid.replace(":", "").replace("-", "");
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /** Phone's Wi-Fi IPv4 address (0.0.0.0 when there is none). */
    public static InetAddress getLocalInetAddress(Context context) {
        int ip = 0;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.getConnectionInfo() != null) {
            ip = wm.getConnectionInfo().getIpAddress();
        }
        byte[] addr = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            return InetAddress.getByAddress(addr);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public static String parseBssid(byte[] bssidBytes, int offset, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + count; i++) {
            // Output is lowercase hex without separators, e.g. "aabbccddeeff".
            sb.append(String.format("%02x", bssidBytes[i] & 0xff));
        }
        return sb.toString();
    }
}
