package com.gl;

/**
 * Alarm type of a wifi door lock message.
 */
public enum WifiDoorLockAlarmType {
    TAMPER,
    TRY_ERROR,
    LOW_BATTERY,
    HIJACK
}
