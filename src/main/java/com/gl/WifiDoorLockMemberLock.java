/*
 * Links a member to one lock by id, with a lock type and a hijack flag. The constructor stores its
 * arguments, and the getters return them.
 */
package com.gl;

/**
 *  Member lock association
 */

public final class WifiDoorLockMemberLock {
    public int mLockId;
    public WifiDoorLockMemberLockType mType;
    /**
     *  Whether to open threat identification
     */
    public boolean mIsHijack;

    /**
     * No validation: any lockId, a null type or either flag value is stored as passed.
     */
    public WifiDoorLockMemberLock(int lockId, WifiDoorLockMemberLockType type, boolean isHijack) {
        this.mLockId = lockId;
        this.mType = type;
        this.mIsHijack = isHijack;
    }

    public int getLockId() {
        return mLockId;
    }

    public WifiDoorLockMemberLockType getType() {
        return mType;
    }

    public boolean getIsHijack() {
        return mIsHijack;
    }

    @Override
    public String toString() {
        return "WifiDoorLockMemberLock{" +
                "mLockId=" + mLockId +
                ",mType=" + mType +
                ",mIsHijack=" + mIsHijack +
                "}";
    }
}
