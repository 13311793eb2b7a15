package com.gl;

/**
 * Plug delay request.
 */
public enum PlugDelayAction {
    PLUG_DELAY_SET
}
