package com.gl;

/**
 * Sub type of a SYLAREX (Wi-Fi) device. The device's int sub type is this ordinal, and the code
 * switches on raw ordinals: 1, 2, 10 are hosts with temperature and humidity; 1, 2, 10, 11 are the
 * hosts the widget sets aside; 3, 7 plugs, 12 curtain, 14 colour bulb, 16 light strip in the widget;
 * linkable types are 1, 3, 4, 7, 10, 12, 13, 14, 16 and 17..20; 17..20 are one- to four-way feedback
 * switches. A sub type at or past RESERVE's ordinal is treated as unknown, so RESERVE stays last.
 */
public enum GlDevType {
    /** 0 */
    SMART_PI,
    /** 1: a control centre of sub type 1 is the limited one. */
    THINKER_MINI,
    /** 2 */
    THINKER,
    /** 3 */
    PLUG,
    /** 4 */
    PLUG_FOUR,
    /** 5 */
    LOCATION_HOST,
    /** 6 */
    ACCESSORY,
    /** 7 */
    PLUG_POWER,
    /** 8 */
    PM25,
    /** 9 */
    COGAS,
    /** 10 */
    THINKER_PRO,
    /** 11 */
    THINKER_485,
    /** 12 */
    WIFI_CURTAIN,
    /** 13 */
    AC_MANAGE,
    /** 14 */
    RGBW_BULB,
    /** 15 */
    GAS_GUARD,
    /** 16 */
    RGBW_LIGHT_STRIP,
    /** 17 */
    FEEDBACK_SWITCH_1,
    /** 18 */
    FEEDBACK_SWITCH_2,
    /** 19 */
    FEEDBACK_SWITCH_3,
    /** 20 */
    FEEDBACK_SWITCH_4,
    /** 21 */
    THINKER_MINI_86,
    /** 22 */
    UV_DISINFECTION,
    /** Last. */
    RESERVE
}
