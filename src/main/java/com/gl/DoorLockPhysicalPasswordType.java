package com.gl;

/**
 * Kind of credential stored in a door lock.
 */
public enum DoorLockPhysicalPasswordType {
    PASSWORD,
    FINGERPRINT,
    CARD
}
