/*
 * Describes a macro in full: id, name, int icon, auto and push switches, a members string, trigger
 * and addition ConditionInfo lists, an ActionInfo list, an order value and a SecurityModeType.
 * MacroHandle.macroSetReq sends one, and toDeviceSetDefaultMacroListReq sends a list of them.
 * MacroHandleObserver.macroSetResp and macroDetailResp deliver one back. MacroInfo repeats the
 * same leading fields but has no additions, actions or security type.
 */
package com.gl;

import java.util.ArrayList;

public final class MacroFullInfo {
    
    public int mMacroId;
    
    public String mName;
    
    public int mIcon;
    
    public boolean mAutoOn;
    
    public boolean mPushOn;
    
    public String mMembers;
    
    public ArrayList<ConditionInfo> mTriggers;
    
    public ArrayList<ConditionInfo> mAdditions;
    
    public ArrayList<ActionInfo> mActions;
    
    public int mOrder;
    
    public SecurityModeType mSecurityType;

    /**
     * Eleven positional parameters. mTriggers and mAdditions share the type
     * ArrayList<ConditionInfo>, so swapping them compiles and silently exchanges the two lists.
     */
    public MacroFullInfo(
            int mMacroId,
            String mName,
            int mIcon,
            boolean mAutoOn,
            boolean mPushOn,
            String mMembers,
            ArrayList<ConditionInfo> mTriggers,
            ArrayList<ConditionInfo> mAdditions,
            ArrayList<ActionInfo> mActions,
            int mOrder,
            SecurityModeType mSecurityType) {
        this.mMacroId = mMacroId;
        this.mName = mName;
        this.mIcon = mIcon;
        this.mAutoOn = mAutoOn;
        this.mPushOn = mPushOn;
        this.mMembers = mMembers;
        // The three lists are stored by reference, so the caller and this object see the same
        // ArrayList contents from then on.
        this.mTriggers = mTriggers;
        this.mAdditions = mAdditions;
        this.mActions = mActions;
        this.mOrder = mOrder;
        this.mSecurityType = mSecurityType;
    }

    public ArrayList<ActionInfo> getActions() {
        return mActions;
    }

    public ArrayList<ConditionInfo> getAdditions() {
        return mAdditions;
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

    public SecurityModeType getSecurityType() {
        return mSecurityType;
    }

    public ArrayList<ConditionInfo> getTriggers() {
        return mTriggers;
    }

    @Override
    public String toString() {
        // The list fields print through ArrayList.toString, which calls toString on each
        // ConditionInfo or ActionInfo element, or prints null when no list was given.
        return "MacroFullInfo{" +
                "mMacroId=" + mMacroId +
                "," + "mName=" + mName +
                "," + "mIcon=" + mIcon +
                "," + "mAutoOn=" + mAutoOn +
                "," + "mPushOn=" + mPushOn +
                "," + "mMembers=" + mMembers +
                "," + "mTriggers=" + mTriggers +
                "," + "mAdditions=" + mAdditions +
                "," + "mActions=" + mActions +
                "," + "mOrder=" + mOrder +
                "," + "mSecurityType=" + mSecurityType +
        "}";
    }
}
