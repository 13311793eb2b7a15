/*
 * Snapshot of one sub device's cached state, as SlaveHandle.getSlaveState returns it. One flat
 * record covers every SlaveType, so a reader picks the fields that match the type from
 * SlaveUtil.getSlaveType and ignores the rest. The constructor takes all 26 values by position and
 * stores each one unchanged, so adding a field means changing the constructor, its callers and
 * toString together.
 */
package com.gl;

import java.util.ArrayList;

/**
 * State of a sub device; which fields apply depends on its type.
 */
public final class SlaveStateInfo {
    
    /**
     * Id of the host this sub device belongs to.
     */
    public int mHostDeviceId;
    
    /**
     * Connection state of the sub device, as a DevConnectState.
     */
    public DevConnectState mOnline;
    
    public int mFileId;
    
    public String mACMD5;
    
    /**
     * First of eight gang flags, A to H. SlaveType gives some switches three channels A-C and
     * other slaves four IO channels, so those devices read only the first three or four flags.
     */
    public boolean mSwitchA;
    
    public boolean mSwitchB;
    
    public boolean mSwitchC;
    
    public boolean mSwitchD;
    
    public boolean mSwitchE;
    
    public boolean mSwitchF;
    
    public boolean mSwitchG;
    
    public boolean mSwitchH;
    
    /**
     * Per-gang durations, one entry per gang.
     */
    public ArrayList<Integer> mDurations;
    
    public int mCurLight;
    
    /**
     * Used for CURTAIN sub devices, ordinal 25.
     */
    public int mCurtainState;
    
    public boolean mSensorState;
    
    public int mSensorBattery;
    
    /**
     * Temperature in tenths of a degree Celsius: 255 is 25.5.
     */
    public int mRelayTemperatureTen;
    
    public int mRelayHumidity;
    
    public int mRelayBattery;
    
    public int mIlluminance;
    
    /**
     * Used for MANIPULATOR sub devices, ordinal 6.
     */
    public boolean mManipulatorState;
    
    /**
     * The macro panel safe mode that SlaveHandle.toDeviceMacroPanelMode turns on or off.
     */
    public boolean mMacroPanelSafeMode;
    
    public boolean mSafeRCMode;
    
    /**
     * Used for DOOR_LOCK_V2 sub devices, ordinal 26, together with mDoorLockV2Battery.
     */
    public int mDoorLockV2State;
    
    public int mDoorLockV2Battery;

    /**
     * Runs of same-typed arguments, such as the eight switch booleans and the int sensor fields,
     * mean a swapped argument still compiles. mDurations keeps the caller's list reference and is
     * not copied.
     */
    public SlaveStateInfo(
            int mHostDeviceId,
            DevConnectState mOnline,
            int mFileId,
            String mACMD5,
            boolean mSwitchA,
            boolean mSwitchB,
            boolean mSwitchC,
            boolean mSwitchD,
            boolean mSwitchE,
            boolean mSwitchF,
            boolean mSwitchG,
            boolean mSwitchH,
            ArrayList<Integer> mDurations,
            int mCurLight,
            int mCurtainState,
            boolean mSensorState,
            int mSensorBattery,
            int mRelayTemperatureTen,
            int mRelayHumidity,
            int mRelayBattery,
            int mIlluminance,
            boolean mManipulatorState,
            boolean mMacroPanelSafeMode,
            boolean mSafeRCMode,
            int mDoorLockV2State,
            int mDoorLockV2Battery) {
        this.mHostDeviceId = mHostDeviceId;
        this.mOnline = mOnline;
        this.mFileId = mFileId;
        this.mACMD5 = mACMD5;
        this.mSwitchA = mSwitchA;
        this.mSwitchB = mSwitchB;
        this.mSwitchC = mSwitchC;
        this.mSwitchD = mSwitchD;
        this.mSwitchE = mSwitchE;
        this.mSwitchF = mSwitchF;
        this.mSwitchG = mSwitchG;
        this.mSwitchH = mSwitchH;
        this.mDurations = mDurations;
        this.mCurLight = mCurLight;
        this.mCurtainState = mCurtainState;
        this.mSensorState = mSensorState;
        this.mSensorBattery = mSensorBattery;
        this.mRelayTemperatureTen = mRelayTemperatureTen;
        this.mRelayHumidity = mRelayHumidity;
        this.mRelayBattery = mRelayBattery;
        this.mIlluminance = mIlluminance;
        this.mManipulatorState = mManipulatorState;
        this.mMacroPanelSafeMode = mMacroPanelSafeMode;
        this.mSafeRCMode = mSafeRCMode;
        this.mDoorLockV2State = mDoorLockV2State;
        this.mDoorLockV2Battery = mDoorLockV2Battery;
    }

    @Override
    public String toString() {
        // Lists all 26 fields in declaration order. mDurations prints through ArrayList.toString
        // as [a, b, ...], and a null mACMD5 or mOnline prints as null.
        return "SlaveStateInfo{" +
                "mHostDeviceId=" + mHostDeviceId +
                "," + "mOnline=" + mOnline +
                "," + "mFileId=" + mFileId +
                "," + "mACMD5=" + mACMD5 +
                "," + "mSwitchA=" + mSwitchA +
                "," + "mSwitchB=" + mSwitchB +
                "," + "mSwitchC=" + mSwitchC +
                "," + "mSwitchD=" + mSwitchD +
                "," + "mSwitchE=" + mSwitchE +
                "," + "mSwitchF=" + mSwitchF +
                "," + "mSwitchG=" + mSwitchG +
                "," + "mSwitchH=" + mSwitchH +
                "," + "mDurations=" + mDurations +
                "," + "mCurLight=" + mCurLight +
                "," + "mCurtainState=" + mCurtainState +
                "," + "mSensorState=" + mSensorState +
                "," + "mSensorBattery=" + mSensorBattery +
                "," + "mRelayTemperatureTen=" + mRelayTemperatureTen +
                "," + "mRelayHumidity=" + mRelayHumidity +
                "," + "mRelayBattery=" + mRelayBattery +
                "," + "mIlluminance=" + mIlluminance +
                "," + "mManipulatorState=" + mManipulatorState +
                "," + "mMacroPanelSafeMode=" + mMacroPanelSafeMode +
                "," + "mSafeRCMode=" + mSafeRCMode +
                "," + "mDoorLockV2State=" + mDoorLockV2State +
                "," + "mDoorLockV2Battery=" + mDoorLockV2Battery +
        "}";
    }
}
