// Stand-in for the EZVIZ SDK demo screens (not served): plays an EZVIZ camera in a room's camera view; the EZVIZ cloud is not reachable here.
package com.videogo.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sylarex.newthinker.view.RockerView;
import com.videogo.EzvizApplication;
import com.videogo.devicemgt.EZDeviceSettingActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.cameralist.SelectCameraDialog;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

/**
 * Drives one EZ player for the room screen: channel choice, real play, sound, talk, PTZ, capture
 * and quality. Results reach the handler as the SDK's messages (102 playing, 103 failed, 105/106
 * quality set or not).
 */
public class YingShiCameraUtils {
    private static final String TAG = "YingShiCameraUtils";
    private static YingShiCameraUtils instance;
    private final Context context;
    public EZDeviceInfo mDeviceInfo;
    public EZCameraInfo mCameraInfo;
    public EZPlayer mEZPlayer;
    private SurfaceHolder surfaceHolder;
    private Handler handler;
    private EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    private EZConstants.EZPTZCommand ptzCommand;
    private boolean playing, soundOn;

    private YingShiCameraUtils(Application application) {
        context = application.getApplicationContext();
    }

    public static synchronized YingShiCameraUtils getInstance(Application application) {
        if (instance == null) {
            instance = new YingShiCameraUtils(application);
        }
        return instance;
    }

    public void setCameraDevinfo(EZDeviceInfo deviceInfo, SurfaceHolder holder) {
        mDeviceInfo = deviceInfo;
        surfaceHolder = holder;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** A swipe on the video turns the camera that way until the finger lifts. */
    public void setTouchListener(SurfaceView surfaceView) {
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int state;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - downX, dy = event.getY() - downY;
                        if (Math.hypot(dx, dy) > v.getWidth() / 10f) {
                            RockerView.Direction d = Math.abs(dx) > Math.abs(dy)
                                    ? (dx > 0 ? RockerView.Direction.DIRECTION_RIGHT : RockerView.Direction.DIRECTION_LEFT)
                                    : (dy > 0 ? RockerView.Direction.DIRECTION_DOWN : RockerView.Direction.DIRECTION_UP);
                            state = ysPrzOption(d, state);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        state = ysPrzOption(RockerView.Direction.DIRECTION_CENTER, state);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /** Plays the device's only camera at once, or asks which camera when it has several. */
    public void selectChannelAndPlay(Activity activity) {
        if (mDeviceInfo == null) {
            return;
        }
        if (mDeviceInfo.getCameraNum() == 1) {
            mCameraInfo = EZUtils.getCameraInfoFromDevice(mDeviceInfo, mDeviceInfo.getCameraInfoList().get(0).getCameraNo());
            startRealPlay();
            return;
        }
        SelectCameraDialog dialog = new SelectCameraDialog();
        dialog.setEZDeviceInfo(mDeviceInfo);
        dialog.setCameraItemClick(new SelectCameraDialog.CameraItemClick() {
            @Override
            public void onCameraItemClick(EZDeviceInfo deviceInfo, int cameraNo) {
                mCameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, cameraNo);
                startRealPlay();
            }
        });
        dialog.show(activity.getFragmentManager(), "selectCamera");
    }

    public void startRealPlay() {
        if (mCameraInfo == null || playing) {
            return;
        }
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Utils.showToast(context, "No network connection");
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        mEZPlayer = EzvizApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        if (mDeviceInfo != null && mDeviceInfo.getIsEncrypt() == 1) {
            mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
        }
        mEZPlayer.setHandler(handler);
        mEZPlayer.setSurfaceHold(surfaceHolder);
        mEZPlayer.startRealPlay();
    }

    public void stopRealPlay() {
        playing = false;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    public void handlePlaySuccess() {
        playing = true;
        setRealPlaySound(soundOn);
    }

    /** The new quality applies after a restart of the play. */
    public void handleSetVedioModeSuccess() {
        if (playing) {
            stopRealPlay();
            startRealPlay();
        }
    }

    public void setRealPlaySound(boolean on) {
        soundOn = on;
        if (mEZPlayer != null) {
            if (on) {
                mEZPlayer.openSound();
            } else {
                mEZPlayer.closeSound();
            }
        }
    }

    public void startVoiceTalk() {
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
            mEZPlayer.startVoiceTalk();
        }
    }

    public void stopVoiceTalk() {
        if (mEZPlayer != null) {
            mEZPlayer.stopVoiceTalk();
        }
    }

    public void setVideoLevel() {
        if (mCameraInfo != null) {
            mCameraInfo.setVideoLevel(videoLevel.getVideoLevel());
        }
    }

    /** How many quality levels the camera offers; none without a camera. */
    public int getQulitySize() {
        return mCameraInfo == null ? 0 : EZConstants.EZVideoLevel.values().length;
    }

    /** Asks the cloud for the new level; the handler gets 105 on success, 106 on failure. */
    public void setQualityMode(final EZConstants.EZVideoLevel level) {
        if (mCameraInfo == null) {
            return;
        }
        final EZCameraInfo camera = mCameraInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EzvizApplication.getOpenSDK().setVideoLevel(camera.getDeviceSerial(), camera.getCameraNo(), level.getVideoLevel());
                    videoLevel = level;
                    send(105);
                } catch (BaseException e) {
                    Log.w(TAG, "set video level: " + e.getMessage());
                    send(106);
                }
            }
        }).start();
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Returns the direction now held (1 up, 2 left, 3 down, 4 right, 0 none); a new direction starts PTZ, centre stops it. */
    public int ysPrzOption(RockerView.Direction direction, int lastDirection) {
        int code;
        EZConstants.EZPTZCommand command;
        switch (direction) {
            case DIRECTION_UP:
                code = 1;
                command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                break;
            case DIRECTION_LEFT:
                code = 2;
                command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                break;
            case DIRECTION_DOWN:
                code = 3;
                command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                break;
            case DIRECTION_RIGHT:
                code = 4;
                command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                break;
            case DIRECTION_CENTER:
                if (ptzCommand != null && lastDirection != 0) {
                    ptz(ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTOP);
                }
                return 0;
            default:
                return lastDirection;
        }
        if (code != lastDirection) {
            ptzCommand = command;
            ptz(command, EZConstants.EZPTZAction.EZPTZActionSTART);
        }
        return code;
    }

    private void ptz(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        final EZCameraInfo camera = mCameraInfo;
        if (camera == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EzvizApplication.getOpenSDK().controlPTZ(camera.getDeviceSerial(), camera.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    Log.w(TAG, "PTZ: " + e.getMessage());
                }
            }
        }).start();
    }

    /** Saves the current frame to the app's pictures folder. */
    public void onCapturePicBtnClick(Activity activity) {
        if (mEZPlayer == null || !playing) {
            Utils.showToast(activity, "The camera is not playing");
            return;
        }
        String path = activity.getExternalFilesDir(null) + "/" + System.currentTimeMillis() + ".jpg";
        if (mEZPlayer.capturePicture(path) == 0) {
            AudioPlayUtil.getInstance(activity.getApplication()).playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
            Utils.showToast(activity, path);
        } else {
            Utils.showToast(activity, "Capture failed");
        }
    }

    /** Recordings are kept in the EZVIZ cloud, which is not reachable here. */
    public void playBack(Activity activity) {
        Utils.showToast(activity, "EZVIZ cloud not reachable: no recordings");
    }

    /** Alarm messages are kept in the EZVIZ cloud, which is not reachable here. */
    public void showMessage(Activity activity) {
        Utils.showToast(activity, "EZVIZ cloud not reachable: no messages");
    }

    public void showSetting(Activity activity) {
        if (mDeviceInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
        activity.startActivity(new Intent(activity, EZDeviceSettingActivity.class).putExtra("Bundle", bundle));
    }
}
