package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that only names a home (security mode query).
 */
public class SecurityParams {
    public String method;
    public String seq;
    public String home_id;
}
