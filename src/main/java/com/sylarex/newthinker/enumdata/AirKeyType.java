package com.sylarex.newthinker.enumdata;

/**
 * Keys of an air conditioner remote. A quick key stores the ordinal, so the order is fixed.
 */
public enum AirKeyType {
    AIR_SWITCH,
    AIR_MODE,
    AIR_WIN_SPEED,
    AIR_WIN_DIR,
    AIR_TEMP_PLUS,
    AIR_TEMP_MINUS
}
