package com.gl;

/**
 * What a scene-panel key does.
 */
public enum MacroPanelType {
    CLEAN,
    ONE_FBS,
    ALL_ON,
    ALL_OFF,
    DOORBELL
}
