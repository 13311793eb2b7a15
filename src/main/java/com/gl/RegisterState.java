package com.gl;

/**
 * Answer to a register request.
 */
public enum RegisterState {
    OK,
    VCODE_ERR,
    DUPBLE_ERR,
    CONTENT_ERR
}
