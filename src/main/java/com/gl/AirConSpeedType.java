package com.gl;

/**
 * Fan speed of a central air conditioner or fresh-air unit.
 * The speed buttons step through ordinals 0..2 and wrap.
 */
public enum AirConSpeedType {
    LOW,
    MEDIUM,
    HIGH
}
