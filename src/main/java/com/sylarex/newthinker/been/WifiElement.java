package com.sylarex.newthinker.been;

/**
 * A WiFi network found by a scan: its name, its security and the signal in percent.
 */
public class WifiElement {
    public String ssid;
    public String encrypt;
    public int percent;

    public WifiElement(String ssid, String encrypt, int percent) {
        this.ssid = ssid;
        this.encrypt = encrypt;
        this.percent = percent;
    }
}
