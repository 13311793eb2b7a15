/*
 * Holds one device entry as Gson maps it, as listed in GetDeviceResult: identity fields, a nested
 * property block, key names and road/name pairs; the control tasks read md5, sub_id and switch
 * values from it.
 */
package com.sylarex.newthinker.appwidget.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudDevInfo {
    public int sub_id;
    public String md5;
    public String main_type;
    public int sub_type;
    public String name;
    public String state;
    public PropertyCategory property;
    public List<KeyCategory> keys;
    public List<FbsCategory> fbs;
    public int device_id;
    public int room_id;

    public static class PropertyCategory {
        /**
         * switch is a Java keyword, so the annotation maps that JSON key onto this Object field.
         */
        @SerializedName("switch")
        public Object Switch;
        public String dir;
        public String speed;
        public Object model;
        public int mode;
        public int red;
        public int green;
        public int blue;
        public int white;
        public int brightness;
        public double temp;
        public int voltage;
        public int status;
        public int value;
        public int sw;
        /**
         * sw1 to sw4 are read per channel by FbSwitchCtrlTask2, and sw is read by SocketCtrlTask.
         */
        public int sw1;
        public int sw2;
        public int sw3;
        public int sw4;
    }

    public static class FbsCategory {
        public int road;
        public String name;
    }

    public static class KeyCategory {
        public String name;
    }
}
