/*
 * Summarizes a macro without its additions, actions or security type: id, name, int icon, auto and
 * push switches, members string, trigger list and order. MacroHandle.macroListLoad returns a list
 * of these, and macroSetReqDeleteSimpleMacro takes one. The fields it shares with MacroFullInfo
 * have the same names and types.
 */
package com.gl;

import java.util.ArrayList;

public final class MacroInfo {
    
    public int mMacroId;
    
    public String mName;
    
    public int mIcon;
    
    public boolean mAutoOn;
    
    public boolean mPushOn;
    
    public String mMembers;
    
    public ArrayList<ConditionInfo> mTriggers;
    
    public int mOrder;

    /**
     * Eight positional parameters, stored without checks or copies. mTriggers stays the caller's
     * list, and mIcon and mOrder are plain ints with no range limit.
     */
    public MacroInfo(
            int mMacroId,
            String mName,
            int mIcon,
            boolean mAutoOn,
            boolean mPushOn,
            String mMembers,
            ArrayList<ConditionInfo> mTriggers,
            int mOrder) {
        this.mMacroId = mMacroId;
        this.mName = mName;
        this.mIcon = mIcon;
        this.mAutoOn = mAutoOn;
        this.mPushOn = mPushOn;
        this.mMembers = mMembers;
        this.mTriggers = mTriggers;
        this.mOrder = mOrder;
    }

    public boolean getAutoOn() {
        return mAutoOn;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getMacroId() {
        return mMacroId;
    }

    public String getMembers() {
        return mMembers;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public boolean getPushOn() {
        return mPushOn;
    }

    public ArrayList<ConditionInfo> getTriggers() {
        return mTriggers;
    }

    @Override
    public String toString() {
        // mTriggers prints through ArrayList.toString, for example [] for an empty list, or null
        // when no list was given.
        return "MacroInfo{" +
                "mMacroId=" + mMacroId +
                "," + "mName=" + mName +
                "," + "mIcon=" + mIcon +
                "," + "mAutoOn=" + mAutoOn +
                "," + "mPushOn=" + mPushOn +
                "," + "mMembers=" + mMembers +
                "," + "mTriggers=" + mTriggers +
                "," + "mOrder=" + mOrder +
        "}";
    }
}
