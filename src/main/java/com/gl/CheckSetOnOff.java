package com.gl;

/**
 * Read a switch, or set it on or off.
 * Sent to receivers as ordinal() in the "action" extra.
 */
public enum CheckSetOnOff {
    CHECK,
    SET_ON,
    SET_OFF
}
