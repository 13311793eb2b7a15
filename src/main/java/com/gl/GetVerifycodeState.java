package com.gl;

/**
 * Answer to a verification-code request.
 */
public enum GetVerifycodeState {
    OK,
    PHONE_ALREADY_RIGESTER,
    PHONE_NOT_RIGESTER,
    SERVER_ERR
}
