package com.espressif.iot.esptouch.protocol;

import java.nio.charset.Charset;

/**
 * Raw bytes of one esptouch field (SSID, BSSID or password). Strings are taken as UTF-8.
 */
public class TouchData {
    private final byte[] mData;

    public TouchData(String string) {
        mData = string.getBytes(Charset.forName("UTF-8"));
    }

    public TouchData(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data can't be null");
        }
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
