/*
 * Wraps one EZPlayer for a live camera view: it picks a camera channel, starts and stops real-time
 * playback onto a SurfaceHolder, toggles sound and voice talk, sends pan-tilt commands and saves
 * snapshots to the gallery. Callers set the device and surface with setDeviceAndSurface and a
 * Handler with setHandler before starting playback. That handler receives the player's events and
 * calls back into markPlaying, onVideoModeSet, applyVideoLevel and stopRealPlay. The playState
 * field links these calls: startRealPlay sets 1, markPlaying sets 3 and stopRealPlay sets 2, and a
 * start is skipped while the state is 1 or 3. Snapshots and pan-tilt commands each run on a new
 * background thread.
 */
package com.sylarex.newthinker.camera.utils;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sylarex.newthinker.utils.PermissionUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.RockerView;
import com.npzhijialianhe.thksmart.R;
import com.videogo.EzvizApplication;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.cameralist.SelectCameraDialog;
import com.videogo.ui.util.AudioPlayUtil;
import com.videogo.ui.util.DataManager;
import com.videogo.ui.util.EZUtils;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CameraLiveUtil {
    private Context             context;
    /**
     * Public, along with player and deviceInfo, because LiveCameraHandler reads all three before
     * calling applyVideoLevel.
     */
    public  EZCameraInfo        cameraInfo        = null;
    public  EZPlayer            player            = null;
    private String              url               = null;
    private AudioPlayUtil       audioPlayer       = null;
    private SurfaceHolder       surfaceHolder;
    private Handler             handler;
    private int                 playState         = 0;
    // 默认高清
    private EZConstants.EZVideoLevel videoLevel    = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    public EZDeviceInfo deviceInfo     = null;
    /**
     * Last direction command sent with START, kept so that centring the joystick can send STOP for
     * the same command.
     */
    private EZConstants.EZPTZCommand  ptzCommand;
    /**
     * Records whether this class opened sound, so that turning sound off calls closeSound only
     * after an open.
     */
    private boolean soundOn;
    private boolean talking;

    public CameraLiveUtil(Application application) {
        // The shared AudioPlayUtil plays the shutter sound when a snapshot is saved.
        audioPlayer = AudioPlayUtil.getInstance(application);
        context = application.getApplicationContext();
    }

    public void markPlaying() {
        playState = 3;
    }

    public void onVideoModeSet() {
        // Restarts only in state 3. Between stop and start the calling thread sleeps 500 ms, and
        // because stopRealPlay sets state 2, the following startRealPlay is not skipped.
        if (playState == 3) {
            Log.e("YSCameraLiveUtil", "handleSetVedioModeSuccess: ------------->>>>>>>>>>>");
            stopRealPlay();
            SystemClock.sleep(500l);
            startRealPlay();
        }
    }

    public void snapshot(final AppCompatActivity activity) {
        // If the user has already denied the storage permission once, only a hint toast appears
        // and no capture is attempted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils.showToastResId(activity, R.string.text_need_permission_tip);
            return;
        }

        // The permission is requested (request code 1002) only on API 23 through 28. Below 23 it
        // is granted at install, and from 29 the MediaStore insert below works without it, so
        // those versions go straight to capture.
        if (!PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= 23
                && Build.VERSION.SDK_INT < 29) {
            activity.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1002);
            return;
        }
        if (player != null) {
            new Thread() {
                public void run() {
                    // The frame is first written to a timestamp-named JPEG in app-specific storage
                    // and decoded into a Bitmap; the temporary file is then deleted before the
                    // image is stored in the gallery.
                    String tmpPicPath = activity.getExternalFilesDir(null) + "/" + System.currentTimeMillis() + ".jpg";
                    // A non-zero return means the capture failed; then nothing is saved and no
                    // toast is shown.
                    if (player.capturePicture(tmpPicPath) == 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(tmpPicPath);
                        File tmpPic = new File(tmpPicPath);
                        if (tmpPic.exists()) {
                            LogUtil.d("EZPlayer", "delete tmpPic: " + tmpPic.delete());
                        }
                        try {
                            audioPlayer.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                            // Inserting a row that holds only a MIME type makes MediaStore create
                            // the gallery entry, into which the bitmap is re-encoded as JPEG at
                            // quality 100.
                            final ContentValues values = new ContentValues();
                            values.put("mime_type", "image/JPEG");
                            Uri uri = activity.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            if (uri != null) {
                                OutputStream os = activity.getContentResolver().openOutputStream(uri);
                                if(os != null){
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                        os.flush();
                                    } finally {
                                        // Closing in finally releases the stream even when
                                        // compress or flush throws.
                                        os.close();
                                    }
                                }
                            }

                            // Toasts must run on the main thread, so the success message is posted
                            // from this worker thread with runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Utils.showToast(activity, activity.getString(R.string.tips_snapshot_ok));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The bitmap is recycled whether or not writing succeeded.
                            bitmap.recycle();
                        }
                    }
                    super.run();
                }
            }.start();
        }
    }

    public void controlPtz(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        // Each command starts its own thread, so the SDK call stays off the caller's thread;
        // failures are only printed. cameraInfo must already be set, for example by
        // selectChannelAndPlay.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EzvizApplication.getOpenSDK().controlPTZ(cameraInfo.getDeviceSerial(),cameraInfo.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void selectChannelAndPlay(final AppCompatActivity activity) {
        Log.e("YSCameraLiveUtil", "selectChannelAndPlay: ");
        // A device with exactly one camera plays channel 0 directly. Otherwise a
        // SelectCameraDialog lists the channels, and playback starts from its click callback.
        // deviceInfo must already be set by setDeviceAndSurface. If no camera info is found for
        // the chosen channel, nothing plays.
        if (this.deviceInfo.getCameraNum() == 1 && this.deviceInfo.getCameraInfoList() != null
                && this.deviceInfo.getCameraInfoList().size() == 1) {
            Log.e("YSCameraLiveUtil", "selectChannelAndPlay: ");
            this.cameraInfo = EZUtils.getCameraInfoFromDevice(this.deviceInfo, 0);
            if (this.cameraInfo == null) {
                return;
            }
            Log.e("YSCameraLiveUtil", "selectChannelAndPlay: 11");
            this.startRealPlay();
        } else {
            Log.e("YSCameraLiveUtil", "selectChannelAndPlay: 22");
            SelectCameraDialog dialog = new SelectCameraDialog();
            dialog.setEZDeviceInfo(this.deviceInfo);
            dialog.setCameraItemClick(new SelectCameraDialog.CameraItemClick() {
                public void onCameraItemClick(EZDeviceInfo ezDeviceInfo, int cameraNo) {
                    cameraInfo = EZUtils.getCameraInfoFromDevice(ezDeviceInfo, cameraNo);
                    if (cameraInfo == null) {
                        return;
                    }
                    startRealPlay();
                }
            });
            dialog.show(activity.getFragmentManager(), "onPlayClick");
        }
    }

    public void setDeviceAndSurface(EZDeviceInfo deviceInfo, SurfaceHolder surfaceHolder) {
        this.deviceInfo = deviceInfo;
        this.surfaceHolder = surfaceHolder;

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSoundOn(boolean isOn) {
        // With no player nothing changes. Turning sound on always calls openSound, while turning
        // it off calls closeSound only if soundOn was set, so repeated off calls do nothing.
        if (this.player != null) {
            if (isOn) {
                this.soundOn = true;
                this.player.openSound();
            } else if (this.soundOn) {
                this.soundOn = false;
                this.player.closeSound();
            }
        }

    }


    public void applyVideoLevel() {
        // Needs a non-null cameraInfo, which LiveCameraHandler checks before it posts this call.
        this.cameraInfo.setVideoLevel(this.videoLevel.getVideoLevel());
    }

    public void startRealPlay() {
        Log.e("YSCameraLiveUtil", "startRealPlay: ------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // While starting (1) or playing (3), repeated calls return at once instead of creating a
        // second player; only the initial 0 or the 2 set by stopRealPlay let a start proceed.
        if (playState == 1 || playState == 3) {
            Log.e("YSCameraLiveUtil", "startRealPlay: ------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>111");
            return;
        }
        // Without a network only a toast is shown, and playState stays as it was.
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            ToastUtils.showToastText(context, context.getResources().getString(R.string.realplay_play_fail_becauseof_network));
            return;
        }

        // Message 125 reaches the handler before the player exists, so LiveCameraHandler shows the
        // progress bar while the stream connects.
        Message msg = Message.obtain();
        msg.what = 125;
        handler.sendMessage(msg);
        playState = 1;
        if (this.cameraInfo != null) {
            this.player = EzvizApplication.getOpenSDK().createPlayer(this.cameraInfo.getDeviceSerial(), this.cameraInfo.getCameraNo());
            if (this.player == null) {
                return;
            }

            if (this.deviceInfo == null) {
                return;
            } else {
                // For an encrypted device, the verify code that DataManager holds for this serial
                // is given to the player before playback begins.
                if (deviceInfo.getIsEncrypt() == 1) {
                    this.player.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this.cameraInfo.getDeviceSerial()));
                }

                // The player's events go to the same handler, so its success, failure and
                // video-mode messages reach LiveCameraHandler.
                this.player.setHandler(this.handler);
                this.player.setSurfaceHold(this.surfaceHolder);
                this.player.startRealPlay();
            }
        } else if (url != null) {
            player = EzvizApplication.getOpenSDK().createPlayerWithUrl(this.url);
            if (player == null) {
                return;
            }
            player.setHandler(handler);
            player.setSurfaceHold(surfaceHolder);
            player.startRealPlay();
        }

    }

    public void startVoiceTalk() {
        // Sound is closed before talk begins. The talking flag lets stopVoiceTalk act only after a
        // successful start.
        if (this.player != null && (this.cameraInfo != null)) {
            this.talking = true;
            this.player.closeSound();
            this.player.startVoiceTalk();
        }
    }

    public void stopRealPlay() {
        // State 2 is set even when there is no player, which allows startRealPlay again. The
        // player is released and cleared so later calls see no player.
        this.playState = 2;
        Log.e("YSCameraLiveUtil", "stopRealPlay: ------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (this.player != null) {
            this.player.stopRealPlay();
            this.player.release();
            this.player = null;
        }
    }

    public void stopVoiceTalk() {
        if ((this.cameraInfo != null) && this.player != null && this.talking) {
            this.talking = false;
            this.player.stopVoiceTalk();
        }
    }


    /**
     * Direction codes are 1 up, 2 left, 3 down, 4 right and 0 centre. When the direction matches
     * lastDirection, that value is returned and no command is sent, so a held joystick sends START
     * only once per change. For example, lastDirection 2 with LEFT returns 2 without starting a
     * thread, and a following RIGHT sends START for right and returns 4. Switching directly
     * between directions sends only START for the new one.
     */
    public int moveCamera(RockerView.Direction direction, int lastDirection) {
        switch (direction) {
            case DIRECTION_LEFT:
                if (lastDirection == 2) return lastDirection;
                Log.e("ControlCamera", " direction:" + 2);
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                this.controlPtz(ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTART);
                lastDirection = 2;
                break;
            case DIRECTION_RIGHT:
                if (lastDirection == 4) return lastDirection;
                Log.e("ControlCamera", " direction:" + 4);
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                this.controlPtz(ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTART);
                lastDirection = 4;
                break;
            case DIRECTION_DOWN:
                if (lastDirection == 3) return lastDirection;
                Log.e("ControlCamera", " direction:" + 3);
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                this.controlPtz(ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTART);
                lastDirection = 3;
                break;
            case DIRECTION_UP:
                if (lastDirection == 1) return lastDirection;
                Log.e("ControlCamera", " direction:" + 1);
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                this.controlPtz(ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTART);
                lastDirection = 1;
                break;
            case DIRECTION_CENTER:
                // Centring sends STOP for the last command, or nothing if no direction was ever
                // sent. ptzCommand is not cleared, so centring again repeats the STOP.
                lastDirection = 0;
                Log.e("ControlCamera", " NONE:" + this.ptzCommand);
                if (this.ptzCommand != null) {
                    this.controlPtz(this.ptzCommand, EZConstants.EZPTZAction.EZPTZActionSTOP);
                }
                break;
            default:
                break;
        }
        return lastDirection;
    }

}
