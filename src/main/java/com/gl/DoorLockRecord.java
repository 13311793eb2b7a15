/*
 * Carries one door-lock history entry as public fields: when it happened, which DoorLockRecordType
 * it is and the account involved, stored unchanged by the constructor.
 */
package com.gl;

/**
 * One entry of a door lock's history.
 */
public final class DoorLockRecord {
    
    /**
     * Unix time in seconds.
     */
    public int mTime;
    
    public DoorLockRecordType mType;
    
    public String mAccount;

    public DoorLockRecord(
            int mTime,
            DoorLockRecordType mType,
            String mAccount) {
        this.mTime = mTime;
        this.mType = mType;
        this.mAccount = mAccount;
    }

    @Override
    public String toString() {
        // mTime is printed as the raw seconds count, not as a formatted date.
        return "DoorLockRecord{" +
                "mTime=" + mTime +
                "," + "mType=" + mType +
                "," + "mAccount=" + mAccount +
        "}";
    }
}
