package com.gl;

/**
 * The app's run loop, handed to {@link Api#createApi}. The SDK posts its answers and observer
 * callbacks through it, so they run on the thread the app chose (the main thread on Android).
 */
public abstract class EventLoop {
    /** Runs the task later on the loop's thread. */
    public abstract void post(Runnable task);
}
