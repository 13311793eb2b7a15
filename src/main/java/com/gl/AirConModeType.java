package com.gl;

/**
 * Central air-conditioner mode.
 * The mode button steps through ordinals 0..3 and wraps, so this order is the button order.
 */
public enum AirConModeType {
    COOLING,
    HEATING,
    AIR_SUPPLY,
    DRYING
}
