package com.gl;

/**
 * Observer registered on SingleHandle. The app makes no requests through that handle, so no
 * callback is declared.
 */
public abstract class SingleHandleObserver {
}
