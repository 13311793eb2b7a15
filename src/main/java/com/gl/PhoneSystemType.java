package com.gl;

/**
 * Operating system of the phone.
 */
public enum PhoneSystemType {
    SYS_ANDROID
}
