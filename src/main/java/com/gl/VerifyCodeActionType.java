package com.gl;

/**
 * What a verification code is for.
 */
public enum VerifyCodeActionType {
    REGISTER,
    GET_PASSWD,
    BY_EMAIL
}
