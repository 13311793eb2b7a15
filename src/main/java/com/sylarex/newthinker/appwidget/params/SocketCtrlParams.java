package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that switches a socket on or off.
 */
public class SocketCtrlParams {
    public String method;
    public String seq;
    public String home_id;
    public String md5;
    public int sub_id;
    public String type;
    public DataCatetory data;

    public static class DataCatetory {
        public int which;
        public int onoff;
    }
}
