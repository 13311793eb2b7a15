package com.espressif.iot.esptouch;

/**
 * Receives a single esptouch result.
 */
public interface IEsptouchListener {

    /**
     * Each call passes a single IEsptouchResult result.
     */
    void onEsptouchResultAdded(IEsptouchResult result);
}
