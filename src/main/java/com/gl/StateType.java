/*
 * The outcome every observer callback receives: OK is success, and each other value names a kind
 * of failure.
 */
package com.gl;

/**
 * Result of a request.
 */
public enum StateType {
    OK,
    FAILED,
    TIMEOUT_ERROR,
    OFFLINE_ERROR,
    REPEAT_ERROR,
    FULL_ERROR,
    PASSWORD_ERROR,
    PASSWORD_REPEAT,
    PASSWORD_NO_SET,
    LOCATION_ERROR
}
