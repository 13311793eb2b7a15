/*
 * Mutable value that carries a string IP, a DeviceMainType with an int subtype, and the two
 * strings mMd5 and mUID. The getters return the fields as they stand, and toString lists all five.
 */
package com.gl;

public final class CenterLinkInfo {
    public String mIp;

    public DeviceMainType mMainType;

    public int mSubType;

    public String mMd5;

    public String mUID;

    /**
     * Values are stored without checks. The strings md5 and uID sit next to each other in the
     * parameter list, so swapping them in a call still compiles.
     */
    public CenterLinkInfo(
            String ip,
            DeviceMainType mainType,
            int subType,
            String md5,
            String uID) {
        this.mIp = ip;
        this.mMainType = mainType;
        this.mSubType = subType;
        this.mMd5 = md5;
        this.mUID = uID;
    }

    public String getIp() {
        return mIp;
    }

    public DeviceMainType getMainType() {
        return mMainType;
    }

    public String getMd5() {
        return mMd5;
    }

    public int getSubType() {
        return mSubType;
    }

    public String getUID() {
        return mUID;
    }

    @Override
    public String toString() {
        return "CenterLinkInfo{" +
                "mIp=" + mIp +
                "," + "mMainType=" + mMainType +
                "," + "mSubType=" + mSubType +
                "," + "mMd5=" + mMd5 +
                "," + "mUID=" + mUID +
        "}";
    }

}
