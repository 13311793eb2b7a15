package com.gl;

/**
 * One Smart Pi (YKB mini) timer in a list: its id, its time (minutes after midnight), its week
 * days (bit 0 Monday .. bit 6 Sunday, 0 for once) and whether it is on.
 */
public final class SmartPiTimerSimple {

    public int mTimerId;

    public int mTime;

    public int mWeek;

    public boolean mOnOff;

    public SmartPiTimerSimple(
            int mTimerId,
            int mTime,
            int mWeek,
            boolean mOnOff) {
        this.mTimerId = mTimerId;
        this.mTime = mTime;
        this.mWeek = mWeek;
        this.mOnOff = mOnOff;
    }

    @Override
    public String toString() {
        return "SmartPiTimerSimple{" +
                "mTimerId=" + mTimerId +
                "," + "mTime=" + mTime +
                "," + "mWeek=" + mWeek +
                "," + "mOnOff=" + mOnOff +
        "}";
    }
}
