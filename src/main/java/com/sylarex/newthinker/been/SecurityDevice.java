package com.sylarex.newthinker.been;

import com.gl.DeviceInfo;
import com.gl.SecurityDevInfo;

/**
 * A sensor and its security setting, as listed by the security screens.
 */
public class SecurityDevice {
    public DeviceInfo deviceInfo;
    public SecurityDevInfo securityDevInfo;
}
