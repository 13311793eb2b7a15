/*
 * Pairs a title string with a list of MinePageFuncationType values, grouping function entries
 * under one heading.
 */
package com.sylarex.newthinker.been;

import com.sylarex.newthinker.enumdata.MinePageFuncationType;

import java.util.ArrayList;
import java.util.List;

public class MinePageGroupData {
    public String title;
    public List<MinePageFuncationType> minePageFuncationTypeList = new ArrayList<>();

    public MinePageGroupData(String title, List<MinePageFuncationType> minePageFuncationTypeList) {
        this.title = title;
        // The passed list replaces the default empty list, so a null argument leaves the field
        // null.
        this.minePageFuncationTypeList  = minePageFuncationTypeList;
    }
}
