/*
 * Wraps an IP camera session for the app. A lazily created singleton keeps the application context
 * and a caller-supplied Handler. connectCamera opens a session and queues setup requests on a
 * worker thread, startMonitor binds a MonitorExt view to the camera on another worker thread, and
 * the two stop methods tear this down in reverse order. Snapshots are written under the external
 * files directory in Snapshot/<did>/, and openSnapshotGallery lists that same folder. setHandler
 * must be called before startMonitor or stopMonitorAndDisconnect, because both post to the handler
 * without a null check.
 */
package com.sylarex.newthinker.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.GridViewGalleryActivity;
import com.sylarex.newthinker.camera.MonitorExt;
import com.npzhijialianhe.thksmart.R;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.File;
import java.util.Calendar;

public class CameraUtils {
    /**
     * Application context taken from the first getInstance call; it is used here only to read the
     * saved video quality.
     */
    private Context context;
    private static volatile CameraUtils sInstance;
    /**
     * Receives message 101 and then 102 from startMonitor, and message 104 from both stop methods;
     * each setHandler call replaces it.
     */
    private Handler handler;

    private CameraUtils(Application appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds exactly one instance; only the first
     * call's argument is used, and later arguments are ignored.
     */
    public static CameraUtils getInstance(Application appContext) {
        if (sInstance == null) {
            synchronized (CameraUtils.class) {
                if (sInstance == null) {
                    sInstance = new CameraUtils(appContext);
                }
            }
        }
        return sInstance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;

    }


    public void connectCamera(final CameraInfo camera) {
        // Read on the calling thread before the worker starts, with 3 used when nothing is saved.
        // The byte cast keeps only the low 8 bits, so values 0..127 pass through unchanged.
        int i = SharePrefUtil.getInt(context, "videoQuality", 3);
        final byte videoQuality = (byte) i;
        Thread thread = new Thread() {
            @Override
            public void run() {
                // All steps run in order on one worker thread, so no request is sent before
                // connect and start on channel 0 have returned; the caller gets no signal when
                // this finishes.
                camera.connect(camera.getUid());
                camera.start(0, camera.viewAccount, camera.viewPassword);
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());

                Log.e("connectedCermare", " videoQuality:" + videoQuality);
                // Sent last, applying the stored quality to channel 0 after the stream support,
                // device info, audio format and time zone queries.
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, videoQuality));
            }
        };
        thread.start();
    }


    public void startMonitor(final MonitorExt monitor, final CameraInfo camera) {
        // Posted on the caller's thread before the worker starts. Message 102 follows only if both
        // arguments are non-null and startShow returns, so with a null argument the handler sees
        // 101 alone.
        handler.sendEmptyMessage(101);
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (monitor != null && camera != null) {
                    // Copies the camera's dither flag and caps zoom at 3.0 before binding the
                    // monitor to channel 0; startShow runs only after that bind.
                    monitor.mEnableDither = camera.mEnableDither;
                    monitor.setMaxZoom(3.0f);
                    monitor.attachCamera(camera, 0);

                    if (camera != null) {
                        camera.startShow(0, true, true, true);
                        Log.e("playmoniter", "startShow ---------------- > ");
                        handler.sendEmptyMessage(102);
                    }
                }
            }
        };
        thread.start();
    }


    /**
     * Stops display only: the monitor is detached before channel 0's show is stopped, and the
     * connection made by connectCamera is left in place. Each step checks for null, including the
     * handler.
     */
    public void stopMonitor(MonitorExt monitor, CameraInfo camera) {
        if (handler != null) {
            handler.sendEmptyMessage(104);
        }
        if (monitor != null) {
            monitor.deattachCamera();
        }
        if (camera != null) {
            camera.stopShow(0);
        }
    }

    /**
     * Full teardown in the reverse order of connectCamera and startMonitor: detach, stop showing,
     * stop channel 0, then disconnect. Unlike stopMonitor, this uses the handler without a null
     * check.
     */
    public void stopMonitorAndDisconnect(MonitorExt monitor, CameraInfo camera) {

        handler.sendEmptyMessage(104);
        if (monitor != null) {
            monitor.deattachCamera();
        }
        if (camera != null) {
            camera.stopShow(0);
            camera.stop(0);
            camera.disconnect();
            Log.e("connectedCermare", "stopPlaymoniter ------------->");
        }
    }


    public void takeSnapshot(CameraInfo camera, AppCompatActivity activity) {
        // On API 23 to 28, a missing storage permission triggers a request with code 1002 and the
        // snapshot is skipped, so the caller must call again after the permission is granted; on
        // other API levels it goes on without the permission.
        if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                return;
            }
        }
        // Only a camera whose channel 0 is connected is asked for a frame. The path is <external
        // files dir>/Snapshot/<did>/<timestamp name>, the same folder that openSnapshotGallery
        // reads.
        if (camera != null && camera.isChannelConnected(0)) {
            camera.setSnapshot(activity, activity.getExternalFilesDir(null) + "/Snapshot/" + camera.did + "/" + createSnapshotFileName());
            ToastUtils.showToastResId(activity, R.string.tips_snapshot_ok);
        }
    }

    /**
     * Builds IMG_yyyyMMdd_HHmmss.jpg from the current local time, adding a leading zero to each
     * field below 10.
     */
    private String createSnapshotFileName() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: the third month reads 2, becomes 3 and is
        // padded to "03".
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        // HOUR_OF_DAY runs 0..23, so 9:05:02 in the evening gives 21, and after padding the time
        // part is "_210502".
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);

        StringBuilder sb = new StringBuilder();
        sb.append("IMG_");
        sb.append(year);

        if (month < 10)
            sb.append('0');
        sb.append(month);

        if (date < 10)
            sb.append('0');
        sb.append(date);

        sb.append('_');

        if (hour < 10)
            sb.append('0');
        sb.append(hour);

        if (min < 10)
            sb.append('0');
        sb.append(min);

        if (sec < 10)
            sb.append('0');
        sb.append(sec);

        sb.append(".jpg");

        return sb.toString();
    }

    /**
     * Static, so it runs without the singleton; it applies the same permission gate as
     * takeSnapshot.
     */
    public static void openSnapshotGallery(String strDID, AppCompatActivity activity) {
        if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                return;
            }
        }
        File file = new File(activity.getExternalFilesDir(null) + "/Snapshot/" + strDID);
        // list() returns null when the folder does not exist, so a missing folder and an empty
        // folder both lead to the toast.
        String[] list = file.list();
        if (list != null && list.length > 0) {
            Intent intent = new Intent(activity, GridViewGalleryActivity.class);
            // The gallery receives the device id under "snap" and the absolute folder path under
            // "images_path".
            intent.putExtra("snap", strDID);
            intent.putExtra("images_path", file.getAbsolutePath());
            activity.startActivity(intent);
        } else {
            ToastUtils.showToastResId(activity, R.string.tips_no_snapshot_found);
        }
    }


    public void showMessage(Context context, final CharSequence stringTitle, final CharSequence stringMessage, final CharSequence stringButton) {
    }


    /**
     * Maps event codes 0..6, 16 and 17 to string resources. Code 0 reads as the all-events label
     * when includingAllEvents is true and as full-time recording otherwise; any other code, such
     * as 7, returns an empty string.
     */
    public final String getEventTypeText(Context context, int eventType, boolean includingAllEvents) {
        String info;

        switch (eventType) {
            case 0:
                info = includingAllEvents ? context.getText(R.string.evttype_all).toString() : context.getText(R.string.evttype_fulltime_recording).toString();
                break;
            case 1:
                info = context.getText(R.string.evttype_motion_detection).toString();
                break;
            case 2:
                info = context.getText(R.string.evttype_video_lost).toString();
                break;
            case 3:
                info = context.getText(R.string.evttype_io_alarm).toString();
                break;
            case 4:
                info = context.getText(R.string.evttype_motion_pass).toString();
                break;
            case 5:
                info = context.getText(R.string.evttype_video_resume).toString();
                break;
            case 6:
                info = context.getText(R.string.evttype_io_alarm_pass).toString();
                break;
            case 16:
                info = context.getText(R.string.evttype_expt_reboot).toString();
                break;
            case 17:
                info = context.getText(R.string.evttype_sd_fault).toString();
                break;
            default:
                info = "";
                break;
        }

        return info;
    }


    public static class CameraConstants {
    }
}
