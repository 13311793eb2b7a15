/*
 * Describes one sub device sent to its host, as the subDevInfo argument of
 * SlaveHandle.thinkerSubSetReqHost together with an ActionFullType. The constructor stores all ten
 * values unchanged, and mNoteList keeps the caller's reference, so later changes to that list show
 * through.
 */
package com.gl;

import java.util.ArrayList;

/**
 * A sub device as sent to its host when it is changed or deleted.
 */
public final class SubDevInfo {
    
    public int mSubId;
    
    public DeviceMainType mMainType;
    
    public int mSubType;
    
    public int mCtrlId;
    
    public int mFileId;
    
    public CarrierType mCarrier;
    
    public String mName;
    
    /**
     * Names of the gangs.
     */
    public ArrayList<String> mNoteList;
    
    /**
     * Paired with mSubId, like the two fields a SecurityDevInfo holds.
     */
    public String mMd5;
    
    /**
     * Every caller passes 0.
     */
    public int mFlag;

    /**
     * Ten positional arguments, with mSubType, mCtrlId and mFileId as ints in a row, so a swapped
     * pair still compiles; the order must match the declaration exactly.
     */
    public SubDevInfo(
            int mSubId,
            DeviceMainType mMainType,
            int mSubType,
            int mCtrlId,
            int mFileId,
            CarrierType mCarrier,
            String mName,
            ArrayList<String> mNoteList,
            String mMd5,
            int mFlag) {
        this.mSubId = mSubId;
        this.mMainType = mMainType;
        this.mSubType = mSubType;
        this.mCtrlId = mCtrlId;
        this.mFileId = mFileId;
        this.mCarrier = mCarrier;
        this.mName = mName;
        this.mNoteList = mNoteList;
        this.mMd5 = mMd5;
        this.mFlag = mFlag;
    }

    @Override
    public String toString() {
        // mNoteList prints through ArrayList.toString as [a, b, ...], and a null name or md5
        // prints as null.
        return "SubDevInfo{" +
                "mSubId=" + mSubId +
                "," + "mMainType=" + mMainType +
                "," + "mSubType=" + mSubType +
                "," + "mCtrlId=" + mCtrlId +
                "," + "mFileId=" + mFileId +
                "," + "mCarrier=" + mCarrier +
                "," + "mName=" + mName +
                "," + "mNoteList=" + mNoteList +
                "," + "mMd5=" + mMd5 +
                "," + "mFlag=" + mFlag +
        "}";
    }
}
