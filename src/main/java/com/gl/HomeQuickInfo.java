/*
 * Holds a HomeQuickType value with an int device id and an int macro id as public mutable fields;
 * the getters and the field-by-field toString read them back unchanged.
 */
package com.gl;

public final class HomeQuickInfo {
    
    public HomeQuickType mType;
    
    public int mDeviceId;
    
    public int mMacroId;

    public HomeQuickInfo(
            HomeQuickType mType,
            int mDeviceId,
            int mMacroId) {
        this.mType = mType;
        this.mDeviceId = mDeviceId;
        this.mMacroId = mMacroId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getMacroId() {
        return mMacroId;
    }

    public HomeQuickType getType() {
        return mType;
    }

    @Override
    public String toString() {
        // A null mType prints as the text null; equals and hashCode are not overridden, so two
        // instances with equal fields still compare unequal.
        return "HomeQuickInfo{" +
                "mType=" + mType +
                "," + "mDeviceId=" + mDeviceId +
                "," + "mMacroId=" + mMacroId +
        "}";
    }
}
