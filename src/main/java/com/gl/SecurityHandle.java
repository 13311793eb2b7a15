package com.gl;

/**
 * Entry point for the security modes of a home (at home, leave, night, disarm) and the devices
 * and actions each mode uses. Each request returns a byte straight away; the results come back
 * through the SecurityHandleObserver given to init.
 */
public abstract class SecurityHandle {
    public abstract void init(SecurityHandleObserver observer);

    /** Loads the current mode; the answer is securityModeGetResp. */
    public abstract byte securityModeGetReq(String homeId);

    /** Switches the home to a mode; the answer is securityModeSetResp. */
    public abstract byte securityModeSetReq(String homeId, SecurityModeType mode);

    /** Loads the settings of one mode; the answer is securityModeInfoGetResp. */
    public abstract byte securityModeInfoGetReq(String homeId, SecurityModeType mode);

    /** Saves the settings of one mode; the answer is securityModeInfoSetResp. */
    public abstract byte securityModeInfoSetReq(String homeId, SecurityModeInfo modeInfo);
}
