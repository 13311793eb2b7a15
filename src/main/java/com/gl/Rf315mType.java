package com.gl;

/**
 * Sub type of an RF315M security sensor. The device's int sub type is this ordinal; the add
 * screen sends picker position + 1, its pictures being PIR, door, smoke, gas, SOS, shake, water leak, others.
 */
public enum Rf315mType {
    TRIGGER,
    PIR,
    DOOR,
    SMOKE,
    GAS,
    SOS,
    SHAKE,
    WATER_LEAK,
    OTHERS
}
