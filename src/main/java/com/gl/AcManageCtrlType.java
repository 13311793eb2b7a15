/*
 * Selects which AcManageCtrlInfo field a command sets: power, mode, speed or temperature.
 */
package com.gl;

/**
 * What an AcManageCtrlInfo command controls.
 */
public enum AcManageCtrlType {
    AIR_CON_POWER,
    AIR_CON_MODE,
    AIR_CON_SPEED,
    AIR_CON_TEMPERATURE,
    HEATING_POWER,
    HEATING_TEMPERATURE,
    FRESH_POWER,
    FRESH_MODE,
    FRESH_SPEED
}
