package com.gl;

/**
 * Smart-Pi timer request.
 * Sent to receivers as ordinal().
 */
public enum SingleTimerActionType {
    SINGLE_TIMER_ADD,
    SINGLE_TIMER_DEL,
    SINGLE_TIMER_CHANGE
}
