package com.gl;

/**
 * Type of a slave (sub) device, from SlaveUtil.getSlaveType. The code switches on raw ordinals:
 * 5/26 door lock, 6 manipulator, 11 dimmer, 25 curtain, 28 AC panel, 34 temperature-humidity sensor,
 * 37 security remote; {2,3,7,8,9,17,18,19} are feedback switches and {12,13,14,21,22,23} also draw three
 * channels A-C; every other slave draws four IO channels.
 */
public enum SlaveType {
    /** 0 */
    RELAY,
    /** 1 */
    DOOR_SENSOR,
    /** 2: feedback switch, three channels. */
    FEEDBACK_SWITCH,
    /** 3 */
    FEEDBACK_OUTLET,
    /** 4 */
    MOTION_SENSOR,
    /** 5 */
    DOOR_LOCK,
    /** 6 */
    MANIPULATOR,
    /** 7 */
    FB1_1,
    /** 8 */
    FB1_2,
    /** 9 */
    FB1_3,
    /** 10 */
    RELAY_BETTER,
    /** 11 */
    DIMMER_SWITCH,
    /** 12 */
    FEEDBACK_SWITCH_WITH_SCENARIO_1,
    /** 13 */
    FEEDBACK_SWITCH_WITH_SCENARIO_2,
    /** 14 */
    FEEDBACK_SWITCH_WITH_SCENARIO_3,
    /** 15 */
    SMOKE_SENSOR,
    /** 16 */
    WATER_LEAK_SENSOR,
    /** 17 */
    FB1_NEUTRAL_1,
    /** 18 */
    FB1_NEUTRAL_2,
    /** 19 */
    FB1_NEUTRAL_3,
    /** 20 */
    IO_MODULAR,
    /** 21 */
    FBE_LIVE_1,
    /** 22 */
    FBE_LIVE_2,
    /** 23 */
    FBE_LIVE_3,
    /** 24 */
    IO_MODULAR_NEUTRAL,
    /** 25 */
    CURTAIN,
    /** 26 */
    DOOR_LOCK_V2,
    /** 27 */
    SIREN,
    /** 28 */
    AIR_CON_PANEL,
    /** 29 */
    MACRO_KEY_1,
    /** 30 */
    MACRO_KEY_4,
    /** 31 */
    CARD_MODULE,
    /** 32 */
    SHAKE_SENSOR,
    /** 33 */
    FEEDBACK_SWITCH_4_SCENARIO_2,
    /** 34 */
    THI_SENSOR,
    /** 35 */
    CONNECT_MODULE,
    /** 36: no use in the app. */
    RESERVE_36,
    /** 37 */
    SECURITY_RC
}
