package com.gl;

/**
 * Switch action on one way; INVALID leaves it alone.
 */
public enum SwitchActionType {
    ON,
    OFF,
    INVALID
}
