package com.sylarex.newthinker.been;

import com.gl.DeviceInfo;

/**
 * A device with a firmware update: the device, its current and its latest version.
 */
public class UpdataDevInfo {
    public DeviceInfo updataDev;
    public String curVer;
    public String lastVer;

    public UpdataDevInfo(DeviceInfo updataDev, String curVer, String lastVer) {
        this.updataDev = updataDev;
        this.curVer = curVer;
        this.lastVer = lastVer;
    }
}
