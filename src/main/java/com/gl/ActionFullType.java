package com.gl;

/**
 * Kind of change a set request makes, or GET to read.
 * Sent to receivers as ordinal() in broadcasts ("action" extra).
 */
public enum ActionFullType {
    INSERT,
    DELETE,
    UPDATE,
    GET
}
