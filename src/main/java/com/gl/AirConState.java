/*
 * Holds the state of one central air-conditioning unit in three parts: air conditioning, floor
 * heating and fresh air. AirConHandle.getState returns it. Every field is public and mutable. The
 * constructor sets each field once, in parameter order, and toString prints them all.
 */
package com.gl;

/**
 * State of a central air-conditioning, heating and fresh-air unit.
 */
public final class AirConState {
    
    public DevConnectState mOnline;
    
    public boolean mPower;
    
    /**
     * This mode and mAirConSpeed below are the cooling side's settings; the fresh-air side keeps
     * its own mode and speed in mFreshMode and mFreshSpeed.
     */
    public AirConModeType mAirConMode;
    
    public AirConSpeedType mAirConSpeed;
    
    /**
     * Set temperature in whole degrees Celsius. Callers write it with (byte) casts.
     */
    public byte mAirConTemperature;
    
    /**
     * Unlike mAirConTemperature, which is a byte, this and the heating temperatures are ints, so
     * they have no byte wrap-around.
     */
    public int mRoomTemperature;
    
    public int mHeatingTemperature;
    
    public int mHeatingDetectTemperature;
    
    public boolean mHeatingFrostProtection;
    
    public FreshModeType mFreshMode;
    
    /**
     * This uses the same AirConSpeedType as mAirConSpeed, so the fresh-air fan has the same three
     * steps, LOW, MEDIUM and HIGH.
     */
    public AirConSpeedType mFreshSpeed;
    
    public int mFreshPM25;
    
    public int mFreshVOC;

    /**
     * Copies each argument into the field of the same name without any check, so null enums and
     * out-of-range numbers are stored as given.
     */
    public AirConState(
            DevConnectState mOnline,
            boolean mPower,
            AirConModeType mAirConMode,
            AirConSpeedType mAirConSpeed,
            byte mAirConTemperature,
            int mRoomTemperature,
            int mHeatingTemperature,
            int mHeatingDetectTemperature,
            boolean mHeatingFrostProtection,
            FreshModeType mFreshMode,
            AirConSpeedType mFreshSpeed,
            int mFreshPM25,
            int mFreshVOC) {
        this.mOnline = mOnline;
        this.mPower = mPower;
        this.mAirConMode = mAirConMode;
        this.mAirConSpeed = mAirConSpeed;
        // A byte holds -128 to 127, so a value cast with (byte) above 127 wraps around; for
        // example, (byte) 130 is stored as -126.
        this.mAirConTemperature = mAirConTemperature;
        this.mRoomTemperature = mRoomTemperature;
        this.mHeatingTemperature = mHeatingTemperature;
        this.mHeatingDetectTemperature = mHeatingDetectTemperature;
        this.mHeatingFrostProtection = mHeatingFrostProtection;
        this.mFreshMode = mFreshMode;
        this.mFreshSpeed = mFreshSpeed;
        this.mFreshPM25 = mFreshPM25;
        this.mFreshVOC = mFreshVOC;
    }

    /**
     * Prints every field in declaration order, separated by commas; enum fields show their
     * constant names and null fields show as null.
     */
    @Override
    public String toString() {
        return "AirConState{" +
                "mOnline=" + mOnline +
                "," + "mPower=" + mPower +
                "," + "mAirConMode=" + mAirConMode +
                "," + "mAirConSpeed=" + mAirConSpeed +
                "," + "mAirConTemperature=" + mAirConTemperature +
                "," + "mRoomTemperature=" + mRoomTemperature +
                "," + "mHeatingTemperature=" + mHeatingTemperature +
                "," + "mHeatingDetectTemperature=" + mHeatingDetectTemperature +
                "," + "mHeatingFrostProtection=" + mHeatingFrostProtection +
                "," + "mFreshMode=" + mFreshMode +
                "," + "mFreshSpeed=" + mFreshSpeed +
                "," + "mFreshPM25=" + mFreshPM25 +
                "," + "mFreshVOC=" + mFreshVOC +
        "}";
    }
}
