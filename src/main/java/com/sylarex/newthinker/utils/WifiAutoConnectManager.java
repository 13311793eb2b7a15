/*
 * getSecurityType guesses a network's cipher from the capabilities string in the last scan.
 * connect builds a WifiConfiguration for a given cipher, adds it and switches to it. Every failure
 * inside connect is logged and swallowed, so callers get no signal when the switch does not
 * happen.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Connects the phone to a given Wi-Fi network (used while a device is being configured).
 */
public class WifiAutoConnectManager {
    private final WifiManager wifiManager;

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Cipher of a network from the last scan; WPA when the network is not in it. */
    public static WifiCipherType getSecurityType(Context context, String ssid) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // ssid must not be null, because equals is called on it. Scan SSIDs are
                    // compared as they are, without quotes, and the first match wins when several
                    // access points share the name.
                    if (ssid.equals(result.SSID)) {
                        String caps = result.capabilities == null ? "" : result.capabilities;
                        // WEP is checked first. For example, "[WPA2-PSK-CCMP][ESS]" contains PSK
                        // and gives WPA, while "[ESS]" alone gives no password.
                        if (caps.contains("WEP")) {
                            return WifiCipherType.WIFICIPHER_WEP;
                        } else if (caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE")) {
                            return WifiCipherType.WIFICIPHER_WPA;
                        }
                        return WifiCipherType.WIFICIPHER_NOPASS;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e("WifiAutoConnectManager", "no scan results: " + e);
        }
        // When the network is not in the scan or the scan is denied, WPA is assumed.
        return WifiCipherType.WIFICIPHER_WPA;
    }

    public static WifiCipherType getSecurity(Context context, String ssid) {
        return getSecurityType(context, ssid);
    }

    @SuppressWarnings("deprecation")
    public void connect(String ssid, String password, WifiCipherType type) {
        if (wifiManager == null) {
            return;
        }
        try {
            if (!wifiManager.isWifiEnabled()) {
                // From Android 10 on, this call has no effect for regular apps, so the connection
                // can still fail with Wi-Fi off.
                wifiManager.setWifiEnabled(true);
            }
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration expects the SSID and text keys wrapped in double quotes; an
            // unquoted key string is read as hex.
            config.SSID = "\"" + ssid + "\"";
            switch (type) {
                case WIFICIPHER_NOPASS:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                case WIFICIPHER_WEP:
                    // The WEP key goes in slot 0 and is also quoted, so it is read as ASCII text.
                    config.wepKeys[0] = "\"" + password + "\"";
                    config.wepTxKeyIndex = 0;
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    break;
                // Any other type, WPA included, is set up as a WPA pre-shared key.
                default:
                    config.preSharedKey = "\"" + password + "\"";
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    break;
            }
            // addNetwork returns -1 when the system refuses the configuration (for apps targeting
            // Android 10 or later it always does); nothing more is tried then.
            int netId = wifiManager.addNetwork(config);
            if (netId != -1) {
                // true disables the other saved networks, so the phone attaches to this one.
                wifiManager.enableNetwork(netId, true);
                wifiManager.reconnect();
            }
        } catch (Exception e) {
            Log.e("WifiAutoConnectManager", "connect " + ssid + " failed: " + e);
        }
    }
}
