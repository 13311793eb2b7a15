// Stand-in for the EZVIZ open SDK (not served): plays a camera's live video through the EZVIZ cloud; that cloud is not reachable here.
package com.videogo.openapi;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Reports to its handler as the SDK does: a real-play request sends "connection started" (126),
 * then, as no stream server can be reached here, "play failed" (103) with an {@link ErrorInfo}.
 */
public class EZPlayer {
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    public static final int MSG_REALPLAY_CONNECTION_START = 126;
    private static final String TAG = "EZPlayer";
    private final String source;
    private Handler handler;

    EZPlayer(String source) {
        this.source = source;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    public boolean startRealPlay() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REALPLAY_CONNECTION_START);
            handler.obtainMessage(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(-1, "EZVIZ stream server not reachable for " + source))
                    .sendToTarget();
        }
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean openSound() {
        return false;
    }

    public boolean closeSound() {
        return true;
    }

    public boolean startVoiceTalk() {
        Log.i(TAG, "voice talk " + source + ": not playing");
        return false;
    }

    public boolean stopVoiceTalk() {
        return true;
    }

    /** Saves the current frame as a JPEG; returns 0 on success. There is no frame here. */
    public int capturePicture(String path) {
        return -1;
    }

    public void release() {
        handler = null;
    }
}
