package com.gl;

/**
 * State of a host device: connection, firmware versions, address, and UV lamp state.
 */
public final class GlDevStateInfo {
    
    public DevConnectState mState;
    
    public String mCurVer;
    
    public String mLatestVer;
    
    public String mIp;
    
    public String mMac;
    
    public UvState mUvState;
    
    /**
     * Length of the current UV run in minutes.
     */
    public int mUvAllDur;
    
    /**
     * Time the current UV run has done, in seconds.
     */
    public int mUvCurDur;
    
    /**
     * Unix time in seconds of the last UV run; 0 or 1 when there is none.
     */
    public int mUvLastTime;

    public GlDevStateInfo(
            DevConnectState mState,
            String mCurVer,
            String mLatestVer,
            String mIp,
            String mMac,
            UvState mUvState,
            int mUvAllDur,
            int mUvCurDur,
            int mUvLastTime) {
        this.mState = mState;
        this.mCurVer = mCurVer;
        this.mLatestVer = mLatestVer;
        this.mIp = mIp;
        this.mMac = mMac;
        this.mUvState = mUvState;
        this.mUvAllDur = mUvAllDur;
        this.mUvCurDur = mUvCurDur;
        this.mUvLastTime = mUvLastTime;
    }

    @Override
    public String toString() {
        return "GlDevStateInfo{" +
                "mState=" + mState +
                "," + "mCurVer=" + mCurVer +
                "," + "mLatestVer=" + mLatestVer +
                "," + "mIp=" + mIp +
                "," + "mMac=" + mMac +
                "," + "mUvState=" + mUvState +
                "," + "mUvAllDur=" + mUvAllDur +
                "," + "mUvCurDur=" + mUvCurDur +
                "," + "mUvLastTime=" + mUvLastTime +
        "}";
    }
}
