package com.gl;

/**
 * Answer to a login.
 */
public enum UserLoginState {
    OK,
    ERR,
    USER_NOT_EXIST,
    NEED_CODE,
    APP_NO_UPDATE
}
