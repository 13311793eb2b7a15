package com.gl;

import java.util.ArrayList;

/**
 * Entry point for door-lock sub-devices: records and passwords. Each request returns a byte
 * straight away; the results come back through the SlaveDoorLockObserver given to init.
 */
public abstract class SlaveDoorLock {
    public abstract void init(SlaveDoorLockObserver observer);

    /** Loads the unlock records; the answer is fromDeviceDoorLockRecord. */
    public abstract byte toDeviceDoorLockRecord(String homeId, int deviceId);

    /** Changes a physical password entry; the answer is fromDeviceDoorLockPhysicalPwdSet. */
    public abstract byte toDeviceDoorLockPhysicalPwdSet(String homeId, int deviceId, DoorLockPhysicalPassword password);

    /** The physical passwords from the local cache. */
    public abstract ArrayList<DoorLockPhysicalPassword> getPhysicalPasswordList(String homeId, int deviceId);

    public abstract byte toDeviceDoorLockAppPwdGet(String homeId, int deviceId);

    public abstract byte toDeviceDoorLockAppPwdSet(String homeId, int deviceId, ActionFullType action, DoorLockAppPassword password);

    public abstract byte toDeviceDoorLockTempPwdListGet(String homeId, int deviceId);

    public abstract byte toDeviceDoorLockTempPwdSet(String homeId, int deviceId, ActionFullType action, DoorLockTempPassword password);

    public abstract byte toDeviceDoorLockPhysicalPwdGet(String homeId, int deviceId);
}
