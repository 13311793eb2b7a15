package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body for the widget list queries: the device list or scene list of a home, or
 * (with md5 and sub_id) one device.
 */
public class DeviceQueryParams {
    public String method;
    public String seq;
    public String home_id;
    public String md5;
    public Integer sub_id;
}
