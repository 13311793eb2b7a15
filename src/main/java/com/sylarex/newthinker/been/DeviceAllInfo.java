package com.sylarex.newthinker.been;

import com.gl.DeviceInfo;
import com.gl.SwitchCtrlInfo;

/**
 * A device (or one way of a feedback switch) offered in the quick-condition device list, with
 * its icon, room, way name and whether the user picked it.
 */
public class DeviceAllInfo {
    public DeviceInfo dev;
    public SwitchCtrlInfo ctrlInfo;
    public int drawable;
    public String room;
    /** Way of a feedback switch, counted from 0; only meaningful when isFb1. */
    public int fb1Road;
    public boolean isFb1;
    public String roadName;
    public boolean isChoose;
}
