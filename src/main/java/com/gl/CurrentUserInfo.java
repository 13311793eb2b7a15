/*
 * Wraps the logged-in user's name in one public field, which can be read directly or through
 * getUserName and is printed by toString.
 */
package com.gl;

/**
 * The user who is logged in.
 */
public final class CurrentUserInfo {

    public String mUserName;

    public CurrentUserInfo(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public String toString() {
        return "CurrentUserInfo{" +
                "mUserName=" + mUserName +
        "}";
    }
}
