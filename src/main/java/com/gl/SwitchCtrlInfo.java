/*
 * Value holder for one switch command on gangs A to D: a gang's On flag matters only when its Ctrl
 * flag selects it.
 */
package com.gl;

/**
 * Which gangs A to D a switch command controls, and the state each gets.
 */
public final class SwitchCtrlInfo {
    
    /**
     * Set for a "negate" command: the chosen gangs flip their state.
     */
    public boolean mRockBack;
    
    /**
     * Ctrl flags choose the gangs; unchosen gangs are left as they are.
     */
    public boolean mACtrl;
    
    public boolean mBCtrl;
    
    public boolean mCCtrl;
    
    public boolean mDCtrl;
    
    /**
     * To switch gang B on by itself, set mBCtrl and mBOn to true and every other flag to false.
     */
    public boolean mAOn;
    
    public boolean mBOn;
    
    public boolean mCOn;
    
    public boolean mDOn;

    /**
     * Nine positional booleans: mRockBack, then the four Ctrl flags A-D, then the four On flags
     * A-D; a shifted argument still compiles.
     */
    public SwitchCtrlInfo(
            boolean mRockBack,
            boolean mACtrl,
            boolean mBCtrl,
            boolean mCCtrl,
            boolean mDCtrl,
            boolean mAOn,
            boolean mBOn,
            boolean mCOn,
            boolean mDOn) {
        this.mRockBack = mRockBack;
        this.mACtrl = mACtrl;
        this.mBCtrl = mBCtrl;
        this.mCCtrl = mCCtrl;
        this.mDCtrl = mDCtrl;
        this.mAOn = mAOn;
        this.mBOn = mBOn;
        this.mCOn = mCOn;
        this.mDOn = mDOn;
    }

    @Override
    public String toString() {
        return "SwitchCtrlInfo{" +
                "mRockBack=" + mRockBack +
                "," + "mACtrl=" + mACtrl +
                "," + "mBCtrl=" + mBCtrl +
                "," + "mCCtrl=" + mCCtrl +
                "," + "mDCtrl=" + mDCtrl +
                "," + "mAOn=" + mAOn +
                "," + "mBOn=" + mBOn +
                "," + "mCOn=" + mCOn +
                "," + "mDOn=" + mDOn +
        "}";
    }
}
