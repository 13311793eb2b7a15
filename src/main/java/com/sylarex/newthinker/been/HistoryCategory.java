package com.sylarex.newthinker.been;

/**
 * One record of the message history: when, which device and what happened.
 */
public class HistoryCategory {
    public String time;
    public String devName;
    public String action;
}
