package com.gl;

/**
 * Sub type of a CUSTOM (learned) infrared remote. The device's int sub type is this ordinal;
 * the widget code lists the same numbers (0 custom, 1 AC, 2 TV, 3 STB, 4 curtain, 5 fan, 6 sound box,
 * 7 light, 8 IPTV, 9 AC fan, 10 projector, 11 air purifier, 12 one-key).
 */
public enum CustomType {
    CUSTOM,
    AC,
    TV,
    STB,
    CURTAIN,
    FAN,
    SOUNDBOX,
    RC_LIGHT,
    IPTV,
    AC_FAN,
    PROJECTOR,
    AIR_PURIFIER,
    ONE_KEY
}
