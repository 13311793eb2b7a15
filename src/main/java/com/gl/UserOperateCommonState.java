package com.gl;

/**
 * Answer to a user command.
 */
public enum UserOperateCommonState {
    USERCMD_STATE_OK,
    USERCMD_STATE_ERR,
    USERCMD_STATE_SESSION_ERR
}
