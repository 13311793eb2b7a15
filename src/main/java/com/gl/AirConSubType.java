package com.gl;

/**
 * Sub type of an AIR_CON device under an air-conditioner manager. The device's int sub type is this ordinal.
 */
public enum AirConSubType {
    /** Not used by the app (0 is never listed: control type n lists sub type n + 1). */
    UNKNOWN,
    /** Ordinal 1: listed for control type 0 (temperature). */
    AC,
    /** Ordinal 2: listed for control type 1 (fresh air). */
    FRESH_AIR,
    /** Ordinal 3: the screens test mSubType == 3 for underfloor heating. */
    UNDERFLOOR_HEATING
}
