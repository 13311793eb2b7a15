/*
 * Holds the reply to a password or code verification: a status plus the remote session bytes.
 */
package com.gl;

/**
 * 验证密码反馈
 */
public final class UserVerifyPasswdvcAckInfo {
    
    /**
     * 验证状态
     */
    public UserOperateCommonState mStatus;
    
    /**
     * 远程密码
     */
    public byte[] mSession;

    /**
     * The session array is stored by reference, and toString prints it as its type and identity
     * hash rather than its bytes.
     */
    public UserVerifyPasswdvcAckInfo(UserOperateCommonState Status, byte[] Session) {
        this.mStatus = Status;
        this.mSession = Session;
    }

    public byte[] getSession() {
        return mSession;
    }

    public UserOperateCommonState getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "UserVerifyPasswdvcAckInfo{" +
                "mStatus=" + mStatus +
                ",mSession=" + mSession +
                "}";
    }
}
