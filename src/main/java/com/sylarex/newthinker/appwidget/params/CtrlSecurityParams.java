package com.sylarex.newthinker.appwidget.params;

/**
 * Cloud request body that sets the security mode of a home.
 */
public class CtrlSecurityParams {
    public String method;
    public String seq;
    public String home_id;
    public String mode;
}
