package standin.sdk;

import com.gl.SwitchCtrlInfo;

/**
 * Stand-in for the native SDK's ConditionUtil: the values of the conditions that sub-devices
 * report on, written as the stand-in devices read them. A door, motion, smoke, leak or shake
 * sensor's value is "1" when it is triggered and "0" when not; a switch's value is nine flags
 * (see {@link StandInActionUtil#switchValue}). The other conditions belong to parts not joined yet.
 */
public class StandInConditionUtil extends NotJoined.ConditionUtil {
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
}
