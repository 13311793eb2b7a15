package com.espressif.iot.esptouch;

/**
 * Receives a single esptouch result.
 */
public interface c_2 {

    /**
     * Each call passes a single d_2 result.
     */
    void a(d_2 result);
}
