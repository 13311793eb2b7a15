package com.gl;

/**
 * Signal type of a learned remote code.
 */
public enum ThinkerStudyType {
    IR,
    RF315,
    RF433
}
