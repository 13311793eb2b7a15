package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud "ctrlDeviceRequest" body for the widget tasks whose data is a flat key/value object
 * (AC panel, air conditioner, colour light, manipulator, switches, curtains, custom remotes).
 */
public class DeviceCtrlParams {
    public String method;
    public String seq;
    public String home_id;
    public String md5;
    public int sub_id;
    public String type;
    public Object data;
}
