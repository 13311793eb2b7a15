package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that runs one scene (macro) of a home.
 */
public class SceneExecuteParams {
    public String method;
    public String seq;
    public String home_id;
    public int macro_id;
}
