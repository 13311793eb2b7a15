package com.gl;

/**
 * Handle for Smart Pi (YKB mini) devices and their timers. The app only registers its
 * SmartPiHandleObserver here.
 */
public abstract class SmartPiHandle {
    public abstract void init(SmartPiHandleObserver observer);
}
