package com.gl;

/**
 * Callbacks for SecurityHandle requests. Each receives a StateType for the outcome and the home
 * named in the request.
 */
public abstract class SecurityHandleObserver {
    /** The current mode of the home. */
    public abstract void securityModeGetResp(StateType state, String homeId, SecurityModeType mode);

    /** The mode the home is in after the change (the old one when state is not OK). */
    public abstract void securityModeSetResp(StateType state, String homeId, SecurityModeType mode);

    /** The devices and actions of one mode. */
    public abstract void securityModeInfoGetResp(StateType state, String homeId, SecurityModeInfo modeInfo);

    public abstract void securityModeInfoSetResp(StateType state, String homeId, SecurityModeType mode);
}
