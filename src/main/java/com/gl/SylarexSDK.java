package com.gl;

/**
 * Constants shared by the SDK and its callers.
 */
public final class SylarexSDK {
    /** Value a handle's request method returns when the request was handed to the network. */
    public static final byte REQ_SEND_SUCCESS = 0;

    /** Seconds a caller waits for the answer to a request before reporting a timeout. */
    public static final int REQ_TIMEOUT_SEC = 10;

    private SylarexSDK() {
    }
}
