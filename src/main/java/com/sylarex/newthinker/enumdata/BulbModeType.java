package com.sylarex.newthinker.enumdata;

/**
 * Preset modes of a colour bulb with the mode number the bulb reports (ColorBulbState.mMode).
 * SWITCH is not a bulb mode but the on/off key among the mode keys, so its number is none of them.
 */
public enum BulbModeType {
    SWITCH(-1),
    DINNER(1),
    SUNLIGHT(2),
    READING(3),
    MOVIE(4),
    SLEEP(5),
    THREE_CHANGE(6),
    THREE_FLASH(7),
    SEVEN_CHANGE(8),
    SEVEN_FLASH(9),
    SEVEN_GRADIENT(10);

    private final int mode;

    BulbModeType(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
