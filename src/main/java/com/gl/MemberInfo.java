/*
 * Describes a member entry: an account, a note, an accessory string, a valid flag, an int icon, an
 * image URL string and a user name. These are stored in public fields and returned by getters.
 * toString prints all seven in declaration order.
 */
package com.gl;

public final class MemberInfo {
    
    public String mAccount;
    
    public String mNote;
    
    public String mAccessory;
    
    public boolean mValid;
    
    public int mIcon;
    
    public String mImgUrl;
    
    public String mUserName;

    /**
     * Six of the seven parameters are Strings, so their order matters: account, note and accessory
     * come first, then the flag and icon, then image URL and user name. A swap among the Strings
     * compiles silently.
     */
    public MemberInfo(
            String mAccount,
            String mNote,
            String mAccessory,
            boolean mValid,
            int mIcon,
            String mImgUrl,
            String mUserName) {
        this.mAccount = mAccount;
        this.mNote = mNote;
        this.mAccessory = mAccessory;
        this.mValid = mValid;
        this.mIcon = mIcon;
        this.mImgUrl = mImgUrl;
        this.mUserName = mUserName;
    }

    public String getAccessory() {
        return mAccessory;
    }

    public String getAccount() {
        return mAccount;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getNote() {
        return mNote;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean getValid() {
        return mValid;
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "mAccount=" + mAccount +
                "," + "mNote=" + mNote +
                "," + "mAccessory=" + mAccessory +
                "," + "mValid=" + mValid +
                "," + "mIcon=" + mIcon +
                "," + "mImgUrl=" + mImgUrl +
                "," + "mUserName=" + mUserName +
        "}";
    }
}
