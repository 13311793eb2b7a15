package com.gl;

/**
 * State recorded in a PIR history entry.
 */
public enum PirState {
    NO_PEOPLE,
    PEOPLE
}
