/*
 * Holds the result of a user-level query: an operation status, the user level and the number of
 * bound hosts. The level and the host count are stored as signed bytes.
 */
package com.gl;

/**
 * 查询用户等级
 */
public final class UserLevelInfo {
    
    /**
     * 操作状态
     */
    public UserOperateCommonState mStatus;
    
    /**
     * 用户等级
     */
    public byte mGlLevel;
    
    /**
     * 用户绑定主机数量
     */
    public byte mGlCount;

    /**
     * Level and count are Java bytes, so any value above 127 reads as negative; for example, a raw
     * 200 appears as -56 unless masked with & 0xFF.
     */
    public UserLevelInfo(UserOperateCommonState Status, byte GlLevel, byte GlCount) {
        this.mStatus = Status;
        this.mGlLevel = GlLevel;
        this.mGlCount = GlCount;
    }

    public byte getGlCount() {
        return mGlCount;
    }

    public byte getGlLevel() {
        return mGlLevel;
    }

    public UserOperateCommonState getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "UserLevelInfo{" +
                "mStatus=" + mStatus +
                ",mGlLevel=" + mGlLevel +
                ",mGlCount=" + mGlCount +
                "}";
    }
}
