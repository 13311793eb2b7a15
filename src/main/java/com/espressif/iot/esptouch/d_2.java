package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Result reported by the esptouch task.
 */
public interface d_2 {
    /**
     * In a_2, a() returns the BSSID and b() the success flag.
     */
    public String a();
    public boolean b();
    public InetAddress c();
    public boolean isCancelled();
}
