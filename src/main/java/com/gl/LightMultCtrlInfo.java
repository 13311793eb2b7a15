/*
 * Groups a list of LightCtrlInfo entries under an int id and a String name.
 */
package com.gl;

import java.util.ArrayList;

public final class LightMultCtrlInfo {
    
    public int mId;
    
    public String mName;
    
    public ArrayList<LightCtrlInfo> mLightCtrls;

    public LightMultCtrlInfo(
            int mId,
            String mName,
            ArrayList<LightCtrlInfo> mLightCtrls) {
        this.mId = mId;
        this.mName = mName;
        // Keeps the caller's ArrayList reference rather than a copy. Later changes to that list,
        // or to the list returned by getLightCtrls, therefore show up in this object.
        this.mLightCtrls = mLightCtrls;
    }

    public int getId() {
        return mId;
    }

    public ArrayList<LightCtrlInfo> getLightCtrls() {
        return mLightCtrls;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "LightMultCtrlInfo{" +
                "mId=" + mId +
                "," + "mName=" + mName +
                "," + "mLightCtrls=" + mLightCtrls +
        "}";
    }
}
