package com.gl;

/**
 * Run state of a UV lamp (GlDevStateInfo.mUvState).
 */
public enum UvState {
    OFF,
    ON,
    PAUSE
}
