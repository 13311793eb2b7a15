package com.gl;

/**
 * One temporary password of a door lock. The code only passes lists of these on.
 */
public final class DoorLockTempPassword {

    public DoorLockTempPassword() {
    }

    @Override
    public String toString() {
        return "DoorLockTempPassword{}";
    }
}
