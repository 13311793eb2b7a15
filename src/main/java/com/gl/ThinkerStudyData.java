/*
 * Holds the result of learning one remote-control signal: whether learning succeeded, the signal
 * type and the raw pass-through bytes. The constructor sets all three, and they are readable both
 * as public mutable fields and through getters.
 */
package com.gl;

/**
 *Thinker透传码结构
 */
public final class ThinkerStudyData {
    
    /**
     * 是否学习成功
     */
    public boolean mIsStudySuccess;
    
    /**
     * 遥控器信号类型
     */
    public ThinkerStudyType mStudyType;
    
    /**
     * 透传码
     */
    public byte[] mStudyData;

    /**
     * The array reference is stored as given and not copied, so later writes to the caller's array
     * show through getStudyData.
     */
    public ThinkerStudyData(boolean IsStudySuccess, ThinkerStudyType StudyType, byte[] StudyData) {
        this.mIsStudySuccess = IsStudySuccess;
        this.mStudyType = StudyType;
        this.mStudyData = StudyData;
    }

    public boolean getIsStudySuccess() {
        return mIsStudySuccess;
    }

    public byte[] getStudyData() {
        return mStudyData;
    }

    public ThinkerStudyType getStudyType() {
        return mStudyType;
    }

    @Override
    public String toString() {
        // The byte array is concatenated directly, so Java renders it as its type and identity
        // hash, not its contents.
        return "ThinkerStudyData{" +
                "mIsStudySuccess=" + mIsStudySuccess +
                ",mStudyType=" + mStudyType +
                ",mStudyData=" + mStudyData +
                "}";
    }
}
