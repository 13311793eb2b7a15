package com.sylarex.newthinker.enumdata;

/**
 * Kinds of entries in the scene-condition device list. The list is shown in this order
 * (SceneUtils.loadConditionDevList sorts by ordinal) and ConditionDevInfo parcels the ordinal.
 */
public enum ConditionDevType {
    SWITCH,
    SWITCH_PANNEL,
    WIFI_SOCKET,
    SCENE_PANNEL,
    RC_REMOTE,
    DOOR_LOCK_V2,
    THI_SENSOR,
    HUMANDTEM,
    SMOKE_SINER,
    WATERLEAK_SINER,
    GAS_GUARD,
    SHAKE_SENSOR,
    DOOR_SINER,
    IR_SINER,
    CONNECT_MODILE,
    RF315,
    TIMER,
    VALID_TIME,
    SECURITY_MODE,
    LOCATION
}
