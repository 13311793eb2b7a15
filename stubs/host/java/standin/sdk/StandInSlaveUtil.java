package standin.sdk;

import com.gl.SlaveType;

/**
 * Stand-in for the native SDK's SlaveUtil: a sub-device's sub type is the ordinal of its
 * SlaveType (an unknown one is RESERVE_36), and the feedback switches are told by their kind and
 * number of gangs.
 */
public class StandInSlaveUtil extends com.gl.SlaveUtil {
    @Override
    public SlaveType getSlaveType(int subType) {
        return subType >= 0 && subType < SlaveType.values().length ? SlaveType.values()[subType] : SlaveType.RESERVE_36;
    }

    @Override
    public boolean isFeedbackSwitch(SlaveType type) {
        return gangs(type) > 0;
    }

    @Override
    public boolean isOneGangFeedbackSwitch(SlaveType type) {
        return gangs(type) == 1;
    }

    @Override
    public boolean isTwoGangFeedbackSwitch(SlaveType type) {
        return gangs(type) == 2;
    }

    @Override
    public boolean isThreeGangFeedbackSwitch(SlaveType type) {
        return gangs(type) == 3;
    }

    @Override
    public boolean isFourGangFeedbackSwitch(SlaveType type) {
        return gangs(type) == 4;
    }

    /** How many roads a feedback switch has; 0 for any other sub-device. */
    static int gangs(SlaveType type) {
        String name = type.name();
        if (name.equals("FEEDBACK_OUTLET")) {
            return 1;
        }
        if (name.equals("FEEDBACK_SWITCH") || name.equals("FEEDBACK_SWITCH_4_SCENARIO_2")) {
            return 4;
        }
        if (name.startsWith("FB1_") || name.startsWith("FBE_LIVE_") || name.startsWith("FEEDBACK_SWITCH_WITH_SCENARIO_")) {
            return name.charAt(name.length() - 1) - '0';
        }
        return 0;
    }
}
