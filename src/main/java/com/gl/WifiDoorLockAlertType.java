package com.gl;

/**
 * Operation that raised a wifi door lock message.
 */
public enum WifiDoorLockAlertType {
    FINGERPRINT,
    PASSWORD,
    CARD,
    KEY,
    APP
}
