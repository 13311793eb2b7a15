package com.gl;

/**
 * Sub type of a DATABASE (code library) infrared remote. The device's int sub type is this ordinal,
 * and the ordinal is also the device type handed to the IR code library (the AC library is read with 1).
 * The widget code lists 1 AC, 2 TV, 3 STB and 7 IPTV.
 */
public enum DatabaseType {
    /** Not used by the app. */
    UNKNOWN,
    AC,
    TV,
    STB,
    FAN,
    PROJECTOR,
    AIR_PURIFIER,
    /** Ordinal 7. */
    IPTV
}
