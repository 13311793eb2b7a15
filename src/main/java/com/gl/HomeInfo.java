/*
 * Holds one home as public mutable fields; the three getters return mAdmin, mHomeId and mName,
 * while mImgId and mCtrlCenter are read directly.
 */
package com.gl;

/**
 * One home: id, name, picture, admin account and control center.
 */
public final class HomeInfo {
    
    public String mHomeId;
    
    public String mName;
    
    public int mImgId;
    
    public String mAdmin;
    
    /**
     * Md5 of the control-center device, or empty.
     */
    public String mCtrlCenter;

    public HomeInfo(
            String mHomeId,
            String mName,
            int mImgId,
            String mAdmin,
            String mCtrlCenter) {
        this.mHomeId = mHomeId;
        this.mName = mName;
        this.mImgId = mImgId;
        this.mAdmin = mAdmin;
        this.mCtrlCenter = mCtrlCenter;
    }

    /**
     * The getters add nothing over the public fields, so a field changed directly is exactly what
     * they return.
     */
    public String getAdmin() {
        return mAdmin;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Prints every field, so an empty mCtrlCenter shows as nothing after its equals sign.
        return "HomeInfo{" +
                "mHomeId=" + mHomeId +
                "," + "mName=" + mName +
                "," + "mImgId=" + mImgId +
                "," + "mAdmin=" + mAdmin +
                "," + "mCtrlCenter=" + mCtrlCenter +
        "}";
    }
}
