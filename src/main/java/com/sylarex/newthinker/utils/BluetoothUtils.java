package com.sylarex.newthinker.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data sent to a device over Bluetooth while it is being configured.
 */
public class BluetoothUtils {

    /** Wi-Fi settings for the device: {"ssid": ..., "key": ...}. */
    public static String buildWifiConfigJson(String ssid, String password) {
        JSONObject object = new JSONObject();
        try {
            object.put("ssid", ssid == null ? "" : ssid);
            object.put("key", password == null ? "" : password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
