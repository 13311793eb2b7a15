package com.gl;

/**
 * Kind of a DoorLockRecord. The order matters: the history screen indexes its texts by ordinal().
 */
public enum DoorLockRecordType {
    SERVER_OPEN,
    APP_OPEN,
    CARD_OPEN,
    FINGERPRINT_OPEN,
    PASSWORD_OPEN,
    MIX_OPEN,
    TEMP_PASSWORD_OPEN,
    PRIED_OPEN,
    PASSWORD_ERROR_SIX,
    LOW_BATTERY,
    KEY_OPEN,
    HELD_OPEN
}
