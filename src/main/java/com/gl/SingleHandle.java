package com.gl;

/**
 * The handle Api.observerSingleHandle returns. The app registers its SingleHandleObserver here
 * and makes no requests through it.
 */
public abstract class SingleHandle {
    public abstract void init(SingleHandleObserver observer);
}
