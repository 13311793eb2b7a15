/*
 * Bundles a String mMd5 and an int sub id with eight independent boolean flags, A through H, into
 * one value. The constructor takes the flags in A-to-H order and assigns each to the field with
 * the same letter. The getters and toString read those fields straight back, with no derived state
 * and no validation.
 */
package com.gl;

public final class LightCtrlInfo {
    
    public String mMd5;
    
    public int mSubId;
    
    public boolean mACtrl;
    
    public boolean mBCtrl;
    
    public boolean mCCtrl;
    
    public boolean mDCtrl;
    
    public boolean mECtrl;
    
    public boolean mFCtrl;
    
    public boolean mGCtrl;
    
    public boolean mHCtrl;

    /**
     * Ten positional parameters, eight of them boolean. A swapped pair of flags compiles without
     * error and sets the wrong field: passing (md5, 3, true, false, ...) sets mACtrl true and
     * mBCtrl false, and reversing those two arguments silently reverses the result.
     */
    public LightCtrlInfo(
            String mMd5,
            int mSubId,
            boolean mACtrl,
            boolean mBCtrl,
            boolean mCCtrl,
            boolean mDCtrl,
            boolean mECtrl,
            boolean mFCtrl,
            boolean mGCtrl,
            boolean mHCtrl) {
        this.mMd5 = mMd5;
        this.mSubId = mSubId;
        this.mACtrl = mACtrl;
        this.mBCtrl = mBCtrl;
        this.mCCtrl = mCCtrl;
        this.mDCtrl = mDCtrl;
        this.mECtrl = mECtrl;
        this.mFCtrl = mFCtrl;
        this.mGCtrl = mGCtrl;
        this.mHCtrl = mHCtrl;
    }

    public boolean getACtrl() {
        return mACtrl;
    }

    public boolean getBCtrl() {
        return mBCtrl;
    }

    public boolean getCCtrl() {
        return mCCtrl;
    }

    public boolean getDCtrl() {
        return mDCtrl;
    }

    public boolean getECtrl() {
        return mECtrl;
    }

    public boolean getFCtrl() {
        return mFCtrl;
    }

    public boolean getGCtrl() {
        return mGCtrl;
    }

    public boolean getHCtrl() {
        return mHCtrl;
    }

    public String getMd5() {
        return mMd5;
    }

    public int getSubId() {
        return mSubId;
    }

    @Override
    public String toString() {
        // Prints the flags in the same A-to-H order as the constructor parameters, so the output
        // can be checked position by position against a call site.
        return "LightCtrlInfo{" +
                "mMd5=" + mMd5 +
                "," + "mSubId=" + mSubId +
                "," + "mACtrl=" + mACtrl +
                "," + "mBCtrl=" + mBCtrl +
                "," + "mCCtrl=" + mCCtrl +
                "," + "mDCtrl=" + mDCtrl +
                "," + "mECtrl=" + mECtrl +
                "," + "mFCtrl=" + mFCtrl +
                "," + "mGCtrl=" + mGCtrl +
                "," + "mHCtrl=" + mHCtrl +
        "}";
    }
}
