package com.gl;

import java.util.ArrayList;

/**
 * A Smart Pi timer with its actions: the fields of SmartPiTimerSimple and the keys it sends.
 */
public final class SmartPiTimerFull {

    public int mTimerId;

    /**
     * Minutes after midnight.
     */
    public int mTime;

    /**
     * Week-day bit mask, 0 for once.
     */
    public int mWeek;

    public boolean mOnOff;
    
    public ArrayList<SmartPiTimerAction> mActionList;

    public SmartPiTimerFull(
            int mTimerId,
            int mTime,
            int mWeek,
            boolean mOnOff,
            ArrayList<SmartPiTimerAction> mActionList) {
        this.mTimerId = mTimerId;
        this.mTime = mTime;
        this.mWeek = mWeek;
        this.mOnOff = mOnOff;
        this.mActionList = mActionList;
    }

    @Override
    public String toString() {
        return "SmartPiTimerFull{" +
                "mTimerId=" + mTimerId +
                "," + "mTime=" + mTime +
                "," + "mWeek=" + mWeek +
                "," + "mOnOff=" + mOnOff +
                "," + "mActionList=" + mActionList +
        "}";
    }
}
