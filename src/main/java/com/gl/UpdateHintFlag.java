package com.gl;

/**
 * Firmware-update hint reported for a device.
 * Sent to receivers as ordinal() ("hintFlag").
 */
public enum UpdateHintFlag {
    NO_UPDATE,
    NEED_UPDATE,
    UPDATING,
    UPDATE_OK,
    UPDATE_FAIL
}
