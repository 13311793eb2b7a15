package com.gl;

/**
 * Kind of scene action.
 */
public enum MacroActionType {
    DEVICE,
    MACRO,
    MTS,
    JDPLAY
}
