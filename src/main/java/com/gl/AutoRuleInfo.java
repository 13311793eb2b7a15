/*
 * Bundles an int time, an int week and a SecurityModeType into one mutable value, whose public
 * fields the getters return unchanged.
 */
package com.gl;

public final class AutoRuleInfo {
    public int mTime;

    public int mWeek;

    public SecurityModeType mMode;

    /**
     * Nothing is checked, so any int values and a null mode are kept as given, and toString then
     * prints null for the mode.
     */
    public AutoRuleInfo(
            int time,
            int week,
            SecurityModeType mode) {
        this.mTime = time;
        this.mWeek = week;
        this.mMode = mode;
    }

    public SecurityModeType getMode() {
        return mMode;
    }

    public int getTime() {
        return mTime;
    }

    public int getWeek() {
        return mWeek;
    }

    @Override
    public String toString() {
        return "AutoRuleInfo{" +
                "mTime=" + mTime +
                "," + "mWeek=" + mWeek +
                "," + "mMode=" + mMode +
        "}";
    }

}
