package com.gl;

/**
 * Entry point for controlling sub-devices: light switches, curtains and air-conditioner panels.
 * Each request returns a byte straight away; the results come back through the
 * SlaveControlObserver given to init.
 */
public abstract class SlaveControl {
    public abstract void init(SlaveControlObserver observer);

    public abstract byte ctrlLightSwitchReq(String homeId, int deviceId, LightSwitchState state);

    /**
     * Moves a curtain to a position from 0 to 100; the curtain screens also send -6 to reverse
     * the motor direction.
     */
    public abstract byte thinkerCtrlCurtainReq(String homeId, int deviceId, int position);

    /**
     * Sets an air-conditioner panel. irCode is the infrared code as a hex string, or "" when the
     * panel has no code file.
     */
    public abstract byte thinkerCtrlAcPanelReq(String homeId, int deviceId, AcPanelStateInfo state, String irCode);
}
