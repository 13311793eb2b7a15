package com.gl;

/**
 * Delivers the library's debug logs to the DebugHandleObserver given to init.
 */
public abstract class DebugHandle {
    public abstract void init(DebugHandleObserver observer);
}
