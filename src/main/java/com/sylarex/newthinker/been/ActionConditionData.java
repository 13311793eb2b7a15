package com.sylarex.newthinker.been;

import com.gl.ConditionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the scene detail list: type 0 triggers, 1 limits (both read conditionInfos),
 * 2 and up actions (read actionInfos; the delete and copy rows, 3 and 4, have none), with the
 * section's title and its tip text.
 */
public class ActionConditionData {
    public int type;
    public String titleName;
    public String tip;
    public List<ConditionInfo> conditionInfos = new ArrayList<>();
    public List<MarcoActionInfo> actionInfos = new ArrayList<>();
}
