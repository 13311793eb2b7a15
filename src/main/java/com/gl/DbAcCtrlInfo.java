/*
 * Groups five plain int settings of an air conditioner for a code-library action.
 * ActionUtil.getDBACValue decodes one from a value string, and getDBACValueString encodes one
 * back.
 */
package com.gl;

/**
 * Air-conditioner control values sent with an IR-library code.
 */
public final class DbAcCtrlInfo {
    
    public int mPowerState;
    
    public int mMode;
    
    public int mTemperature;
    
    public int mSpeed;
    
    public int mDirection;

    /**
     * Stores the five ints exactly as given; nothing here checks their range.
     */
    public DbAcCtrlInfo(
            int mPowerState,
            int mMode,
            int mTemperature,
            int mSpeed,
            int mDirection) {
        this.mPowerState = mPowerState;
        this.mMode = mMode;
        this.mTemperature = mTemperature;
        this.mSpeed = mSpeed;
        this.mDirection = mDirection;
    }

    @Override
    public String toString() {
        return "DbAcCtrlInfo{" +
                "mPowerState=" + mPowerState +
                "," + "mMode=" + mMode +
                "," + "mTemperature=" + mTemperature +
                "," + "mSpeed=" + mSpeed +
                "," + "mDirection=" + mDirection +
        "}";
    }
}
