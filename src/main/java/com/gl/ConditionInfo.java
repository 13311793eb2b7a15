/*
 * Carries one condition: a ConditionType, the strings mMd5 and mValue, seven int fields including
 * time, week, begin, end and duration, and a SecurityModeType. Every field is public and mutable,
 * and each getter returns its field unchanged.
 */
package com.gl;

/** Condition for the macro
 * 
 */
public final class ConditionInfo {
    public ConditionType mType;

    public String mMd5;

    public int mSubId;

    public String mValue;

    public int mTime;

    public int mWeek;

    public int mBegin;

    public int mEnd;

    public int mDuration;

    public int mUnlockPWDID;

    public SecurityModeType mSecurityType;

    /**
     * After subId and value come six ints in a row (time, week, begin, end, duration,
     * unlockPWDID). The compiler cannot tell these apart, so a swapped pair such as begin and end
     * is stored silently.
     */
    public ConditionInfo(
            ConditionType type,
            String md5,
            int subId,
            String value,
            int time,
            int week,
            int begin,
            int end,
            int duration,
            int unlockPWDID,
            SecurityModeType securityType) {
        // Nothing is validated, so a null type, string or securityType is kept, and toString
        // prints it as null.
        this.mType = type;
        this.mMd5 = md5;
        this.mSubId = subId;
        this.mValue = value;
        this.mTime = time;
        this.mWeek = week;
        this.mBegin = begin;
        this.mEnd = end;
        this.mDuration = duration;
        this.mUnlockPWDID = unlockPWDID;
        this.mSecurityType = securityType;
    }

    public int getBegin() {
        return mBegin;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getEnd() {
        return mEnd;
    }

    public String getMd5() {
        return mMd5;
    }

    public SecurityModeType getSecurityType() {
        return mSecurityType;
    }

    public int getSubId() {
        return mSubId;
    }

    public int getTime() {
        return mTime;
    }

    public ConditionType getType() {
        return mType;
    }

    public int getUnlockPWDID() {
        return mUnlockPWDID;
    }

    public String getValue() {
        return mValue;
    }

    public int getWeek() {
        return mWeek;
    }

    /**
     * toString lists the fields in declaration order, which matches the constructor's parameter
     * order, so its output can be used to check a call's argument order.
     */
    @Override
    public String toString() {
        return "ConditionInfo{" +
                "mType=" + mType +
                "," + "mMd5=" + mMd5 +
                "," + "mSubId=" + mSubId +
                "," + "mValue=" + mValue +
                "," + "mTime=" + mTime +
                "," + "mWeek=" + mWeek +
                "," + "mBegin=" + mBegin +
                "," + "mEnd=" + mEnd +
                "," + "mDuration=" + mDuration +
                "," + "mUnlockPWDID=" + mUnlockPWDID +
                "," + "mSecurityType=" + mSecurityType +
        "}";
    }

}
