package com.gl;

/**
 * Kind of scene condition.
 */
public enum ConditionType {
    TEMPERATURE,
    HUMIDITY,
    ILLUMINANCE,
    DEVICE,
    VALID_TIME,
    SECURITY_MODE,
    LOCATION,
    TIMER,
    UNLOCK
}
