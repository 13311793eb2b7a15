package com.gl;

/**
 *  Type of temporary password
 */

public enum WifiDoorLockTempPasswordType {
    /**
     *  Not yet in use, takes effect in the future
     */
    STAY,
    /**
     *  In use, effective
     */
    USE,
    /**
     *  Expired
     */
    EXPIRE

}
