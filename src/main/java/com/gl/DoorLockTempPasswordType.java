package com.gl;

/**
 * How a temporary door-lock password is limited.
 * Passed to the next screen as ordinal() ("passWordType").
 */
public enum DoorLockTempPasswordType {
    COUNT_TIME,
    LIMITED,
    CYCLE,
    TIME
}
