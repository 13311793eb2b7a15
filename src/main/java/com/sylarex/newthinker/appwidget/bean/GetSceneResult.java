/*
 * Holds a scene list reply: the same header fields plus center_id and macros.
 */
package com.sylarex.newthinker.appwidget.bean;

import java.util.List;

public class GetSceneResult {
    public String method;
    public String seq;
    public String ack;
    public String home_id;
    public String center_id;
    public List<CloudSceneInfo> macros;
}
