package com.gl;

/**
 * One app password of a door lock. The code only passes lists of these on.
 */
public final class DoorLockAppPassword {

    public DoorLockAppPassword() {
    }

    @Override
    public String toString() {
        return "DoorLockAppPassword{}";
    }
}
