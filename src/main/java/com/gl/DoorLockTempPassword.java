/*
 * Describes one temporary door-lock password: its id, how it is limited as a
 * DoorLockTempPasswordType, the password text, a count, a week value and begin and end times. The
 * constructor assigns all seven values to public fields in parameter order, and toString prints
 * them on one line.
 */
package com.gl;

public final class DoorLockTempPassword {

    public int mPasswordId;

    public DoorLockTempPasswordType mType;

    public String mPassword;

    public int mCount;

    public int mWeek;

    public long mBegin;

    public long mEnd;

    public DoorLockTempPassword(
            int mPasswordId,
            DoorLockTempPasswordType mType,
            String mPassword,
            int mCount,
            int mWeek,
            long mBegin,
            long mEnd) {
        this.mPasswordId = mPasswordId;
        this.mType = mType;
        this.mPassword = mPassword;
        this.mCount = mCount;
        this.mWeek = mWeek;
        this.mBegin = mBegin;
        this.mEnd = mEnd;
    }

    @Override
    public String toString() {
        return "DoorLockTempPassword{" + "mPasswordId=" + mPasswordId + "," + "mType=" + mType + "," + "mPassword=" + mPassword + "," + "mCount=" + mCount + "," + "mWeek=" + mWeek + "," + "mBegin=" + mBegin + "," + "mEnd=" + mEnd + "}";
    }
}
