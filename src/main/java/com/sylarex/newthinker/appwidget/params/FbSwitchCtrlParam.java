package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that switches one way of a feedback switch.
 */
public class FbSwitchCtrlParam {
    public String method;
    public String seq;
    public String home_id;
    public int sub_id;
    public String md5;
    public String type;
    public DataCatetory data;

    public static class DataCatetory {
        public String opt;
        public int which;
        public int sw;
    }
}
