package com.gl;

/**
 * Reports devices found on the home network to the GuideHandleObserver given to init.
 */
public abstract class GuideHandle {
    public abstract void init(GuideHandleObserver observer);
}
