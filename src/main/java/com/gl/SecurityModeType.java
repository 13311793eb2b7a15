package com.gl;

/**
 * Security mode of a home. Widgets and notification actions send 0 at home, 1 leave,
 * 2 night, 3 disarm.
 */
public enum SecurityModeType {
    HOME,
    LEAVE,
    NIGHT,
    DISARM,
    NONE
}
