package com.sylarex.newthinker.appwidget.bean;

/**
 * One key of a device shown on the quick-control widget: its label, icon, the way (road) it
 * drives and its key type (meaning depends on the device kind, see WidgetUtil.getDeviceKeys).
 */
public class WidgetKeyInfo {
    public String key_name;
    public int icon;
    public int road;
    public int keyType;
    public boolean isOn;

    public WidgetKeyInfo(String key_name, int icon, int road, int keyType, boolean isOn) {
        this.key_name = key_name;
        this.icon = icon;
        this.road = road;
        this.keyType = keyType;
        this.isOn = isOn;
    }
}
