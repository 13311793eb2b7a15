package com.gl;

/**
 * Check or modify, for the phone-alarm switch.
 * Sent to receivers as ordinal() in the "action" extra.
 */
public enum ActionType {
    CHECK,
    MODIFY
}
