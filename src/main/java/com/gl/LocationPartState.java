/*
 * Records one location entry: a home id string, an mMd5 string, an in-home flag, an int time and a
 * list of host strings. The constructor stores each argument as given, and the getters return the
 * same references. The mHosts list is therefore shared with whoever built the object and with
 * anyone who reads it.
 */
package com.gl;

import java.util.ArrayList;

public final class LocationPartState {
    
    public String mHomeId;
    
    public String mMd5;
    
    public boolean mInHome;
    
    public int mTime;
    
    public ArrayList<String> mHosts;

    public LocationPartState(
            String mHomeId,
            String mMd5,
            boolean mInHome,
            int mTime,
            ArrayList<String> mHosts) {
        this.mHomeId = mHomeId;
        this.mMd5 = mMd5;
        this.mInHome = mInHome;
        this.mTime = mTime;
        this.mHosts = mHosts;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public ArrayList<String> getHosts() {
        return mHosts;
    }

    public boolean getInHome() {
        return mInHome;
    }

    public String getMd5() {
        return mMd5;
    }

    /**
     * mTime is a plain int, so it keeps whatever 32-bit value the caller passed; this class fixes
     * no unit and no range for it.
     */
    public int getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "LocationPartState{" +
                "mHomeId=" + mHomeId +
                "," + "mMd5=" + mMd5 +
                "," + "mInHome=" + mInHome +
                "," + "mTime=" + mTime +
                "," + "mHosts=" + mHosts +
        "}";
    }
}
