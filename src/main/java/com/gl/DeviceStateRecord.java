package com.gl;

/**
 * One entry of a device's state history (UV lamp records).
 */
public final class DeviceStateRecord {
    
    /**
     * Unix time in seconds.
     */
    public int mTime;
    
    public DeviceStateRecordType mType;
    
    public DeviceStateOperatorType mOperatorType;
    
    /**
     * Account of the user when mOperatorType is APP.
     */
    public String mAccount;
    
    /**
     * Length of an ended run, in minutes.
     */
    public int mDuration;

    public DeviceStateRecord(
            int mTime,
            DeviceStateRecordType mType,
            DeviceStateOperatorType mOperatorType,
            String mAccount,
            int mDuration) {
        this.mTime = mTime;
        this.mType = mType;
        this.mOperatorType = mOperatorType;
        this.mAccount = mAccount;
        this.mDuration = mDuration;
    }

    @Override
    public String toString() {
        return "DeviceStateRecord{" +
                "mTime=" + mTime +
                "," + "mType=" + mType +
                "," + "mOperatorType=" + mOperatorType +
                "," + "mAccount=" + mAccount +
                "," + "mDuration=" + mDuration +
        "}";
    }
}
