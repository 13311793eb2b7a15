package com.gl;

/**
 * Who caused a DeviceStateRecord: the device itself, a user in the app, or a timer.
 */
public enum DeviceStateOperatorType {
    HARDWARE,
    APP,
    TIMER
}
