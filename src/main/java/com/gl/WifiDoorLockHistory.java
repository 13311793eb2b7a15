/*
 * Holds one lock history entry, as delivered in the list given to ServerLockHistoryGetResp. The
 * constructor copies its five arguments into public fields, and the getters return them unchanged.
 */
package com.gl;

/**
 *  Wifi door lock history
 */

public final class WifiDoorLockHistory {
    /**
     * Stored and returned as given; no code here reads it.
     */
    public int mType;
    /**
     *  Unlock method
     */
    public WifiDoorLockHistoryType mHistoryType ;
    /**
     *  Alarm type
     */
    public WifiDoorLockAlarmType mAlarmType ;
    /**
     *  History record occurrence time
     */
    public String mTime;
    /**
     *  Account name
     */
    public String mAccount;

    /**
     * Stores every argument as passed, with no null checks.
     */
    public WifiDoorLockHistory(
            int type,
            WifiDoorLockHistoryType historyType,
            WifiDoorLockAlarmType alarmType,
            String time,
            String account) {
        this.mType = type;
        this.mHistoryType = historyType;
        this.mAlarmType = alarmType;
        this.mTime = time;
        this.mAccount = account;
    }

    public int getType() {
        return mType;
    }

    public WifiDoorLockHistoryType getHistoryType() {
        return mHistoryType;
    }

    public WifiDoorLockAlarmType getAlarmType() {
        return mAlarmType;
    }

    public String getTime() {
        return mTime;
    }

    public String getAccount() {
        return mAccount;
    }

    /**
     * Builds the text by string concatenation, so null fields appear as null.
     */
    @Override
    public String toString() {
        return "WifiDoorLockHistory{" +
                "mType=" + mType +
                ",mHistoryType=" + mHistoryType +
                ",mAlarmType=" + mAlarmType +
                ",mTime=" + mTime +
                ",mAccount=" + mAccount +
                "}";
    }
}
