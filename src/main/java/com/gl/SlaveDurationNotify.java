/*
 * Plain value holder for one duration notification of a sub device. Lists of it arrive through
 * SlaveHandleObserver.fromDeviceSlaveDurationNotifyGet.
 */
package com.gl;

/**
 * A notification rule of a sub device: time window, week days and duration.
 */
public final class SlaveDurationNotify {
    
    public int mNotifyId;
    
    public boolean mOnOff;
    
    public int mBegin;
    
    public int mEnd;
    
    /**
     * Week-day bit mask.
     */
    public int mWeek;
    
    public int mDuration;
    
    /**
     * Encoded switch state that the rule watches.
     */
    public String mValue;

    /**
     * No argument is checked: mBegin, mEnd, mWeek and mDuration are stored as given, and mValue
     * keeps the caller's reference, so any range rule is left to whoever builds or reads the rule.
     */
    public SlaveDurationNotify(
            int mNotifyId,
            boolean mOnOff,
            int mBegin,
            int mEnd,
            int mWeek,
            int mDuration,
            String mValue) {
        this.mNotifyId = mNotifyId;
        this.mOnOff = mOnOff;
        this.mBegin = mBegin;
        this.mEnd = mEnd;
        this.mWeek = mWeek;
        this.mDuration = mDuration;
        this.mValue = mValue;
    }

    /**
     * Prints every field in declaration order; a null mValue prints as null.
     */
    @Override
    public String toString() {
        return "SlaveDurationNotify{" +
                "mNotifyId=" + mNotifyId +
                "," + "mOnOff=" + mOnOff +
                "," + "mBegin=" + mBegin +
                "," + "mEnd=" + mEnd +
                "," + "mWeek=" + mWeek +
                "," + "mDuration=" + mDuration +
                "," + "mValue=" + mValue +
        "}";
    }
}
