package com.gl;

/**
 * State of a gas guard: gas value, alarm level and whether the valve hand is on.
 */
public final class GasGuardState {
    
    public int mGasValue;
    
    public int mAlarmLevel;
    
    public boolean mHandOn;

    public GasGuardState(
            int mGasValue,
            int mAlarmLevel,
            boolean mHandOn) {
        this.mGasValue = mGasValue;
        this.mAlarmLevel = mAlarmLevel;
        this.mHandOn = mHandOn;
    }

    @Override
    public String toString() {
        return "GasGuardState{" +
                "mGasValue=" + mGasValue +
                "," + "mAlarmLevel=" + mAlarmLevel +
                "," + "mHandOn=" + mHandOn +
        "}";
    }
}
