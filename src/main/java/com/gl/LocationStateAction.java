package com.gl;

/**
 * Location-host state request.
 */
public enum LocationStateAction {
    /** 0: the part list redraws only for a reply whose action is 0. */
    CHECK,
    SET_ALARM_ON,
    SET_ALARM_OFF
}
