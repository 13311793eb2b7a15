package com.gl;

/**
 * One action of a Smart Pi timer: the sub device, the key value, a delay and the IR data.
 */
public final class SmartPiTimerAction {
    
    public int mSubId;
    
    public String mValue;
    
    /**
     * Delay in seconds.
     */
    public int mDelay;
    
    public String mIrData;

    public SmartPiTimerAction(
            int mSubId,
            String mValue,
            int mDelay,
            String mIrData) {
        this.mSubId = mSubId;
        this.mValue = mValue;
        this.mDelay = mDelay;
        this.mIrData = mIrData;
    }

    @Override
    public String toString() {
        return "SmartPiTimerAction{" +
                "mSubId=" + mSubId +
                "," + "mValue=" + mValue +
                "," + "mDelay=" + mDelay +
                "," + "mIrData=" + mIrData +
        "}";
    }
}
