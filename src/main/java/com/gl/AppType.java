package com.gl;

/**
 * Which app logs in.
 */
public enum AppType {
    SYLAREX_SMART
}
