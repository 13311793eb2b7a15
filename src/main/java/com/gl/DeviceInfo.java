package com.gl;

/**
 * One device of a home: a host (Thinker, camera, ...) or a sub device on a host, with its room.
 */
public final class DeviceInfo {
    
    public int mDeviceId;
    
    public String mName;
    
    public DeviceMainType mMainType;
    
    public String mMd5;
    
    /**
     * Sub type index; its meaning depends on mMainType (GlDevType, DatabaseType, ...).
     */
    public int mSubType;
    
    public int mSubId;
    
    /**
     * Camera UID; music and MT devices keep their uid here too.
     */
    public String mCamUid;
    
    public String mCamAcc;
    
    public String mCamPwd;
    
    public int mRoomId;
    
    /**
     * Sort order in the room.
     */
    public int mOrder;
    
    /**
     * Every caller passes false; the code never reads it.
     */
    public boolean mFlag;

    public DeviceInfo(
            int mDeviceId,
            String mName,
            DeviceMainType mMainType,
            String mMd5,
            int mSubType,
            int mSubId,
            String mCamUid,
            String mCamAcc,
            String mCamPwd,
            int mRoomId,
            int mOrder,
            boolean mFlag) {
        this.mDeviceId = mDeviceId;
        this.mName = mName;
        this.mMainType = mMainType;
        this.mMd5 = mMd5;
        this.mSubType = mSubType;
        this.mSubId = mSubId;
        this.mCamUid = mCamUid;
        this.mCamAcc = mCamAcc;
        this.mCamPwd = mCamPwd;
        this.mRoomId = mRoomId;
        this.mOrder = mOrder;
        this.mFlag = mFlag;
    }

    public String getCamAcc() {
        return mCamAcc;
    }

    public String getCamPwd() {
        return mCamPwd;
    }

    public String getCamUid() {
        return mCamUid;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public DeviceMainType getMainType() {
        return mMainType;
    }

    public String getName() {
        return mName;
    }

    public int getSubType() {
        return mSubType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "mDeviceId=" + mDeviceId +
                "," + "mName=" + mName +
                "," + "mMainType=" + mMainType +
                "," + "mMd5=" + mMd5 +
                "," + "mSubType=" + mSubType +
                "," + "mSubId=" + mSubId +
                "," + "mCamUid=" + mCamUid +
                "," + "mCamAcc=" + mCamAcc +
                "," + "mCamPwd=" + mCamPwd +
                "," + "mRoomId=" + mRoomId +
                "," + "mOrder=" + mOrder +
                "," + "mFlag=" + mFlag +
        "}";
    }
}
