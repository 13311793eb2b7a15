package com.gl;

/**
 * What a home quick button points at.
 */
public enum HomeQuickType {
    DEVICE,
    MACRO
}
