package com.gl;

/**
 * One control command for a central air, heating or fresh-air unit, as decoded from an action value.
 * mCtrlType tells which of the other fields the command is about.
 */
public final class AcManageCtrlInfo {
    
    public AcManageCtrlType mCtrlType;
    
    public boolean mPower;
    
    public AirConModeType mAirConMode;
    
    /**
     * Air-conditioner speed or fresh-air speed, whichever mCtrlType names.
     */
    public AirConSpeedType mSpeed;
    
    /**
     * Air-conditioner or heating set temperature in whole degrees Celsius.
     */
    public int mTemperature;
    
    public FreshModeType mFreshMode;
    
    public boolean mFrostProtection;

    public AcManageCtrlInfo(
            AcManageCtrlType mCtrlType,
            boolean mPower,
            AirConModeType mAirConMode,
            AirConSpeedType mSpeed,
            int mTemperature,
            FreshModeType mFreshMode,
            boolean mFrostProtection) {
        this.mCtrlType = mCtrlType;
        this.mPower = mPower;
        this.mAirConMode = mAirConMode;
        this.mSpeed = mSpeed;
        this.mTemperature = mTemperature;
        this.mFreshMode = mFreshMode;
        this.mFrostProtection = mFrostProtection;
    }

    @Override
    public String toString() {
        return "AcManageCtrlInfo{" +
                "mCtrlType=" + mCtrlType +
                "," + "mPower=" + mPower +
                "," + "mAirConMode=" + mAirConMode +
                "," + "mSpeed=" + mSpeed +
                "," + "mTemperature=" + mTemperature +
                "," + "mFreshMode=" + mFreshMode +
                "," + "mFrostProtection=" + mFrostProtection +
        "}";
    }
}
