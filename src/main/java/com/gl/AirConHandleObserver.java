package com.gl;

/**
 * Callbacks for AirConHandle control requests, one per part of the system. Each receives a
 * StateType for the outcome and the managing device named in the request.
 */
public abstract class AirConHandleObserver {
    /** Answer to airConPower, airConMode, airConSpeed and airConTemperature. */
    public abstract void airConCtrlResp(StateType state, String homeId, int deviceId);

    /** Answer to heatingPower, heatingTemperature and heatingFrostProtection. */
    public abstract void heatingCtrlResp(StateType state, String homeId, int deviceId);

    /** Answer to freshPower, freshMode and freshSpeed. */
    public abstract void freshCtrlResp(StateType state, String homeId, int deviceId);
}
