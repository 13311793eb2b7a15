/*
 * Plays one camera full screen in landscape, choosing the pipeline from the "VIDEO_TYPE" extra.
 * The EZVIZ path finds the device by serial off the UI thread, then starts real play on the
 * SurfaceView from the UI thread. The TUTK path registers an IOTC listener on the CameraInfo and
 * either starts the monitor at once or connects first. One LiveCameraHandler takes the callbacks
 * in both paths. Snapshot and sound buttons dispatch on videoType. onDestroy undoes the same
 * path's setup, including stopping audio that soundOn says is still on.
 */
package com.sylarex.newthinker.camera;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.camera.live.LiveCameraHandler;
import com.sylarex.newthinker.camera.utils.CameraLiveUtil;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.CameraEventListener;
import com.sylarex.newthinker.utils.CameraUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Full-screen (landscape) live view of GlobalData.editCameraDevInfo. Extra "VIDEO_TYPE": 0 is a
 * TUTK camera drawn on a MonitorExt through CameraUtils, 1 an EZVIZ camera played on a SurfaceView
 * through CameraLiveUtil. Back returns to the room page, which resumes its small view.
 */
public class CameraLiveViewActivity extends BaseActivity {
    private static final int TUTK_CAMERA = 0;
    private static final int YS_CAMERA = 1;

    private int videoType;
    private LiveCameraHandler liveHandler;
    private CameraInfo camera;
    private CameraEventListener cameraListener;
    private MonitorExt monitor;
    private CameraUtils cameraUtils;
    private CameraLiveUtil liveUtil;
    /**
     * Whether audio listening is on. Toggled by the sound button and read again in onDestroy to
     * stop listening.
     */
    private boolean soundOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Full screen, and the screen stays on while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_live_view);
        videoType = getIntent().getIntExtra("VIDEO_TYPE", TUTK_CAMERA);
        initView();
    }

    @Override
    public void initView() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        monitor = (MonitorExt) findViewById(R.id.monitor);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.snapshot_btn).setOnClickListener(this);
        findViewById(R.id.sound_btn).setOnClickListener(this);
        // Shared by both paths. The setup arguments name the camera, the view, the type (0 or 1)
        // and the progress bar.
        liveHandler = new LiveCameraHandler(this);
        if (videoType == YS_CAMERA) {
            monitor.setVisibility(View.GONE);
            liveHandler.setup(null, null, 1, progressBar);
            liveUtil = new CameraLiveUtil(getApplication());
            liveUtil.setHandler(liveHandler);
            liveHandler.setLiveUtil(liveUtil);
            // Captured as final so the background thread's UI runnable can pass it to the player.
            final android.view.SurfaceHolder holder = surfaceView.getHolder();
            new Thread() {
                @Override
                public void run() {
                    final EZDeviceInfo info = DeviceUtils.findEzDeviceBySerial(GlobalData.editCameraDevInfo.mCamUid);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Playback starts only when the device was found and the screen is not
                            // closing. Otherwise nothing plays.
                            if (info != null && !isFinishing()) {
                                liveUtil.setDeviceAndSurface(info, holder);
                                liveUtil.startRealPlay();
                            }
                        }
                    });
                }
            }.start();
        } else {
            // On the TUTK path the SurfaceView is hidden and video is drawn on the MonitorExt.
            surfaceView.setVisibility(View.GONE);
            camera = DeviceUtils.getCameraByUid(GlobalData.editCameraDevInfo.mCamUid);
            liveHandler.setup(camera, monitor, 0, progressBar);
            cameraUtils = CameraUtils.getInstance(getApplication());
            cameraUtils.setHandler(liveHandler);
            liveHandler.setCameraUtils(cameraUtils);
            // Caps pinch zoom on the monitor at 3x.
            monitor.setMaxZoom(3f);
            // With no matching camera, no listener is registered and nothing plays.
            if (camera != null) {
                cameraListener = new CameraEventListener(liveHandler);
                camera.registerIOTCListener(cameraListener);
                // A camera already connected on channel 0 is shown at once; otherwise it is
                // connected first.
                if (camera.isChannelConnected(0)) {
                    cameraUtils.startMonitor(monitor, camera);
                } else {
                    cameraUtils.connectCamera(camera);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.snapshot_btn:
                if (videoType == YS_CAMERA) {
                    liveUtil.snapshot(this);
                } else {
                    cameraUtils.takeSnapshot(camera, this);
                }
                break;
            case R.id.sound_btn:
                // The button's selected state mirrors soundOn, so its look matches the audio
                // state.
                soundOn = !soundOn;
                v.setSelected(soundOn);
                if (videoType == YS_CAMERA) {
                    liveUtil.setSoundOn(soundOn);
                } else if (camera != null) {
                    if (soundOn) {
                        camera.startListening(0, true);
                    } else {
                        camera.stopListening(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, including back, returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown follows the same path as setup. EZVIZ stops real play. TUTK stops listening if
        // it was left on, stops the monitor and unregisters the listener added in initView.
        if (videoType == YS_CAMERA) {
            if (liveUtil != null) {
                liveUtil.stopRealPlay();
            }
        } else if (camera != null) {
            if (soundOn) {
                camera.stopListening(0);
            }
            cameraUtils.stopMonitor(monitor, camera);
            camera.unregisterIOTCListener(cameraListener);
        }
        super.onDestroy();
    }
}
