package com.gl;

/**
 * Plug timer request.
 */
public enum PlugTimerAction {
    PLUG_TIMER_ACTION_ADD,
    PLUG_TIMER_ACTION_DEL,
    PLUG_TIMER_ACTION_CHANGE
}
