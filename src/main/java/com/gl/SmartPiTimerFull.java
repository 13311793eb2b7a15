package com.gl;

import java.util.ArrayList;

/**
 * A Smart Pi timer with its actions.
 */
public final class SmartPiTimerFull {
    
    public ArrayList<SmartPiTimerAction> mActionList;

    public SmartPiTimerFull(
            ArrayList<SmartPiTimerAction> mActionList) {
        this.mActionList = mActionList;
    }

    @Override
    public String toString() {
        return "SmartPiTimerFull{" +
                "mActionList=" + mActionList +
        "}";
    }
}
