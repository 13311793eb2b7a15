// Stand-in for the TUTK IOTC camera SDK (proprietary, not served): a P2P camera session; no camera is reachable here.
package com.tutk.IOTC;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A session to one camera by its UID. There is no IOTC network here, so {@link #connect} reports
 * CONNECTING and then CONNECT_FAILED to the listeners (from a worker thread, as the SDK does), the
 * session and channels stay unconnected, and requests that need them are dropped.
 */
public class Camera {
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;
    public static final int DEFAULT_AV_CHANNEL = 0;
    private static final String TAG = "IOTCCamera";

    private final List<IRegisterIOTCListener> listeners = new ArrayList<>();
    private CameraListener cameraListener;
    private String connectedUid;

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        synchronized (listeners) {
            return !listeners.contains(listener) && listeners.add(listener);
        }
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    public void SetCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    private void reportSession(int state) {
        List<IRegisterIOTCListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (IRegisterIOTCListener listener : copy) {
            listener.receiveSessionInfo(this, state);
        }
    }

    public void connect(final String uid) {
        connectedUid = uid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportSession(CONNECTION_STATE_CONNECTING);
                Log.i(TAG, "connect " + uid + ": no IOTC network here");
                reportSession(CONNECTION_STATE_CONNECT_FAILED);
            }
        }).start();
    }

    public void disconnect() {
        if (connectedUid != null) {
            connectedUid = null;
            reportSession(CONNECTION_STATE_DISCONNECTED);
        }
    }

    public boolean isSessionConnected() {
        return false;
    }

    public boolean isChannelConnected(int avChannel) {
        return false;
    }

    /** Opens an AV channel with the view account; needs a connected session. */
    public void start(int avChannel, String viewAccount, String viewPassword) {
        Log.i(TAG, "start channel " + avChannel + ": session not connected");
    }

    public void stop(int avChannel) {
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        Log.i(TAG, "IO control 0x" + Integer.toHexString(type) + " dropped: channel " + avChannel + " not connected");
    }

    public void startShow(int avChannel, boolean avNoClearBuf, boolean runSoftwareDecode, boolean isDropFrame) {
    }

    public void stopShow(int avChannel) {
    }

    public void startListening(int avChannel, boolean avNoClearBuf) {
    }

    public void stopListening(int avChannel) {
    }

    public void startSpeaking(int avChannel) {
    }

    public void stopSpeaking(int avChannel) {
    }

    /** Saves the next frame to this path; with no frames arriving nothing is saved. */
    public void setSnapshot(Context context, String path) {
        Log.i(TAG, "snapshot " + path + ": no frames");
    }
}
