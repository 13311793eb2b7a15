package com.gl;

/**
 * Encodes and decodes the value strings of scene conditions (ConditionInfo.mValue): get*Info,
 * get*State and the other getters read a value, get*Value and get*ValueString build one. Pure
 * conversions, no requests.
 */
public abstract class ConditionUtil {
    /** Whether a door or motion condition fires on open/motion (true) or on close/no motion. */
    public abstract boolean getDoorMotionState(String value);

    public abstract String getDoorMotionValueString(boolean state);

    /** Whether a temperature or humidity condition fires above (true) or below the value. */
    public abstract boolean getTempHumBigger(String value);

    public abstract int getTempHumValue(String value);

    public abstract String getTempHumValueString(byte value, boolean bigger);

    public abstract boolean getIlluminanceBigger(String value);

    public abstract int getIlluminanceValue(String value);

    public abstract String getIlluminanceValueString(int value, boolean bigger);

    public abstract SwitchCtrlInfo getFBSConditionInfo(String value);

    public abstract String getFBSConditionValue(SwitchCtrlInfo info);

    public abstract PlugConditionInfo getWiFiSocketConditionInfo(String value);

    public abstract byte getLocationType(String value);

    public abstract boolean getLocationEvent(String value);

    /** The key (road) of a macro panel condition. */
    public abstract byte getMacroBoradRoad(String value);

    public abstract String getMacroBoradValueString(byte road);

    public abstract ConnectModuleConditionInfo getConnectModuleInfo(String value);

    public abstract String getConnectModuleValue(ConnectModuleConditionInfo info);

    /** Encodes a location condition: the part type and entering or leaving. */
    public abstract String getLocationValueString(byte type, boolean enter);
}
