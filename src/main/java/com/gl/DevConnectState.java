package com.gl;

/**
 * How a device is reached.
 */
public enum DevConnectState {
    OFFLINE,
    LOCAL,
    REMOTE,
    NEED_BIND_AGAIN
}
