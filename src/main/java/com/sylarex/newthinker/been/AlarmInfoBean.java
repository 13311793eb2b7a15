package com.sylarex.newthinker.been;

/**
 * An alarm that is being shown: the home and device it came from.
 */
public class AlarmInfoBean {
    public String homeId;
    public int deviceId;
}
