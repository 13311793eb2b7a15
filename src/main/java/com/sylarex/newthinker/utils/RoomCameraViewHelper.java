/*
 * Plays a live camera preview inside a room page and runs its control panel, choosing one of two
 * playback paths by the device's mSubType. Subtype 0 streams a CameraInfo into a MonitorExt view
 * through CameraUtils, subtype 1 streams through YingShiCameraUtils onto a SurfaceView, and
 * subtype 2 is accepted but does nothing. The owner calls setClickContext first so the lazily
 * inflated ViewStubs can be found, then playCamera, which leads to startRealPlay tearing down any
 * earlier stream, resetting the views and starting the new one. Later actions (sound, intercom,
 * pan/tilt, snapshots, pause, resume, release) branch on GlobalData.editCameraDevInfo rather than
 * the stored deviceInfo, and are gated by the monitorShown, controlShown, playing, paused and
 * stopped flags.
 */
package com.sylarex.newthinker.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.camera.CameraLiveViewActivity;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.MonitorExt;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.AnimationListenerImp;
import com.sylarex.newthinker.interfaceimp.CameraEventListener;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.RockerView;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.util.DataManager;
import com.videogo.ui.util.VerifyCodeInput;
import com.videogo.ui.util.YingShiCameraUtils;

import java.util.Locale;

/**
 * One object serves as the SurfaceHolder callback for the subtype 1 surface, the joystick listener
 * for pan/tilt, and the receiver of the verify code typed into the subtype 1 dialog.
 */
public class RoomCameraViewHelper implements SurfaceHolder.Callback, RockerView.OnShakeListener, VerifyCodeInput.VerifyCodeInputListener {

    private View rootView;
    /**
     * Set true once a stream is started or a connection is begun, and cleared only by
     * releasePlayer; startRealPlay pairs it with the current uid to skip restarting the camera
     * that is already playing.
     */
    public boolean playing = false;
    /**
     * Set by the first pauseCamera call that gets past its guard and cleared by resumeCamera, so
     * repeated pause calls stop the stream only once.
     */
    private boolean paused = false;
    /**
     * Set by stopCamera, openSetting or setStopped and cleared by resumeCamera or by hiding the
     * control panel; pauseCamera does nothing unless this or launchingFullscreen is true.
     */
    private boolean stopped;
    /**
     * True from resetMonitorViewState until releasePlayer; pause, resume, hideControls and
     * surfaceDestroyed act only while it is true.
     */
    private boolean monitorShown = false;
    /**
     * Sound, intercom, joystick, snapshot, stop and settings actions all return early while the
     * control panel is hidden.
     */
    private boolean controlShown = false;
    /**
     * talking and soundOn mirror the intercom and sound buttons; resetTalkButtons clears both
     * whenever a new stream starts.
     */
    private boolean talking = false;
    private boolean soundOn = false;
    private boolean launchingFullscreen;
    /**
     * Each pan/tilt call receives the previous state and returns the next one, which is stored
     * back here, so calls must go through direction and onFinish in order.
     */
    private int ptzState;
    private int ysPtzState;

    private AppCompatActivity activity;
    private DeviceInfo deviceInfo;
    /**
     * Kept in a field so the dialog's own confirm callback can read the text typed into it.
     */
    private CustomAlertDialog.Builder passwordDialog;
    /**
     * Both stubs stay null until first inflated; the init methods use that null as the "not yet
     * inflated" test.
     */
    private ViewStub controlStub, monitorStub;
    private LinearLayout controlPanel, curtain;
    private RockerView rockerView;
    private Button voiceButton, soundButton;
    private ImageView settingButton;
    private ImageView hideButton;
    private TextView realPlay_record_tv;
    private MonitorExt monitor;
    private SurfaceView ysSurface;
    private CameraInfo tutkCamera;
    private EZDeviceInfo ysDeviceInfo;
    private SurfaceHolder surfaceHolder;
    private YingShiCameraUtils ysUtils;
    private CameraUtils cameraUtils;
    private Button ctrButton, closeButton;
    private ImageView fullButton;
    private CameraEventListener cameraListener;
    private View.OnClickListener clickListener;
    private ProgressBar loadBar;
    private CommonViewPager pager;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * helper, so messages sent by the device lookup thread are handled there and may touch views.
     */
    private CameraHandler handler = new CameraHandler();
    /**
     * Read only when message 200 reaches the inner handler.
     */
    private int recordSeconds = 0;
    /**
     * Records which path the current stream uses, so startRealPlay knows what to tear down before
     * switching; its ordinal is also passed to the fullscreen activity.
     */
    private RealPlayType playType = RealPlayType.TUTK_CAMERA;


    /**
     * Views are not available yet; setClickContext must supply rootView before any stub is
     * inflated. pager may be null, and each use checks it.
     */
    public RoomCameraViewHelper(AppCompatActivity activity, CommonViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    /**
     * Returns true only when EZOpenSDK holds a token and the time since the saved moment is below
     * the stored duration; both values are compared as read, with 0 as the default. Example:
     * saveTime 1,000,000, duration 7,200,000, now 8,300,000 gives 7,300,000 >= 7,200,000, so it
     * counts as expired; with neither preference saved any current time is >= 0 and the token is
     * always treated as expired.
     */
    private boolean isYsTokenValid() {
        Log.e("判断token是否过期", "judgeYSLogin: ");
        boolean isValid = false;
        EZAccessToken accessToken = EZOpenSDK.getInstance().getEZAccessToken();
        if (accessToken == null) {
            ToastUtils.showToastResId(activity, R.string.text_yinshi_check_login);
        } else {
            long expSec = SharePrefUtil.getLong(activity, "YS_TOKEN_EFFECT_DURATION", 0L);
            long saveTime = SharePrefUtil.getLong(activity, "YS_TOKEN_SAVE_TIME", 0L);
            if (System.currentTimeMillis() - saveTime >= expSec) {
                //萤石token到期后执行的操作
                Log.e("判断token是否过期", "judgeYSLogin: 2");
                ToastUtils.showToastResId(activity, R.string.text_yinshi_login_timeout);
            } else {
                isValid = true;
            }
        }
        // On failure the monitor area is hidden so no empty player frame stays on screen.
        if (!isValid && monitorStub != null) {
            monitorStub.setVisibility(View.GONE);
        }
        return isValid;
    }

    /**
     * Marks the monitor shown, blocks pager swiping so drags go to the video, and shows the
     * loading bar and curtain until playback hides them. When the stub has not been inflated yet
     * it only inflates it, so the hideCtr and hideFull flags take effect from the second call
     * onward.
     */
    private void resetMonitorViewState(boolean hideCtr, boolean hideFull) {
        Log.e("RoomCameraViewHelper", "reSetMoniterViewState");
        monitorShown = true;
        if (pager != null) {
            //摄像头播放禁止scanScroll
            pager.setScanScroll(false);
        }
        if (monitorStub != null) {
            loadBar.setVisibility(View.VISIBLE);
            monitorStub.setVisibility(View.VISIBLE);
            curtain.setVisibility(View.VISIBLE);
            // The control and fullscreen buttons are shown together only when neither flag is set;
            // either flag hides both.
            if (!hideCtr && !hideFull) {
                ctrButton.setVisibility(View.VISIBLE);
                fullButton.setVisibility(View.VISIBLE);
            } else {
                ctrButton.setVisibility(View.GONE);
                fullButton.setVisibility(View.GONE);
            }
        } else {
            initMonitorView();
        }
    }

    /**
     * The talk buttons live in the control panel, so it is inflated first if needed; only the
     * flags and idle drawables are reset here, no device audio is stopped.
     */
    private void resetTalkButtons() {
        if (controlStub == null) {
            initControlPanel();
        }
        talking = false;
        soundOn = false;
        voiceButton.setBackgroundResource(R.drawable.home_camera_mic_selector);
        soundButton.setBackgroundResource(R.drawable.home_camera_voice_selector);
    }

    private void startRealPlay(boolean hideCtr, boolean hideFull) {
        GlobalData.isPlayInRoomFragment = true;
        // Returns early when the path and uid already match the playing camera, so a repeated call
        // does not restart the stream or reset the views.
        if (playing) {
            //如果已经在播放,避免重复进行播放操作
            if (playType == RealPlayType.TUTK_CAMERA && tutkCamera != null && deviceInfo.mCamUid.equals(tutkCamera.uid)) {
                return;
            }
            if (playType == RealPlayType.YS_CAMERA && ysDeviceInfo != null && deviceInfo.mCamUid.equals(ysDeviceInfo.getDeviceSerial())) {
                return;
            }
        }
        // Branches on deviceInfo, the value stored by playCamera, while most other methods branch
        // on GlobalData.editCameraDevInfo.
        switch (deviceInfo.mSubType) {
            //TUTK摄像机
            case 0:
                //如果已经在播放,避免重复进行播放操作
                if (playing && tutkCamera != null && deviceInfo.mCamUid.equals(tutkCamera.uid)) {
                    return;
                }
                // Before switching, the earlier stream is stopped and the old camera's listener
                // removed so its events no longer reach the shared handler; the monitor background
                // is reset to black so the last frame does not linger.
                if (playing) {
                    switch (playType) {
                        case TUTK_CAMERA:
                            if (tutkCamera != null) {
                                cameraUtils.stopMonitorAndDisconnect(monitor, tutkCamera);
                                tutkCamera.unregisterIOTCListener(cameraListener);
                                tutkCamera.SetCameraListener(null);
                                tutkCamera = null;
                                //清除monitor
                                monitor.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.monitor_black_bg));
                            }
                            break;
                        case YS_CAMERA:
                            if (ysUtils != null) {
                                ysUtils.stopVoiceTalk();
                                ysUtils.setRealPlaySound(false);
                                ysUtils.stopRealPlay();
                                ysDeviceInfo = null;
                                ysSurface.setVisibility(View.GONE);
                            }
                        case LC_CAMERA:
                            break;
                    }
                }
                //重置界面为初始状态
                resetMonitorViewState(hideCtr, hideFull);
                resetTalkButtons();
                //开始播放
                playType = RealPlayType.TUTK_CAMERA;
                monitor.setVisibility(View.VISIBLE);
                // A null result leaves the loading state on screen and only shows a failure toast;
                // playing keeps its earlier value.
                tutkCamera = DeviceUtils.getCameraByUid(deviceInfo.mCamUid);
                if (tutkCamera != null) {
                    if (cameraUtils == null) {
                        cameraUtils = CameraUtils.getInstance(activity.getApplication());
                    }
                    // This is the shared handler singleton from the interfaceimp package, written
                    // out in full because the inner CameraHandler class below shadows the short
                    // name.
                    com.sylarex.newthinker.interfaceimp.CameraHandler cameraHandler = com.sylarex.newthinker.interfaceimp.CameraHandler.getInstance(activity.getApplication());
                    cameraHandler.setup(tutkCamera, monitor, 0, loadBar);
                    cameraHandler.setNeedClearBackground(true);
                    cameraListener = new CameraEventListener(cameraHandler);
                    cameraUtils.setHandler(cameraHandler);
                    // The listener is registered before any connect or start call so the first
                    // connection events reach the handler.
                    tutkCamera.registerIOTCListener(cameraListener);
                    tutkCamera.SetCameraListener(cameraListener);
                    // An already connected session can start the monitor at once and hide the
                    // loading bar; otherwise it connects and leaves the loading bar visible.
                    // playing is set true in both branches, before any frame arrives.
                    if (tutkCamera.isSessionConnected()) {
                        loadBar.setVisibility(View.GONE);
                        curtain.setVisibility(View.GONE);
                        cameraUtils.startMonitor(monitor, tutkCamera);
                        playing = true;
                    } else {
                        cameraUtils.connectCamera(tutkCamera);
                        curtain.setVisibility(View.GONE);
                        playing = true;
                    }
                } else {
                    ToastUtils.showToastResId(activity, R.string.realplay_play_fail);
                }
                break;
            //萤石摄像机
            case 1:
                if (playing && ysDeviceInfo != null && deviceInfo.mCamUid.equals(ysDeviceInfo.getDeviceSerial())) {
                    return;
                } else {
                    if (playing) {
                        switch (playType) {
                            case TUTK_CAMERA:
                                if (tutkCamera != null) {
                                    cameraUtils.stopMonitorAndDisconnect(monitor, tutkCamera);
                                    tutkCamera.unregisterIOTCListener(cameraListener);
                                    tutkCamera.SetCameraListener(null);
                                    tutkCamera = null;
                                    monitor.setVisibility(View.GONE);
                                }
                                break;
                            case YS_CAMERA:
                                if (ysUtils != null) {
                                    ysUtils.stopVoiceTalk();
                                    ysUtils.setRealPlaySound(false);
                                    ysUtils.stopRealPlay();
                                    ysDeviceInfo = null;
                                    ysSurface.setVisibility(View.GONE);
                                }
                            case LC_CAMERA:
                                break;
                        }
                    }

                    // Checked after the old stream is torn down, so an expired token leaves
                    // nothing playing and the monitor stub hidden.
                    if (!isYsTokenValid()) {
                        return;
                    }
                    resetMonitorViewState(hideCtr, hideFull);
                    resetTalkButtons();

                    ysUtils = YingShiCameraUtils.getInstance(activity.getApplication());
                    // The device lookup runs on a worker thread and reports back through the inner
                    // handler: 1012 shows a failure toast, 1011 shows the surface. ysDeviceInfo is
                    // written from this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ysDeviceInfo = DeviceUtils.findEzDeviceBySerial(deviceInfo.mCamUid);
                            if (ysDeviceInfo == null) {
                                handler.sendEmptyMessage(CameraHandler.SHOW_TOAST_RES);
                            } else {
                                handler.sendEmptyMessage(CameraHandler.YS_RUN);
                            }

                        }
                    }).start();

                }
                // Reached only after the lookup thread has been started; an early return above
                // leaves playType unchanged.
                playType = RealPlayType.YS_CAMERA;
                break;
            case 2:
                break;
        }
    }

    /**
     * Drops whole hours and formats minutes and seconds. Example: 3725 s gives 3725 % 3600 = 125,
     * so 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05".
     */
    private void updateRecordTime() {
        int seconds = recordSeconds % 3600;
        int minute = seconds / 60;
        int second = seconds % 60;
        realPlay_record_tv.setText(String.format(Locale.ENGLISH, "%02d:%02d", minute, second));
    }

    /**
     * Inflates the monitor stub once; views are found through rootView after inflate because the
     * stub is replaced by its layout.
     */
    private void initMonitorView() {
        monitorStub = (ViewStub) rootView.findViewById(R.id.monitor_view);
        monitorStub.inflate();
        loadBar = rootView.findViewById(R.id.load_bar);
        monitor = (MonitorExt) rootView.findViewById(R.id.landscape_monitor);
        ysSurface = (SurfaceView) rootView.findViewById(R.id.ying_shi_moniter);
        FrameLayout lechange = (FrameLayout) rootView.findViewById(R.id.lechange_moniter);
        ctrButton = (Button) rootView.findViewById(R.id.camera_ctr);
        fullButton = (ImageView) rootView.findViewById(R.id.camera_full);
        realPlay_record_tv = (TextView) rootView.findViewById(R.id.realplay_record_tv);
        closeButton = (Button) rootView.findViewById(R.id.close_cam);
        curtain = (LinearLayout) rootView.findViewById(R.id.curtain);
        LinearLayout realPlay_record_ly = (LinearLayout) rootView.findViewById(R.id.realplay_record_ly);
        monitor.setFixXY(true);
        monitor.setMaxZoom(3f);
        // Registering this object means the surface's lifecycle drives subtype 1 playback:
        // surfaceCreated starts it and surfaceDestroyed stops it.
        surfaceHolder = ysSurface.getHolder();
        surfaceHolder.addCallback(this);
        ctrButton.setOnClickListener(clickListener);
        fullButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // The first-run guide is posted 800 ms later; the flag is cleared inside the runnable, so
        // if it never runs the guide is shown on a later inflate.
        if (SharePrefUtil.getBoolean(activity, "camera_control_first", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharePrefUtil.putBoolean(activity, "camera_control_first", false);
                    GuideViewUtils.showCameraControlGuide(activity, ctrButton);
                }
            }, 800);
        }
    }


    /**
     * Returns false and does nothing unless fullscreen is being launched or the view was stopped;
     * otherwise it returns true. Example: after launchFullscreen the first call stops the stream
     * and sets paused, and a second call returns true without stopping again.
     */
    public boolean pauseCamera() {
        if (!launchingFullscreen && !stopped) {
            return false;
        }

        Log.e("onCameraPause", "onCameraPause: 1");
        if (!paused) {
            Log.e("onCameraPause", "onCameraPause: 2");
            paused = true;
            if (monitorShown) {
                switch (GlobalData.editCameraDevInfo.mSubType) {
                    case 0: {
                        cameraUtils.stopMonitor(monitor, tutkCamera);
                        break;
                    }
                    case 1: {
                        Log.e("onCameraPause", "onCameraPause: 3");
                        ysUtils.stopRealPlay();
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Always clears paused, launchingFullscreen and stopped, but restarts the stream only when
     * layoutChanged is true and the monitor is shown.
     */
    public void resumeCamera(boolean layoutChanged) {
        paused = false;
        launchingFullscreen = false;
        stopped = false;
        if (layoutChanged && monitorShown) {
            loadBar.setVisibility(View.VISIBLE);
            ysSurface.setVisibility(View.GONE);
            com.sylarex.newthinker.interfaceimp.CameraHandler cameraHandler = com.sylarex.newthinker.interfaceimp.CameraHandler.getInstance(activity.getApplication());
            // Points the shared handler at this loading bar again, since another screen may have
            // set up the same singleton.
            cameraHandler.setNeedClearBackground(true).setLoadingBar(loadBar);
            switch (GlobalData.editCameraDevInfo.mSubType) {
                case 0: {
                    tutkCamera.registerIOTCListener(cameraListener);
                    cameraUtils.startMonitor(monitor, tutkCamera);
                    break;
                }
                case 1: {
                    // A known device whose status is not 1 is stopped with a toast; a known device
                    // with status 1 is restarted and its surface shown; a null device restarts
                    // nothing.
                    if (ysDeviceInfo != null && ysDeviceInfo.getStatus() != 1) {
                        ysUtils.stopRealPlay();
                        ToastUtils.showToastResId(activity, R.string.realplay_fail_device_not_exist);
                    } else {
                        if (ysDeviceInfo != null) {
                            ysUtils.startRealPlay();
                            ysSurface.setVisibility(View.VISIBLE);
                            Log.e("onCameraResume", "onCameraResume: ");
                        }

                    }
                    break;
                }
                case 2: {
                    break;
                }
            }
        }

    }

    /**
     * Refused while the intercom is on. For subtype 0 it needs channel 0 connected; turning sound
     * on first stops speaking, so the channel is never sending and listening at once.
     */
    public void toggleSound() {
        if (!controlShown){
            return;
        }
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                if (talking) {
                    ToastUtils.showToastResId(activity, R.string.video_monitor_load_talk_sound_error);
                } else {
                    if (tutkCamera != null && tutkCamera.isChannelConnected(0)) {
                        // 关闭声音
                        if (soundOn) {
                            soundButton.setBackgroundResource(R.drawable.home_camera_voice_selector);
                            tutkCamera.stopListening(0);
                            soundOn = false;
                        }
                        // 打开声音
                        else {
                            soundButton.setBackgroundResource(R.drawable.home_camera_voice);
                            tutkCamera.stopSpeaking(0);
                            tutkCamera.startListening(0, true);
                            soundOn = true;
                        }
                    }
                }
                break;
            }
            case 1: {
                if (talking) {
                    ToastUtils.showToastResId(activity, R.string.video_monitor_load_talk_sound_error);
                } else {
                    //声音开关
                    if (soundOn) {
                        soundButton.setBackgroundResource(R.drawable.home_camera_voice_selector);
                        ysUtils.setRealPlaySound(false);
                        soundOn = false;
                    }
                    else {
                        soundButton.setBackgroundResource(R.drawable.home_camera_voice);
                        ysUtils.setRealPlaySound(true);
                    soundOn = true;
                    }
                }
                break;
            }
            case 2: {
                break;
            }
        }
    }

    /**
     * deviceInfo is stored first so the deferred dialog callback plays the same device. On Wi-Fi
     * playback starts at once; otherwise it starts only when the user confirms the data-use
     * dialog, and cancel does nothing.
     */
    public void playCamera(DeviceInfo info, final boolean hideCtr, final boolean hideFull) {
        deviceInfo = info;
        if (NetWortUtil.isWifiConnected(activity)) {
            startRealPlay(hideCtr, hideFull);
        } else {
            DialogUtils.showTypedDialog(activity, R.string.text_stream_tip, DialogType.Common, new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    startRealPlay(hideCtr, hideFull);
                }
            }, new OnDialogBtnClickListenerImp(), true, R.string.text_confirm, R.string.text_cancel);
        }
    }

    /**
     * Picks the dialog by GlobalData.editCameraDevInfo, so that must describe the camera whose
     * password failed.
     */
    public void showVerifyDialog() {
        switch (GlobalData.editCameraDevInfo.mSubType) {
            //TUTK
            case 0: {
                passwordDialog = DialogUtils.createAlertDialog(activity, R.string.text_wrong_pass, DialogType.InputDialog, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry only shows a toast, and super.onClick is reached only
                        // when a password was entered. A new password is applied by disconnecting
                        // and reconnecting, then saved to the device record and pushed to the room
                        // with an UPDATE.
                        String newPass = passwordDialog.getEditString();
                        if (TextUtils.isEmpty(newPass)) {
                            ToastUtils.showToastResId(activity, R.string.camera_password_is_null);
                        } else {
                            tutkCamera.setPassword(newPass);
                            tutkCamera.disconnect();
                            cameraUtils.connectCamera(tutkCamera);
                            GlobalData.editCameraDevInfo.mCamPwd = newPass;
                            GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editCameraDevInfo);
                            super.onClick(dialog, which);
                        }
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            }
            //萤石
            case 1: {
                // The field is prefilled with the code stored under the device serial, while the
                // cached code in DataManager is cleared first so the next play uses what is typed;
                // the result comes back through onInputVerifyCode.
                String verifyCode = SharePrefUtil.getString(activity, ysUtils.mCameraInfo.getDeviceSerial(), "");
                DataManager.getInstance().setDeviceSerialVerifyCode(ysUtils.mCameraInfo.getDeviceSerial(), null);
                VerifyCodeInput.VerifyCodeInputDialog(activity, verifyCode, ysUtils.mCameraInfo.getDeviceSerial(), this).show();
                break;
            }
            case 2: {
                break;
            }
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Must be called before playCamera or initControlPanel, because both read rootView and attach
     * this listener to the buttons they inflate.
     */
    public void setClickContext(View rootView, View.OnClickListener onClickListener) {
        this.rootView = rootView;
        this.clickListener = onClickListener;
    }

    public void stopCamera() {
        // stopped is set before the control panel check, so the next pauseCamera acts even when
        // the panel is hidden.
        stopped = true;
        if (!controlShown){
            return;
        }
        String uid = GlobalData.editCameraDevInfo.mCamUid;
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                if (monitor != null) {
                    monitor.deattachCamera();
                }
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
        }
        CameraUtils.openSnapshotGallery(uid, activity);
    }

    /**
     * For subtype 0 the snapshot itself is taken only when a camera is attached; subtype 1 hands
     * the activity to ysUtils.
     */
    public void capturePicture(Fragment fragment) {
        if (!controlShown){
            return;
        }
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                CameraPtzUtils.prepareSnapshot(tutkCamera, activity);
                if (tutkCamera != null) {
                    CameraUtils.getInstance(activity.getApplication()).takeSnapshot(tutkCamera, activity);
                }
                break;
            }
            case 1: {
                ysUtils.onCapturePicBtnClick(activity);
                break;
            }
            case 2: {
                break;
            }
        }
    }

    public void toggleIntercom(Fragment fragment) {
        if (!controlShown){
            return;
        }
        // On API 23 and above a missing microphone permission only starts the request with code 1
        // and returns; the intercom is not switched on here after the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return;
            }
        }

        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                // Starting talk stops listening and stopping talk resumes it when sound was on, so
                // for subtype 0 the speaker and microphone are never both active.
                if (tutkCamera != null && tutkCamera.isChannelConnected(0)) {
                    if (talking) {
                        voiceButton.setBackgroundResource(R.drawable.home_camera_mic_selector);
                        tutkCamera.stopSpeaking(0);
                        talking = false;
                        if (soundOn) {
                            tutkCamera.startListening(0, true);
                        }
                    } else {
                        voiceButton.setBackgroundResource(R.drawable.home_camera_sel_intercom);
                        if (soundOn) {
                            tutkCamera.stopListening(0);
                        }
                        tutkCamera.startSpeaking(0);
                        talking = true;
                    }
                }
                break;
            }
            case 1: {
                // Acts only when the device reports a talkback capability other than no support.
                // Ending talk turns sound back on if soundOn; starting talk leaves sound as it is.
                if (ysDeviceInfo != null && ysDeviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                    if (talking) {
                        voiceButton.setBackgroundResource(R.drawable.home_camera_mic_selector);
                        ysUtils.stopVoiceTalk();
                        talking = false;
                        if (soundOn) {
                            ysUtils.setRealPlaySound(true);
                        }
                    } else {
                        voiceButton.setBackgroundResource(R.drawable.home_camera_sel_intercom);
                        ysUtils.startVoiceTalk();
                        talking = true;
                    }
                    break;
                }
            }
            case 2: {
                break;
            }
        }
    }

    /**
     * Moves are turned into a device action code for subtype 0 or passed as a direction to ysUtils
     * for subtype 1, each call storing the returned state.
     */
    @Override
    public void direction(RockerView.Direction direction) {
        if (!controlShown){
            return;
        }
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                if (monitor != null) {
                    int action = GatherUtil.getDirectionCode(direction);
                    ptzState = CameraPtzUtils.ptzControl(action, ptzState, tutkCamera);
                }
                break;
            }
            case 1: {
                ysPtzState = ysUtils.ysPrzOption(direction, ysPtzState);
                break;
            }
            case 2: {

                break;
            }
        }
    }

    /**
     * Joystick release is sent as DIRECTION_CENTER through the same path as a move, so the state
     * chain continues unbroken.
     */
    @Override
    public void onFinish() {
        if (!controlShown){
            return;
        }
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                if (monitor != null) {
                    int action = GatherUtil.getDirectionCode(RockerView.Direction.DIRECTION_CENTER);
                    ptzState = CameraPtzUtils.ptzControl(action, ptzState, tutkCamera);
                }
                break;
            }
            case 1: {
                ysPtzState = ysUtils.ysPrzOption(RockerView.Direction.DIRECTION_CENTER, ysPtzState);
                break;
            }
            case 2: {
                break;
            }
        }
    }

    /**
     * A press on the joystick has no effect; only moves and release act.
     */
    @Override
    public void onBegin() {

    }

    /**
     * Stores the typed code for the current device serial, then restarts play only if ysUtils
     * already holds a player.
     */
    @Override
    public void onInputVerifyCode(String verifyCode) {
        DataManager.getInstance().setDeviceSerialVerifyCode(ysUtils.mCameraInfo.getDeviceSerial(), verifyCode);
        if (ysUtils.mEZPlayer != null) {
            ysUtils.startRealPlay();
        } else {
            Log.e("mEZPlayer", "onInputVerifyCode: ");
        }
    }

    /**
     * Runs when the subtype 1 surface is created and expects ysDeviceInfo to be set by then. A
     * status other than 1 shows an offline toast and leaves the curtain up; otherwise the shared
     * handler is set up in mode 1 with no camera or monitor, and play and touch handling start on
     * this holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("startRealPlay", "surfaceCreated: ");
        if (ysDeviceInfo.getStatus() != 1) {
            ToastUtils.showToastResId(activity, R.string.camera_not_online);
            return;
        }
        ysUtils.setCameraDevinfo(ysDeviceInfo, surfaceHolder);
        com.sylarex.newthinker.interfaceimp.CameraHandler cameraHandler = com.sylarex.newthinker.interfaceimp.CameraHandler.getInstance(activity.getApplication());
        cameraHandler.setup(null, null, 1, loadBar);
        ysUtils.setHandler(cameraHandler);
        ysUtils.selectChannelAndPlay(activity);
        ysUtils.setTouchListener(ysSurface);
        curtain.setVisibility(View.GONE);
        playing = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (monitorShown && playType == RealPlayType.YS_CAMERA) {
            ysUtils.stopRealPlay();
        }
    }

    /**
     * The flag is set before starting the activity so the pauseCamera call made when this screen
     * pauses stops the local stream. The ordinal is sent, so reordering RealPlayType changes the
     * value the fullscreen activity receives.
     */
    public void launchFullscreen(Fragment fragment) {
        launchingFullscreen = true;
        Intent intent = new Intent(activity, CameraLiveViewActivity.class);
        intent.putExtra("VIDEO_TYPE", playType.ordinal());
        fragment.startActivityForResult(intent, 1);
    }

    public void hideControls() {
        if (monitorShown) {
            fullButton.setVisibility(View.GONE);
            ctrButton.setVisibility(View.GONE);
        }
    }

    public boolean isMonitorShown() {
        return monitorShown;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isControlShown() {
        return controlShown;
    }

    /**
     * Hides the control panel if shown, then tears down by GlobalData.editCameraDevInfo's subtype;
     * monitorStub must already be inflated. Swiping the pager is allowed again at the end.
     */
    public void releasePlayer() {
        if (controlShown) {
            controlShown = false;
            controlStub.setVisibility(View.GONE);
            controlPanel.setVisibility(View.GONE);
            curtain.setVisibility(View.GONE);
        }
        monitorShown = false;
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0: {
                if (tutkCamera != null) {
                    cameraUtils.stopMonitorAndDisconnect(monitor, tutkCamera);
                    tutkCamera.unregisterIOTCListener(cameraListener);
                    tutkCamera.SetCameraListener(null);
                    tutkCamera = null;
                }
                //清除monitor
                if (monitor != null) {
                    monitor.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.monitor_black_bg));
                }
                break;
            }
            case 1: {
                ysSurface.setVisibility(View.GONE);
                if (ysUtils != null) {
                    ysUtils.stopRealPlay();
                }
                ysDeviceInfo = null;
                break;
            }
            case 2: {
                break;
            }
        }
        playing = false;
        monitorStub.setVisibility(View.GONE);
        if (pager != null) {
            //释放播放后允许scanScroll
            pager.setScanScroll(true);
        }
    }

    /**
     * The flag flips at once, while the views are hidden when the 300 ms hide animation ends and
     * shown when the show animation starts. Hiding also clears stopped; initControlPanel must have
     * run first.
     */
    public void toggleControlPanel() {
        if (controlShown) {
            controlShown = false;
            stopped = false;
            controlPanel.startAnimation(AnimationUtil.getHideAnimation(new AnimationListenerImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    controlStub.setVisibility(View.GONE);
                    controlPanel.setVisibility(View.GONE);
                }
            }, 300L));
        } else {
            controlShown = true;
            // The first-run menu guide is posted 600 ms later and clears its flag when it runs.
            if (SharePrefUtil.getBoolean(activity, "camera_menu_first", true)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "camera_menu_first", false);
                        GuideViewUtils.showCameraMenuGuide(activity, settingButton);
                    }
                }, 600L);
            }
            controlPanel.startAnimation(AnimationUtil.getShowAnimation(new AnimationListenerImp() {
                @Override
                public void onAnimationStart(Animation animation) {
                    controlStub.setVisibility(View.VISIBLE);
                    controlPanel.setVisibility(View.VISIBLE);
                }
            }, 300L));
        }
    }

    public void openSetting() {
        if (!controlShown) {
            return;
        }
        // stopped is set before the menu opens, so a pause caused by the menu actually stops the
        // stream.
        stopped = true;
        DeviceUtils.showCameraMenu(activity, tutkCamera);
    }

    /**
     * Inflates the control stub only once and wires every button to the shared click listener. The
     * joystick reports while moving in 8 directions. The stub is left hidden until
     * toggleControlPanel shows it.
     */
    public void initControlPanel() {
        if (controlStub == null) {
            controlStub = (ViewStub) rootView.findViewById(R.id.camera_control_view);
            controlStub.inflate();
            controlPanel = (LinearLayout) rootView.findViewById(R.id.control_panel);
            rockerView = (RockerView) rootView.findViewById(R.id.rockerView);
            voiceButton = (Button) rootView.findViewById(R.id.voiceButton);
            soundButton = (Button) rootView.findViewById(R.id.soundButton);
            settingButton = (ImageView) rootView.findViewById(R.id.setting);
            hideButton = (ImageView) rootView.findViewById(R.id.hideControlIv);
            voiceButton.setOnClickListener(clickListener);
            soundButton.setOnClickListener(clickListener);
            settingButton.setOnClickListener(clickListener);
            hideButton.setOnClickListener(clickListener);
            rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
            rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, this);
            rootView.findViewById(R.id.showPhotos_head).setOnClickListener(clickListener);
            rootView.findViewById(R.id.takePhotos_head).setOnClickListener(clickListener);
            controlStub.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so it reads and writes this helper's fields on the Looper thread.
     * Message 1012 shows a failure toast, 1011 finishes subtype 1 setup, and 200 refreshes the
     * recording time.
     */
    class CameraHandler extends Handler {

        public static final int SHOW_TOAST_RES = 1012;
        public static final int YS_RUN= 1011;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RoomCameraViewHelper.CameraHandler.SHOW_TOAST_RES: {
                    ToastUtils.showToastResId(activity, R.string.remoteplayback_fail);
                    break;
                }
                case RoomCameraViewHelper.CameraHandler.YS_RUN: {
                    // Making the surface visible lets its surface be created, which reaches
                    // surfaceCreated where play starts; the device is also published to GlobalData
                    // for other screens.
                    playType = RealPlayType.YS_CAMERA;
                    ysSurface.setVisibility(View.VISIBLE);
                    GlobalData.currentEZDeviceInfo = ysDeviceInfo;
                    break;
                }
                case 200: {
                    updateRecordTime();
                    break;
                }
            }
        }
    }

    /**
     * The declaration order fixes the ordinals sent as VIDEO_TYPE: TUTK_CAMERA 0, YS_CAMERA 1,
     * LC_CAMERA 2.
     */
    private enum RealPlayType{TUTK_CAMERA, YS_CAMERA, LC_CAMERA}
}
