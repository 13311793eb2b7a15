package com.gl;

import java.util.ArrayList;

/**
 * Entry point for central air conditioning with floor heating and fresh air. Every control
 * request names the managing device and the devices it applies to, and returns a byte straight
 * away; the results come back through the AirConHandleObserver given to init.
 */
public abstract class AirConHandle {
    public abstract void init(AirConHandleObserver observer);

    /** The cached state of a managed air-conditioning device. */
    public abstract AirConState getState(String homeId, int deviceId);

    public abstract byte airConPower(String homeId, int deviceId, ArrayList<DeviceInfo> devices, boolean on);

    public abstract byte airConMode(String homeId, int deviceId, ArrayList<DeviceInfo> devices, AirConModeType mode);

    public abstract byte airConSpeed(String homeId, int deviceId, ArrayList<DeviceInfo> devices, AirConSpeedType speed);

    public abstract byte airConTemperature(String homeId, int deviceId, ArrayList<DeviceInfo> devices, int temperature);

    public abstract byte heatingPower(String homeId, int deviceId, ArrayList<DeviceInfo> devices, boolean on);

    public abstract byte heatingTemperature(String homeId, int deviceId, ArrayList<DeviceInfo> devices, int temperature);

    public abstract byte heatingFrostProtection(String homeId, int deviceId, ArrayList<DeviceInfo> devices, boolean on);

    public abstract byte freshPower(String homeId, int deviceId, ArrayList<DeviceInfo> devices, boolean on);

    public abstract byte freshMode(String homeId, int deviceId, ArrayList<DeviceInfo> devices, FreshModeType mode);

    public abstract byte freshSpeed(String homeId, int deviceId, ArrayList<DeviceInfo> devices, AirConSpeedType speed);
}
