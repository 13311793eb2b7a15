/*
 * Receives the outcomes of door-lock requests, each with a StateType, the home id and the
 * sub-device id. The list callbacks deliver an ArrayList, and the app and temporary password set
 * callbacks also get an ActionFullType, as their requests in SlaveDoorLock take one.
 */
package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for SlaveDoorLock requests: app, physical and temporary passwords, and records.
 */
public abstract class SlaveDoorLockObserver {
    public abstract void fromDeviceDoorLockAppPwdGet(StateType state, String homeId, int deviceId, ArrayList<DoorLockAppPassword> appPasswordList);

    public abstract void fromDeviceDoorLockAppPwdSet(StateType state, String homeId, int deviceId, ActionFullType action);

    /**
     * Gets only the outcome, with no list or action.
     */
    public abstract void fromDeviceDoorLockAppPwdVer(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceDoorLockPhysicalPwdGet(StateType state, String homeId, int deviceId, ArrayList<DoorLockPhysicalPassword> physicalPasswords);

    /**
     * Gets no password list, unlike fromDeviceDoorLockPhysicalPwdGet;
     * SlaveDoorLock.getPhysicalPasswordList reads the local cache.
     */
    public abstract void fromDeviceDoorLockPhysicalPwdSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceDoorLockRecord(StateType state, String homeId, int deviceId, ArrayList<DoorLockRecord> recordList);

    public abstract void fromDeviceDoorLockTempPwdGet(StateType state, String homeId, int deviceId, DoorLockTempPasswordSet passwordSet);

    public abstract void fromDeviceDoorLockTempPwdList(StateType state, String homeId, int deviceId, ArrayList<DoorLockTempPassword> passwordList);

    public abstract void fromDeviceDoorLockTempPwdSet(StateType state, String homeId, int deviceId, ActionFullType action);
}
