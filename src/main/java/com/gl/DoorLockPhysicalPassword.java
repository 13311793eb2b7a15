/*
 * Carries one credential kept in a door lock: its id, whether it is a password, fingerprint or
 * card, and a free-text note, all as public fields set unchanged by the constructor.
 */
package com.gl;

/**
 * A password, card or fingerprint stored in a door lock, with its note.
 */
public final class DoorLockPhysicalPassword {
    
    public int mPasswordId;
    
    public DoorLockPhysicalPasswordType mType;
    
    public String mNote;

    public DoorLockPhysicalPassword(
            int mPasswordId,
            DoorLockPhysicalPasswordType mType,
            String mNote) {
        this.mPasswordId = mPasswordId;
        this.mType = mType;
        this.mNote = mNote;
    }

    @Override
    public String toString() {
        // mType is printed by its enum constant name.
        return "DoorLockPhysicalPassword{" +
                "mPasswordId=" + mPasswordId +
                "," + "mType=" + mType +
                "," + "mNote=" + mNote +
        "}";
    }
}
