/*
 * Holds three switch readings, a boolean mCtrlOnOff, a boolean mOnOff and an int mLight, each
 * stored as given and exposed by a getter and by toString.
 */
package com.gl;

public final class LightSwitchState {
    
    public boolean mCtrlOnOff;
    
    public boolean mOnOff;
    
    public int mLight;

    /**
     * mLight is not range-checked, so any int, including a negative one, is stored.
     */
    public LightSwitchState(
            boolean mCtrlOnOff,
            boolean mOnOff,
            int mLight) {
        this.mCtrlOnOff = mCtrlOnOff;
        this.mOnOff = mOnOff;
        this.mLight = mLight;
    }

    public boolean getCtrlOnOff() {
        return mCtrlOnOff;
    }

    public int getLight() {
        return mLight;
    }

    public boolean getOnOff() {
        return mOnOff;
    }

    @Override
    public String toString() {
        return "LightSwitchState{" +
                "mCtrlOnOff=" + mCtrlOnOff +
                "," + "mOnOff=" + mOnOff +
                "," + "mLight=" + mLight +
        "}";
    }
}
