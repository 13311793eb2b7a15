package com.gl;

/**
 * State of an air-conditioner panel: power, mode, set temperature, fan speed and room temperature.
 */
public final class AcPanelStateInfo {
    
    public boolean mPower;
    
    public int mMode;
    
    /**
     * Set temperature in whole degrees Celsius.
     */
    public int mTemperature;
    
    public int mSpeed;
    
    public int mRoomTemperature;

    public AcPanelStateInfo(
            boolean mPower,
            int mMode,
            int mTemperature,
            int mSpeed,
            int mRoomTemperature) {
        this.mPower = mPower;
        this.mMode = mMode;
        this.mTemperature = mTemperature;
        this.mSpeed = mSpeed;
        this.mRoomTemperature = mRoomTemperature;
    }

    @Override
    public String toString() {
        return "AcPanelStateInfo{" +
                "mPower=" + mPower +
                "," + "mMode=" + mMode +
                "," + "mTemperature=" + mTemperature +
                "," + "mSpeed=" + mSpeed +
                "," + "mRoomTemperature=" + mRoomTemperature +
        "}";
    }
}
