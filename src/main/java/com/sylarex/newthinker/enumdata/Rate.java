package com.sylarex.newthinker.enumdata;

/**
 * Speed setting of the voice ripple (sample and decay rate), in milliseconds per step.
 */
public enum Rate {
    LOW(80),
    HIGH(20);

    private final int millis;

    Rate(int millis) {
        this.millis = millis;
    }

    public int getMillis() {
        return millis;
    }
}
