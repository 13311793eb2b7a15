package com.gl;

/**
 * Which siren sound is set.
 */
public enum SirenSetType {
    ALARM,
    DOORBELL
}
