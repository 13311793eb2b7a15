package com.gl;

/**
 * Whether the user may operate a device.
 */
public enum OperationAuthorityStatus {
    HAS_AUTHORITY,
    NO_AUTHORITY
}
