/*
 * Holds a device list reply: method, seq, ack, home id and devices.
 */
package com.sylarex.newthinker.appwidget.bean;

import java.util.List;

public class GetDeviceResult {
    public String method;
    public String seq;
    public String ack;
    public String home_id;
    public List<CloudDevInfo> devices;
}
