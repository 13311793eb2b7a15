package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that opens, closes or stops a WiFi curtain.
 */
public class WifiCurtainCtrlParam {
    public String method;
    public String seq;
    public String home_id;
    public String md5;
    public int sub_id;
    public String type;
    public String state;
    public DataCatetory data;

    public static class DataCatetory {
        public String opt;
        public int value;
        public String model;
    }
}
