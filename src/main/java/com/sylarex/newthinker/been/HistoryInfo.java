package com.sylarex.newthinker.been;

import java.util.ArrayList;

/**
 * The message-history records of one period (day), and whether the period is expanded.
 */
public class HistoryInfo {
    public String period;
    public ArrayList<HistoryCategory> histories = new ArrayList<>();
    public boolean isExpand;
}
