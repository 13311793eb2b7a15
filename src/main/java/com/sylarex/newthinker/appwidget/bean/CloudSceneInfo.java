/*
 * Holds one scene entry, as listed in GetSceneResult's macros.
 */
package com.sylarex.newthinker.appwidget.bean;

public class CloudSceneInfo {
    public String name;
    public int macro_id;
    public int icon;
}
