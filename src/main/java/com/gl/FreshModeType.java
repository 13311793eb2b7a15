package com.gl;

/**
 * Fresh-air unit mode.
 * The mode key steps through ordinals 0..5 and wraps, so there are exactly six.
 */
public enum FreshModeType {
    AUTO,
    EXCHANGE,
    EXHAUST,
    SMART,
    STRONG,
    SAVING
}
