package com.sylarex.newthinker.been;

/**
 * Which ways (A to D) of a switch are already used by the scene being edited, as trigger or as
 * limit, and in which state (on / off).
 */
public class Fb1ConditionAddDetial {
    public boolean aOn, aOff, bOn, bOff, cOn, cOff, dOn, dOff;
    public boolean isATriggerAdd, isBTriggerAdd, isCTriggerAdd, isDTriggerAdd;
    public boolean isALimitAdd, isBLimitAdd, isCLimitAdd, isDLimitAdd;
    /** Number of socket triggers already in the scene. */
    public int socketTriggerAddNum;
}
