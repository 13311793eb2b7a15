package com.sylarex.newthinker.handle;

import com.gl.ThreadLauncher;

/**
 * Starts the threads the SDK asks for.
 */
public class AndroidThreadLauncher extends ThreadLauncher {
    @Override
    public void start(String name, Runnable task) {
        new Thread(task, name).start();
    }
}
