/*
 * Runs as an AsyncTask. doInBackground reads the last scan results, sorts them by signal level and
 * reduces them to unique non-empty names; onPostExecute then hands the list to the listener on the
 * main thread. No scan is started here, so the list is only as fresh as the system's last scan.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the Wi-Fi networks the phone can see (last scan), each once, strongest first.
 */
public class WifiListLoader extends AsyncTask<Void, Void, List<String>> {
    private final Context context;
    private final WifiListLoadListener listener;

    public interface WifiListLoadListener {
        void onWifiListLoaded(List<String> data);
    }

    public WifiListLoader(Context context, WifiListLoadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        List<String> names = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return names;
        }
        List<ScanResult> results;
        try {
            // Copied so that sorting does not change the service's list. Missing location
            // permission throws SecurityException and gives an empty list.
            results = new ArrayList<>(wifiManager.getScanResults());
        } catch (SecurityException e) {
            return names;
        }
        java.util.Collections.sort(results, new java.util.Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                // Sorts by level in dBm, strongest first. For a = -40 and b = -70, the result is
                // -70 - (-40) = -30 < 0, so -40 comes first. Levels are small, so the subtraction
                // cannot overflow.
                return b.level - a.level;
            }
        });
        for (ScanResult result : results) {
            // Hidden networks with an empty SSID are skipped. For a repeated name, only the first
            // and thus strongest entry is kept.
            if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                names.add(result.SSID);
            }
        }
        return names;
    }

    @Override
    protected void onPostExecute(List<String> names) {
        // When listener is null, the result is dropped.
        if (listener != null) {
            listener.onWifiListLoaded(names);
        }
    }
}
