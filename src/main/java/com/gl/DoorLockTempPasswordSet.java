package com.gl;

/**
 * The temporary-password settings of a door lock. The code only passes it on.
 */
public final class DoorLockTempPasswordSet {

    public DoorLockTempPasswordSet() {
    }

    @Override
    public String toString() {
        return "DoorLockTempPasswordSet{}";
    }
}
