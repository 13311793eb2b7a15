package com.gl;

/**
 * Credential kind of a member's lock entry.
 */
public enum WifiDoorLockMemberLockType {
    FINGERPRINT,
    PASSWORD,
    CARD
}
