package com.gl;

import java.util.ArrayList;

/**
 * One action of a scene or security mode: the target device (md5 and sub id) or macro, and the
 * encoded action value.
 */
public final class ActionInfo {
    
    public String mMd5;
    
    public int mSubId;
    
    /**
     * Encoded action value; ActionUtil reads and builds it.
     */
    public String mValue;
    
    /**
     * Macro id that a MACRO action runs.
     */
    public int mCtrlMacro;
    
    public MacroActionType mType;
    
    /**
     * For a JDPLAY action, the mCamUid of the music device.
     */
    public String mJdPlay;
    
    public String mVoice;
    
    /**
     * For an MTS action, the mCamUid of the device.
     */
    public String mMtsUid;
    
    public String mIrData;
    
    /**
     * Sub ids of the units a multi-unit action controls.
     */
    public ArrayList<Integer> mSubIdList;
    
    /**
     * Delay before the action runs, in seconds; 0 runs it at once.
     */
    public int mDelay;

    public ActionInfo(
            String mMd5,
            int mSubId,
            String mValue,
            int mCtrlMacro,
            MacroActionType mType,
            String mJdPlay,
            String mVoice,
            String mMtsUid,
            String mIrData,
            ArrayList<Integer> mSubIdList,
            int mDelay) {
        this.mMd5 = mMd5;
        this.mSubId = mSubId;
        this.mValue = mValue;
        this.mCtrlMacro = mCtrlMacro;
        this.mType = mType;
        this.mJdPlay = mJdPlay;
        this.mVoice = mVoice;
        this.mMtsUid = mMtsUid;
        this.mIrData = mIrData;
        this.mSubIdList = mSubIdList;
        this.mDelay = mDelay;
    }

    @Override
    public String toString() {
        return "ActionInfo{" +
                "mMd5=" + mMd5 +
                "," + "mSubId=" + mSubId +
                "," + "mValue=" + mValue +
                "," + "mCtrlMacro=" + mCtrlMacro +
                "," + "mType=" + mType +
                "," + "mJdPlay=" + mJdPlay +
                "," + "mVoice=" + mVoice +
                "," + "mMtsUid=" + mMtsUid +
                "," + "mIrData=" + mIrData +
                "," + "mSubIdList=" + mSubIdList +
                "," + "mDelay=" + mDelay +
        "}";
    }
}
