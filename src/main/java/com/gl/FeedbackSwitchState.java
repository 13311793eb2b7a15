/*
 * Holds the on/off flags of a feedback switch's four gangs, A to D, as public booleans that
 * callers may change in place.
 */
package com.gl;

/**
 * On/off state of the four gangs of a feedback switch.
 */
public final class FeedbackSwitchState {
    
    public boolean mSwitchA;
    
    public boolean mSwitchB;
    
    public boolean mSwitchC;
    
    public boolean mSwitchD;

    public FeedbackSwitchState(
            boolean mSwitchA,
            boolean mSwitchB,
            boolean mSwitchC,
            boolean mSwitchD) {
        this.mSwitchA = mSwitchA;
        this.mSwitchB = mSwitchB;
        this.mSwitchC = mSwitchC;
        this.mSwitchD = mSwitchD;
    }

    @Override
    public String toString() {
        // Prints the four flags in A to D order, each as true or false.
        return "FeedbackSwitchState{" +
                "mSwitchA=" + mSwitchA +
                "," + "mSwitchB=" + mSwitchB +
                "," + "mSwitchC=" + mSwitchC +
                "," + "mSwitchD=" + mSwitchD +
        "}";
    }
}
