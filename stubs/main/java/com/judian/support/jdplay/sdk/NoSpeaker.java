// Stand-in for the JdPlay speaker SDK (proprietary, not served): how its presenters answer when no speaker is connected.
package com.judian.support.jdplay.sdk;

import android.os.Handler;
import android.os.Looper;

/** Requests to a speaker fail with this code and message, answered on the main thread. */
final class NoSpeaker {
    static final int CODE = -1;
    static final String MESSAGE = "No JdPlay speaker connected";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoSpeaker() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
