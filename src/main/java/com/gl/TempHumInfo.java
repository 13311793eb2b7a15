/*
 * Holds two calibration offsets for a temperature and humidity sensor. Both are stored unchanged,
 * with no range check.
 */
package com.gl;

/**
 * Calibration offsets for a temperature and humidity sensor.
 */
public final class TempHumInfo {
    
    public int mTempOffset;
    
    public int mHumOffset;

    /**
     * Temperature offset comes first, then humidity, both as plain ints.
     */
    public TempHumInfo(
            int mTempOffset,
            int mHumOffset) {
        this.mTempOffset = mTempOffset;
        this.mHumOffset = mHumOffset;
    }

    @Override
    public String toString() {
        return "TempHumInfo{" +
                "mTempOffset=" + mTempOffset +
                "," + "mHumOffset=" + mHumOffset +
        "}";
    }
}
