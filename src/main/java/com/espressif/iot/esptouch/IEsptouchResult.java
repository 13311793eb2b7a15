package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Result reported by the esptouch task.
 */
public interface IEsptouchResult {
    /**
     * In EsptouchResult, getBssid() returns the BSSID and isSuc() the success flag.
     */
    public String getBssid();
    public boolean isSuc();
    public InetAddress getInetAddress();
    public boolean isCancelled();
}
