package com.gl;

/**
 * Classifies sub-devices by their sub-type number. Pure lookups, no requests.
 */
public abstract class SlaveUtil {
    /** The SlaveType for a DeviceInfo.mSubType value. */
    public abstract SlaveType getSlaveType(int subType);

    public abstract boolean isFeedbackSwitch(SlaveType type);

    public abstract boolean isOneGangFeedbackSwitch(SlaveType type);

    public abstract boolean isTwoGangFeedbackSwitch(SlaveType type);

    public abstract boolean isThreeGangFeedbackSwitch(SlaveType type);

    public abstract boolean isFourGangFeedbackSwitch(SlaveType type);
}
