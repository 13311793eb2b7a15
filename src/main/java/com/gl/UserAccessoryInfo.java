/*
 * Describes one software-update item: an MD5 string, a name, and a version split into main and sub
 * numbers. The constructor sets them, and callers read them through getters or public fields.
 */
package com.gl;

public final class UserAccessoryInfo {
    
    /**
     * MD5信息
     */
    public String mMd5;
    
    /**
     * 配件名称
     */
    public String mName;
    
    /**
     * 主版本
     */
    public int mMainVersion;
    
    /**
     * 次级版本
     */
    public int mSubVersion;

    /**
     * No checks are made, so a null MD5 or name is stored as is and toString prints it as the text
     * null.
     */
    public UserAccessoryInfo(String Md5, String Name, int MainVersion, int SubVersion) {
        this.mMd5 = Md5;
        this.mName = Name;
        this.mMainVersion = MainVersion;
        this.mSubVersion = SubVersion;
    }

    public int getMainVersion() {
        return mMainVersion;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getName() {
        return mName;
    }

    public int getSubVersion() {
        return mSubVersion;
    }

    @Override
    public String toString() {
        return "UserAccessoryInfo{" +
                "mMd5=" + mMd5 +
                ",mName=" + mName +
                ",mMainVersion=" + mMainVersion +
                ",mSubVersion=" + mSubVersion +
                "}";
    }
}
