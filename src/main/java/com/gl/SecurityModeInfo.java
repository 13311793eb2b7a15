package com.gl;

import java.util.ArrayList;

/**
 * Settings of one security mode: the watched devices, the actions and four switches.
 */
public final class SecurityModeInfo {
    
    public SecurityModeType mType;
    
    public ArrayList<SecurityDevInfo> mDevices;
    
    public ArrayList<ActionInfo> mActions;
    
    public boolean mPushOn;
    
    public boolean mSmsOn;
    
    public boolean mCallOn;
    
    public boolean mSirenOn;

    /**
     * The only caller passes (true, true, true, false) for the four switches, and no code reads
     * them, so their names are a guess.
     */
    public SecurityModeInfo(
            SecurityModeType mType,
            ArrayList<SecurityDevInfo> mDevices,
            ArrayList<ActionInfo> mActions,
            boolean mPushOn,
            boolean mSmsOn,
            boolean mCallOn,
            boolean mSirenOn) {
        this.mType = mType;
        this.mDevices = mDevices;
        this.mActions = mActions;
        this.mPushOn = mPushOn;
        this.mSmsOn = mSmsOn;
        this.mCallOn = mCallOn;
        this.mSirenOn = mSirenOn;
    }

    @Override
    public String toString() {
        return "SecurityModeInfo{" +
                "mType=" + mType +
                "," + "mDevices=" + mDevices +
                "," + "mActions=" + mActions +
                "," + "mPushOn=" + mPushOn +
                "," + "mSmsOn=" + mSmsOn +
                "," + "mCallOn=" + mCallOn +
                "," + "mSirenOn=" + mSirenOn +
        "}";
    }
}
