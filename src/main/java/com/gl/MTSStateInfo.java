/*
 * Carries one state reading made of nine int fields and the long field mPS. Each field is set by
 * the constructor and returned unchanged by its getter. toString prints all ten fields in
 * declaration order.
 */
package com.gl;

public final class MTSStateInfo {
    
    public int mNNO;
    
    public int mTYPE;
    
    public int mVOL;
    
    public int mLKI;
    
    public int mPWR;
    
    public int mTMP;
    
    public int mCUR;
    
    public int mCUR2;
    
    public int mALM;
    
    /**
     * mPS is the only long field, so it can hold values beyond the int range, for example
     * 3000000000, which none of the int fields could store.
     */
    public long mPS;

    /**
     * Nine int parameters in a row mean that any two can be swapped at a call site without a
     * compile error. Keep the order mNNO, mTYPE, mVOL, mLKI, mPWR, mTMP, mCUR, mCUR2, mALM, with
     * mPS last.
     */
    public MTSStateInfo(
            int mNNO,
            int mTYPE,
            int mVOL,
            int mLKI,
            int mPWR,
            int mTMP,
            int mCUR,
            int mCUR2,
            int mALM,
            long mPS) {
        this.mNNO = mNNO;
        this.mTYPE = mTYPE;
        this.mVOL = mVOL;
        this.mLKI = mLKI;
        this.mPWR = mPWR;
        this.mTMP = mTMP;
        this.mCUR = mCUR;
        this.mCUR2 = mCUR2;
        this.mALM = mALM;
        this.mPS = mPS;
    }

    public int getALM() {
        return mALM;
    }

    public int getCUR() {
        return mCUR;
    }

    public int getCUR2() {
        return mCUR2;
    }

    public int getLKI() {
        return mLKI;
    }

    public int getNNO() {
        return mNNO;
    }

    public long getPS() {
        return mPS;
    }

    public int getPWR() {
        return mPWR;
    }

    public int getTMP() {
        return mTMP;
    }

    public int getTYPE() {
        return mTYPE;
    }

    public int getVOL() {
        return mVOL;
    }

    @Override
    public String toString() {
        return "MTSStateInfo{" +
                "mNNO=" + mNNO +
                "," + "mTYPE=" + mTYPE +
                "," + "mVOL=" + mVOL +
                "," + "mLKI=" + mLKI +
                "," + "mPWR=" + mPWR +
                "," + "mTMP=" + mTMP +
                "," + "mCUR=" + mCUR +
                "," + "mCUR2=" + mCUR2 +
                "," + "mALM=" + mALM +
                "," + "mPS=" + mPS +
        "}";
    }
}
