package com.sylarex.newthinker.been;

import com.gl.ConditionInfo;

import java.util.List;

/**
 * One section of the scene detail list: type 0 triggers, 1 limits (both read conditionInfos),
 * 2 and up actions (read actionInfos), with the section's title and its tip text.
 */
public class ActionConditionData {
    public int type;
    public String titleName;
    public String tip;
    public List<ConditionInfo> conditionInfos;
    public List<MarcoActionInfo> actionInfos;
}
