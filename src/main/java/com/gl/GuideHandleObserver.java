package com.gl;

/**
 * Callback for GuideHandle: a device was found on the home network.
 */
public abstract class GuideHandleObserver {
    public abstract void deviceDiscoverNewResp(DiscoverDeviceInfo info);
}
