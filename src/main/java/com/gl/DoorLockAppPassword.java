/*
 * Pairs a door-lock app account with its password in two public mutable fields; the constructor
 * stores both as given and toString prints both.
 */
package com.gl;

public final class DoorLockAppPassword {

    public String mAccount;

    public String mPassword;

    public DoorLockAppPassword(
            String mAccount,
            String mPassword) {
        this.mAccount = mAccount;
        this.mPassword = mPassword;
    }

    @Override
    public String toString() {
        return "DoorLockAppPassword{" + "mAccount=" + mAccount + "," + "mPassword=" + mPassword + "}";
    }
}
