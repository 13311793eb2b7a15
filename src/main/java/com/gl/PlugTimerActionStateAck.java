package com.gl;

/**
 * Answer to a plug timer request.
 */
public enum PlugTimerActionStateAck {
    TIMER_STATE_OK,
    TIMER_STATE_FULL
}
