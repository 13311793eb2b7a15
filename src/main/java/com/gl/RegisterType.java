package com.gl;

/**
 * Account kind used to register or recover.
 */
public enum RegisterType {
    PHONE,
    EMAIL
}
