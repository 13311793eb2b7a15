/*
 * Holds an int mRoad, a MacroPanelType mAction, an int mSubId and a String mState, set in the
 * constructor and each exposed by a getter and by toString.
 */
package com.gl;

public final class MacroPanelInfo {
    
    public int mRoad;
    
    public MacroPanelType mAction;
    
    public int mSubId;
    
    public String mState;

    /**
     * The parameter order is road, action, sub id, state. mRoad and mSubId are both ints, so
     * swapping them at a call site compiles unnoticed.
     */
    public MacroPanelInfo(
            int mRoad,
            MacroPanelType mAction,
            int mSubId,
            String mState) {
        this.mRoad = mRoad;
        this.mAction = mAction;
        this.mSubId = mSubId;
        this.mState = mState;
    }

    public MacroPanelType getAction() {
        return mAction;
    }

    public int getRoad() {
        return mRoad;
    }

    public String getState() {
        return mState;
    }

    public int getSubId() {
        return mSubId;
    }

    @Override
    public String toString() {
        return "MacroPanelInfo{" +
                "mRoad=" + mRoad +
                "," + "mAction=" + mAction +
                "," + "mSubId=" + mSubId +
                "," + "mState=" + mState +
        "}";
    }
}
