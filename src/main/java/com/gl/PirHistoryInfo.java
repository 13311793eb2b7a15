/*
 * Pairs an int mTime with a PirState value; both are set by the constructor and read back by the
 * getters and toString.
 */
package com.gl;

public final class PirHistoryInfo {
    
    public int mTime;
    
    public PirState mPirState;

    /**
     * Takes time first, then state, and checks neither that mTime is non-negative nor that
     * mPirState is non-null.
     */
    public PirHistoryInfo(
            int mTime,
            PirState mPirState) {
        this.mTime = mTime;
        this.mPirState = mPirState;
    }

    public PirState getPirState() {
        return mPirState;
    }

    public int getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "PirHistoryInfo{" +
                "mTime=" + mTime +
                "," + "mPirState=" + mPirState +
        "}";
    }
}
