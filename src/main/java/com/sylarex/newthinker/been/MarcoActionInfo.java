package com.sylarex.newthinker.been;

import com.gl.ActionInfo;
import com.gl.DeviceInfo;
import com.gl.SmartPiTimerAction;

/**
 * One action of a scene (macro) as shown in the scene screens: the SDK action and the device it
 * drives (null for actions on scenes or security modes). Smart Pi timer actions use timerAction
 * instead of actionInfo.
 */
public class MarcoActionInfo {
    public ActionInfo actionInfo;
    public DeviceInfo deviceInfo;
    public SmartPiTimerAction timerAction;
}
