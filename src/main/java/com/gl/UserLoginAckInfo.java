/*
 * Holds a login reply: the login state, the user level and the number of bound hosts. Level and
 * count are stored as signed bytes set by the constructor.
 */
package com.gl;

/**
 * 用户登录反馈
 */
public final class UserLoginAckInfo {
    
    /**
     * 登录状态
     */
    public UserLoginState mStatus;
    
    /**
     * 用户等级
     */
    public byte mGlLevel;
    
    /**
     * 用户绑定主机数量
     */
    public byte mGlCount;

    /**
     * A count above 127 cannot be held in a byte as a positive number; 130 reads as -126, and
     * reading it with & 0xFF turns it back into 130.
     */
    public UserLoginAckInfo(UserLoginState Status, byte GlLevel, byte GlCount) {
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

    public UserLoginState getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "UserLoginAckInfo{" +
                "mStatus=" + mStatus +
                ",mGlLevel=" + mGlLevel +
                ",mGlCount=" + mGlCount +
                "}";
    }
}
