package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that sends one key of a TV / set-top box remote.
 */
public class TVSTBCtrlParam {
    public String method;
    public String seq;
    public String home_id;
    public int sub_id;
    public String md5;
    public String type;
    public DataCatetory data;

    public static class DataCatetory {
        public String ctrl_type;
        public int ctrl_value;
    }
}
