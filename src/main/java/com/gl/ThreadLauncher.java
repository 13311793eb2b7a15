package com.gl;

/**
 * Starts threads for the SDK, handed to {@link Api#createApi}. The SDK runs its background work
 * through it instead of creating threads itself.
 */
public abstract class ThreadLauncher {
    /** Starts a new thread with the given name that runs the task. */
    public abstract void start(String name, Runnable task);
}
