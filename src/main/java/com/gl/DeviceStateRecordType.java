package com.gl;

/**
 * What happened in a DeviceStateRecord (UV lamp history).
 */
public enum DeviceStateRecordType {
    OPEN,
    PAUSE,
    END,
    CANCEL,
    RESUME,
    CHILDLOCK
}
