package com.gl;

/**
 * Main type of a device.
 * Travels as ordinal() through intents and bundles.
 */
public enum DeviceMainType {
    UNKNOWN,
    SYLAREX,
    SLAVE,
    DATABASE,
    CUSTOM,
    RF315M,
    AIR_CON,
    CAMERA,
    GUOGEE,
    BGM,
    MT,
    DOORBELL
}
