/*
 * Process-wide Handler that reacts to playback events for the camera on screen by starting
 * monitoring, showing toasts, broadcasting a "WRONG_PASSWORD" intent and hiding the loading bar.
 * setup supplies the camera, view, bar and playMode before events arrive. playMode picks which of
 * two code tables handleMessage uses: 0 for the codes sent through CameraEventListener, anything
 * else for the YingShiCameraUtils player codes. release drops the view and bar references, while
 * camera and playMode keep their values.
 */
package com.sylarex.newthinker.interfaceimp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.MonitorExt;
import com.sylarex.newthinker.utils.CameraUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.ui.util.YingShiCameraUtils;

public class CameraHandler extends Handler {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CameraHandler instance;
    private CameraInfo camera;
    private Application application;
    private Context appContext;
    private MonitorExt monitor;
    private boolean clearBackground = false;
    private ProgressBar loadingBar;
    private int playMode;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first
     * getInstance call must run on a thread that has one. Every message is then handled on that
     * thread, which is where the view updates below run.
     */
    private CameraHandler(Application application) {
        this.application = application;
        appContext = application.getApplicationContext();
    }

    /**
     * Only the first call's Application is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static CameraHandler getInstance(Application application) {
        if (instance == null) {
            synchronized (CameraHandler.class) {
                if (instance == null) {
                    instance = new CameraHandler(application);
                }
            }
        }
        return instance;
    }

    public void release() {
        loadingBar = null;
        monitor = null;
    }

    public void setup(CameraInfo info, MonitorExt monitor, int playMode, ProgressBar loadingBar) {
        camera = info;
        this.monitor = monitor;
        this.playMode = playMode;
        this.loadingBar = loadingBar;
    }

    /**
     * The flag is set even when no loading bar is attached, and the log is only a warning. Returns
     * the singleton so calls can be chained.
     */
    public CameraHandler setNeedClearBackground(boolean clear) {
        if (loadingBar == null) {
            Log.e("CameraHandler", "setNeed loadBar == null");
        }
        clearBackground = clear;
        return instance;
    }

    public void setLoadingBar(ProgressBar loadingBar) {
        this.loadingBar = loadingBar;
    }

    @Override
    public void handleMessage(Message msg) {
        // 非 0 时为萤石摄像头的播放消息
        if (playMode == 0) {
            Log.e("CameraHandler", "handleMessage: msg.what =  " + msg.what);
            switch (msg.what) {
                case 2:
                    // Without a prior setup there is no camera, and the message is dropped.
                    if (camera != null) {
                        CameraUtils.getInstance(application).startMonitor(monitor, camera);
                    }
                    break;
                case 8:
                    ToastUtils.showToastResId(appContext, R.string.text_connect_fail);
                    break;
                case 4:
                    ToastUtils.showToastResId(appContext, R.string.text_unknow_dev);
                    break;
                case 5:
                    // Sent through LocalBroadcastManager, so only receivers registered with it in
                    // this process see it.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("WRONG_PASSWORD"));
                    break;
                case 6:
                    ToastUtils.showToastResId(appContext, R.string.text_request_time_out);
                    break;
                case 98:
                    // The background is cleared once per request: the flag is reset here, so later
                    // frames skip this step until setNeedClearBackground(true) is called again.
                    if (monitor != null && clearBackground) {
                        monitor.setBackgroundDrawable(null);
                        clearBackground = false;
                    }
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (msg.what) {
                case 126:
                    // 连接流媒体服务器开始
                    Log.e("CameraHandler", "handleMessage:  =  MSG_REALPLAY_CONNECTION_START");

                    break;
                case 127:
                    // 连接流媒体服务器成功
                    Log.e("CameraHandler", "handleMessage:  =  MSG_REALPLAY_CONNECTION_SUCCESS");
                    break;
                case 125:
                    Log.e("CameraHandler", "handleMessage:  =  MSG_REALPLAY_PLAY_START");
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    break;
                case 105:
                    // 设置画面分辨率成功，开始播放
                    YingShiCameraUtils.getInstance(application).handleSetVedioModeSuccess();
                    break;
                case 106:
                    ToastUtils.showToastResId(appContext, R.string.realplay_set_vediomode_fail);
                    break;
                case 103:
                    // Playback is stopped before the error is inspected, so it also stops when obj
                    // is null, and in that case no message is shown.
                    YingShiCameraUtils.getInstance(application).stopRealPlay();
                    // 播放视频失败
                    if (msg.obj != null) {
                        Log.e("CameraHandler", "handleMessage: " + msg.obj.toString());
                        // Assumes the player puts an ErrorInfo in obj; any other non-null type
                        // would throw ClassCastException here.
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;

                        switch (errorInfo.errorCode) {
                            // These two error codes lead to the same broadcast as the
                            // wrong-password case of the other mode; every other code shows a
                            // generic failure toast.
                            case 400035:
                            case 400036:
                                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("WRONG_PASSWORD"));
                                break;
                            default:
                                ToastUtils.showToastResId(appContext, R.string.realplay_play_fail);
                                break;
                        }
                    }
                    break;
                case 102:
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    YingShiCameraUtils.getInstance(application).handlePlaySuccess();

                    break;
                case 100:
                    // Returning here skips super.handleMessage, which in Handler has an empty
                    // body, so the early exit only avoids setVideoLevel while the player state is
                    // incomplete.
                    if (YingShiCameraUtils.getInstance(application).mCameraInfo == null
                            || YingShiCameraUtils.getInstance(application).mEZPlayer == null
                            || YingShiCameraUtils.getInstance(application).mDeviceInfo == null) {
                        return;
                    }
                    YingShiCameraUtils.getInstance(application).setVideoLevel();
                    break;
                default:
                    break;

            }
        }
        super.handleMessage(msg);
    }
}
