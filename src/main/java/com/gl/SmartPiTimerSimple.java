package com.gl;

/**
 * One Smart Pi timer in a list. The code only passes lists of these on.
 */
public final class SmartPiTimerSimple {

    public SmartPiTimerSimple() {
    }

    @Override
    public String toString() {
        return "SmartPiTimerSimple{}";
    }
}
