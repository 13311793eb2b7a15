/*
 * Turns messages posted to it into UI actions for a live camera screen, picking one of three
 * message sets by the mode passed to setup. In mode 0 it handles connection outcomes: it starts
 * the monitor through CameraUtils, shows toasts, broadcasts a wrong-password intent or hides the
 * progress bar. In mode 2 it only hides the progress bar. In any other mode it turns player events
 * into calls on the CameraLiveUtil, which hands this handler to the player. setup and the matching
 * setter must run before messages arrive, since most branches use those fields directly.
 */
package com.sylarex.newthinker.camera.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.MonitorExt;
import com.sylarex.newthinker.camera.utils.CameraLiveUtil;
import com.sylarex.newthinker.utils.CameraUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;
import com.videogo.errorlayer.ErrorInfo;

public class LiveCameraHandler extends Handler {
    private CameraUtils cameraUtils;
    private CameraLiveUtil liveUtil;
    /**
     * Chooses which group of message codes handleMessage acts on; it is set only through setup.
     */
    private int state;
    private CameraInfo cameraParams;
    private MonitorExt monitor;
    private Context context;
    private ProgressBar progressBar;

    public LiveCameraHandler(Context context) {
        // Keeps the application context, so toasts and broadcasts can run without holding the
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public void setup(CameraInfo cameraParams, MonitorExt monitor, int state, ProgressBar progressBar) {
        this.cameraParams = cameraParams;
        this.monitor = monitor;
        this.state = state;
        this.progressBar = progressBar;
    }

    public void setCameraUtils(CameraUtils cameraUtils) {
        this.cameraUtils = cameraUtils;
    }

    public void setLiveUtil(CameraLiveUtil liveUtil) {
        this.liveUtil = liveUtil;
    }

    @Override
    public void handleMessage(Message msg) {
        if (state == 0) {
            switch (msg.what) {
                case 2:
                    // The monitor starts only when camera parameters were given through setup;
                    // otherwise code 2 is dropped.
                    if (cameraParams != null) {
                        cameraUtils.startMonitor(monitor, cameraParams);
                    }
                    break;
                case 4:
                    ToastUtils.showToastResId(context, R.string.text_unknow_dev);
                    break;
                case 5:
                    // Reported as a local broadcast with action WRONG_PASSWORD rather than a
                    // toast, leaving the response to whoever listens for that action.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("WRONG_PASSWORD"));
                    break;
                case 6:
                    ToastUtils.showToastResId(context, R.string.text_request_time_out);
                    break;
                case 8:
                    ToastUtils.showToastResId(context, R.string.text_connect_fail);
                    break;
                case 98:
                    // Code 98 only hides the progress bar, and only when one was passed to setup.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        } else if (state == 2) {
            // Mode 2 ignores every code except 1010.
            if (msg.what == 1010) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            Log.e("LiveCameraHandler", "handleMessage: " + msg.what);
            switch (msg.what) {
                case 100:
                    // Code 100 copies the video level into the camera info only once camera,
                    // player and device are all set on the live util, because applyVideoLevel uses
                    // cameraInfo directly.
                    if (liveUtil.cameraInfo != null && liveUtil.player != null && liveUtil.deviceInfo != null) {
                        liveUtil.applyVideoLevel();
                    }
                    break;
                case 102: // 播放成功
                    Log.e("LiveCameraHandler", "handleMessage:  =  MSG_REALPLAY_PLAY_SUCCESS");
                    // Hides the bar and marks the live util as playing, which makes later
                    // startRealPlay calls return early and lets a video-mode change restart
                    // playback.
                    progressBar.setVisibility(View.GONE);
                    liveUtil.markPlaying();
                    break;
                case 103: // 播放失败
                    // The player is stopped and released before the error is examined, so any
                    // retry creates a new player. When msg.obj is null, no message is shown.
                    liveUtil.stopRealPlay();
                    if (msg.obj != null) {
                        Log.e("LiveCameraHandler", "handleMessage:((ErrorInfo) msg.obj).errorCode =  " + ((ErrorInfo) msg.obj).errorCode);
                        switch (((ErrorInfo) msg.obj).errorCode) {
                            // These two error codes go out both through LocalBroadcastManager and
                            // as a system-wide broadcast with action WRONG_PASSWORD; any other
                            // code shows only the generic playback-failure toast.
                            case 400035:
                            case 400036:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("WRONG_PASSWORD"));
                                context.sendBroadcast(new Intent("WRONG_PASSWORD"));
                                break;
                            default:
                                ToastUtils.showToastResId(context, R.string.realplay_play_fail);
                                break;
                        }
                    }
                    break;
                case 105:
                    // Code 105 restarts playback so the new video mode applies, but only while
                    // already playing.
                    liveUtil.onVideoModeSet();
                    break;
                case 106: //设置新的视频清晰度失败
                    ToastUtils.showToastResId(context, R.string.realplay_set_vediomode_fail);
                    break;
                case 125:
                    // 开始播放
                    Log.e("LiveCameraHandler", "handleMessage:  =  MSG_REALPLAY_PLAY_START");
                    // Code 125 is posted by CameraLiveUtil.startRealPlay before it creates the
                    // player, so the bar shows while the stream connects.
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 126:
                    Log.e("LiveCameraHandler", "handleMessage:  =  MSG_REALPLAY_CONNECTION_START");
                    // 尝试连接播放
                    break;
                case 127:
                    Log.e("LiveCameraHandler", "handleMessage:  =  MSG_REALPLAY_CONNECTION_SUCCESS");
                    break;
                default:
                    break;
            }
        }

        super.handleMessage(msg);

    }

}
