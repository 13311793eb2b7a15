/*
 * Carries one key entry made of an int id, an int study type, an int order, a KeyType icon and a
 * String name. The constructor sets them once, but the fields stay public, so any caller can
 * overwrite them; the getters return them unchanged.
 */
package com.gl;

public final class KeyInfo {
    
    public int mKeyId;
    
    public int mStudyType;
    
    public int mOrder;
    
    public KeyType mIcon;
    
    public String mName;

    /**
     * Stores the arguments as given with no null or range checks, so mName may be null and mOrder
     * may be any int, negatives included.
     */
    public KeyInfo(
            int mKeyId,
            int mStudyType,
            int mOrder,
            KeyType mIcon,
            String mName) {
        this.mKeyId = mKeyId;
        this.mStudyType = mStudyType;
        this.mOrder = mOrder;
        this.mIcon = mIcon;
        this.mName = mName;
    }

    public KeyType getIcon() {
        return mIcon;
    }

    public int getKeyId() {
        return mKeyId;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public int getStudyType() {
        return mStudyType;
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                "mKeyId=" + mKeyId +
                "," + "mStudyType=" + mStudyType +
                "," + "mOrder=" + mOrder +
                "," + "mIcon=" + mIcon +
                "," + "mName=" + mName +
        "}";
    }
}
