/*
 * Holds one account member and the locks linked to it, as sent with toServerAccountActReq or
 * returned in its reply list. Fields are public, and the constructor stores its arguments as
 * given.
 */
package com.gl;

import java.util.ArrayList;

/**
 *  Wifi door lock member
 */

public final class WifiDoorLockMember {
    /**
     *  Unique identifier
     */
    public int mMemberId;
    /**
     *  Account information
     */
    public String mAccount;
    /**
     *  Management member name
     */
    public String mName;
    /**
     *  Corresponding lock information
     */
    public ArrayList<WifiDoorLockMemberLock> mLockList;

    /**
     * Keeps the lockList reference itself, not a copy, so later changes to the caller's list show
     * up here.
     */
    public WifiDoorLockMember(
            int memberId,
            String account,
            String name,
            ArrayList<WifiDoorLockMemberLock> lockList) {
        this.mMemberId = memberId;
        this.mAccount = account;
        this.mName = name;
        this.mLockList = lockList;
    }

    public int getMemberId() {
        return mMemberId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<WifiDoorLockMemberLock> getLockList() {
        return mLockList;
    }

    /**
     * The lock list is printed through ArrayList.toString, which uses each
     * WifiDoorLockMemberLock's toString.
     */
    @Override
    public String toString() {
        return "WifiDoorLockMember{" +
                "mMemberId=" + mMemberId +
                ",mAccount=" + mAccount +
                ",mName=" + mName +
                ",mLockList=" + mLockList +
                "}";
    }
}
