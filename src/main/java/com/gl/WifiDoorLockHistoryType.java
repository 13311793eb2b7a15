package com.gl;

/**
 *  Unlock type
 */

public enum WifiDoorLockHistoryType {
    /**
     *  Fingerprint unlock
     */
    FINGERPRINT,
    /**
     *  Normal password unlock
     */
    NORMAL_PWD,
    /**
     *  Temporary password unlock
     */
    TEMP_PWD,
    /**
     *  Dynamic password unlock
     */
    DYNAMIC_PWD,
    /**
     *  Card unlock
     */
    CARD,
    /**
     *  Key unlock/Lock lock
     */
    KEY,
    /**
     *  APP unlock/Lock lock
     */
    APP,
    /**
     *  Alarm
     */
    ALARM,
    /**
     *  Threat
     */
    HIJACK

}
