package com.sylarex.newthinker.been;

import com.gl.DeviceInfo;
import com.gl.HomeQuickInfo;
import com.gl.MacroInfo;

/**
 * A control button of the home dashboard: its quick-button entry and the device or scene it runs.
 */
public class ControlBtnInfo {
    public HomeQuickInfo quickInfo;
    public DeviceInfo deviceInfo;
    public MacroInfo macroInfo;
}
