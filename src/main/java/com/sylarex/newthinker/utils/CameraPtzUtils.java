package com.sylarex.newthinker.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.camera.CameraInfo;

import java.io.File;

/**
 * Pan/tilt control and snapshot preparation for TUTK cameras.
 */
public class CameraPtzUtils {
    /** TUTK io-control type of a PTZ command (IOTYPE_USER_IPCAM_PTZ_COMMAND). */
    static final int IOTYPE_PTZ_COMMAND = 0x1001;
    static final byte PTZ_STOP = 0;
    static final byte PTZ_SPEED = 5;

    /**
     * Sends a direction (GatherUtil.getDirectionCode; 0 is the centre) to the camera. The
     * returned state is the direction now moving, 0 when stopped, and is passed back in on the
     * next call: a repeated direction is not sent again.
     */
    public static int ptzControl(int action, int ptzState, CameraInfo camera) {
        if (camera == null || action == ptzState) {
            return ptzState;
        }
        byte control = action == 0 ? PTZ_STOP : (byte) action;
        // SMsgAVIoctrlPtzCmd: control, speed, point, limit, aux, channel, reserved[2]
        byte[] cmd = new byte[]{control, PTZ_SPEED, 0, 0, 0, 0, 0, 0};
        camera.sendIOCtrl(0, IOTYPE_PTZ_COMMAND, cmd);
        return action;
    }

    /** Makes sure the camera's snapshot folder exists before a picture is taken. */
    public static void prepareSnapshot(CameraInfo camera, AppCompatActivity activity) {
        if (camera == null) {
            return;
        }
        File dir = new File(activity.getExternalFilesDir(null) + "/Snapshot/" + camera.did);
        if (!dir.exists() && !dir.mkdirs()) {
            android.util.Log.e("CameraPtzUtils", "cannot create " + dir);
        }
    }
}
