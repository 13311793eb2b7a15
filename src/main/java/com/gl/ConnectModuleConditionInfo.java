/*
 * Holds the wanted state of the eight inputs of a connect-module condition, one SwitchActionType
 * per input. ConditionUtil.getConnectModuleInfo builds it from a value string, and
 * getConnectModuleValue turns it back into one.
 */
package com.gl;

/**
 * Wanted state of each of the eight inputs A to H of a connect module; INVALID means "any".
 */
public final class ConnectModuleConditionInfo {
    
    public SwitchActionType mA;
    
    public SwitchActionType mB;
    
    public SwitchActionType mC;
    
    public SwitchActionType mD;
    
    public SwitchActionType mE;
    
    public SwitchActionType mF;
    
    public SwitchActionType mG;
    
    public SwitchActionType mH;

    /**
     * The arguments map in order to inputs A through H with no check, so passing them in the wrong
     * order silently swaps inputs.
     */
    public ConnectModuleConditionInfo(
            SwitchActionType mA,
            SwitchActionType mB,
            SwitchActionType mC,
            SwitchActionType mD,
            SwitchActionType mE,
            SwitchActionType mF,
            SwitchActionType mG,
            SwitchActionType mH) {
        this.mA = mA;
        this.mB = mB;
        this.mC = mC;
        this.mD = mD;
        this.mE = mE;
        this.mF = mF;
        this.mG = mG;
        this.mH = mH;
    }

    /**
     * Prints the eight inputs in order A to H.
     */
    @Override
    public String toString() {
        return "ConnectModuleConditionInfo{" +
                "mA=" + mA +
                "," + "mB=" + mB +
                "," + "mC=" + mC +
                "," + "mD=" + mD +
                "," + "mE=" + mE +
                "," + "mF=" + mF +
                "," + "mG=" + mG +
                "," + "mH=" + mH +
        "}";
    }
}
