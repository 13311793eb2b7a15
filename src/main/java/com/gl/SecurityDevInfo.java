package com.gl;

/**
 * A device (md5 and sub id) that a security mode watches.
 */
public final class SecurityDevInfo {
    
    public String mMd5;
    
    public int mSubId;

    public SecurityDevInfo(
            String mMd5,
            int mSubId) {
        this.mMd5 = mMd5;
        this.mSubId = mSubId;
    }

    @Override
    public String toString() {
        return "SecurityDevInfo{" +
                "mMd5=" + mMd5 +
                "," + "mSubId=" + mSubId +
        "}";
    }
}
