package com.gl;

/**
 * One message of a home's history.
 */
public final class RecordInfo {
    
    /**
     * Unix time in seconds.
     */
    public int mTime;
    
    public String mMessage;

    public RecordInfo(
            int mTime,
            String mMessage) {
        this.mTime = mTime;
        this.mMessage = mMessage;
    }

    @Override
    public String toString() {
        return "RecordInfo{" +
                "mTime=" + mTime +
                "," + "mMessage=" + mMessage +
        "}";
    }
}
