/*
 * Holds one temporary password, as sent with toServerTempPswActReq or returned in its reply list.
 * It carries an identifier, a name, start and end times as ints, the password text and its state.
 */
package com.gl;

/**
 *   Temporary Password
 */

public final class WifiDoorLockTempPassword {
    /**
     *  Temporary password Unique identifier
     */
    public int mTimerId;
    /**
     *  Temporary Password Name
     */
    public String mName;
    /**
     *  Temporary password effective start time
     */
    public int mStartTime;
    /**
     *  Temporary Password Expiry Time
     */
    public int mEndTime;
    /**
     *  Temporary Password
     */
    public String mPassword;
    /**
     *  Temporary Password Type
     */
    public WifiDoorLockTempPasswordType mType;

    /**
     * Stores the arguments as given; nothing checks that startTime is not after endTime or that
     * type agrees with the times.
     */
    public WifiDoorLockTempPassword(
            int timerId,
            String name,
            int startTime,
            int endTime,
            String password,
            WifiDoorLockTempPasswordType type) {
        this.mTimerId = timerId;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mPassword = password;
        this.mType = type;
    }

    public int getTimerId() {
        return mTimerId;
    }

    public String getName() {
        return mName;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public String getPassword() {
        return mPassword;
    }

    public WifiDoorLockTempPasswordType getType() {
        return mType;
    }

    /**
     * Prints the times as raw ints, with no date formatting.
     */
    @Override
    public String toString() {
        return "WifiDoorLockTempPassword{" +
                "mTimerId=" + mTimerId +
                ",mName=" + mName +
                ",mStartTime=" + mStartTime +
                ",mEndTime=" + mEndTime +
                ",mPassword=" + mPassword +
                ",mType=" + mType +
                "}";
    }
}
