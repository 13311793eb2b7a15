package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's ConditionUtil: the values of the conditions that sub-devices
 * report on, written as the stand-in devices read them. A door, motion, smoke, leak or shake
 * sensor's value is "1" when it is triggered and "0" when not; a switch's value is nine flags
 * (see {@link StandInActionUtil#switchValue}); a reading is "1," (above) or "0," (below) and the
 * value; the other values are their fields joined by commas (enums by their ordinal).
 */
public class StandInConditionUtil extends com.gl.ConditionUtil {
    @Override
    public boolean getDoorMotionState(String value) {
        return "1".equals(value);
    }

    @Override
    public String getDoorMotionValueString(boolean state) {
        return state ? "1" : "0";
    }

    @Override
    public SwitchCtrlInfo getFBSConditionInfo(String value) {
        return StandInActionUtil.switchInfo(value);
    }

    @Override
    public String getFBSConditionValue(SwitchCtrlInfo info) {
        return StandInActionUtil.switchValue(info);
    }

    @Override
    public boolean getTempHumBigger(String value) {
        return StandInActionUtil.fields(value, 2)[0] == 1;
    }

    @Override
    public int getTempHumValue(String value) {
        return StandInActionUtil.fields(value, 2)[1];
    }

    @Override
    public String getTempHumValueString(byte value, boolean bigger) {
        return StandInActionUtil.join(bigger ? 1 : 0, value);
    }

    @Override
    public boolean getIlluminanceBigger(String value) {
        return getTempHumBigger(value);
    }

    @Override
    public int getIlluminanceValue(String value) {
        return getTempHumValue(value);
    }

    @Override
    public String getIlluminanceValueString(int value, boolean bigger) {
        return StandInActionUtil.join(bigger ? 1 : 0, value);
    }

    /** A Wi-Fi socket's condition is its switches' (power conditions have no encoder). */
    @Override
    public PlugConditionInfo getWiFiSocketConditionInfo(String value) {
        return new PlugConditionInfo(false, false, StandInActionUtil.switchInfo(value));
    }

    /** The tag type and "1" entering or "0" leaving. */
    @Override
    public byte getLocationType(String value) {
        return (byte) StandInActionUtil.fields(value, 2)[0];
    }

    @Override
    public boolean getLocationEvent(String value) {
        return StandInActionUtil.fields(value, 2)[1] == 1;
    }

    @Override
    public String getLocationValueString(byte type, boolean enter) {
        return StandInActionUtil.join(type, enter ? 1 : 0);
    }

    @Override
    public byte getMacroBoradRoad(String value) {
        return (byte) StandInActionUtil.fields(value, 1)[0];
    }

    @Override
    public String getMacroBoradValueString(byte road) {
        return String.valueOf(road);
    }

    /** Roads A to H, each ON, OFF or INVALID. */
    @Override
    public ConnectModuleConditionInfo getConnectModuleInfo(String value) {
        int[] f = StandInActionUtil.fields(value, 8);
        SwitchActionType[] t = new SwitchActionType[8];
        for (int i = 0; i < 8; i++) {
            t[i] = value == null || value.isEmpty() ? SwitchActionType.INVALID : SwitchActionType.values()[f[i]];
        }
        return new ConnectModuleConditionInfo(t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7]);
    }

    @Override
    public String getConnectModuleValue(ConnectModuleConditionInfo info) {
        SwitchActionType[] t = {info.mA, info.mB, info.mC, info.mD, info.mE, info.mF, info.mG, info.mH};
        int[] f = new int[8];
        for (int i = 0; i < 8; i++) {
            f[i] = t[i] == null ? SwitchActionType.INVALID.ordinal() : t[i].ordinal();
        }
        return StandInActionUtil.join(f);
    }
}
