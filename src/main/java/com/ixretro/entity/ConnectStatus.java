package com.ixretro.entity;

/**
 * Connection state of the doorbell session (DoorBellConfigTask passes the ordinal as a string).
 */
public enum ConnectStatus {
    DIS_CONNECTED,
    CONNECTING,
    CONNECTED
}
