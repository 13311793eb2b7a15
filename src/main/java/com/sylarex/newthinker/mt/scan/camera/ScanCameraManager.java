package com.sylarex.newthinker.mt.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Back camera of the QR scanner: opens it on a surface, runs the preview, hands single preview
 * frames to a decode handler and asks for auto focus.
 */
@SuppressWarnings("deprecation")
public class ScanCameraManager {
    private static final String TAG = "ScanCameraManager";
    private static final long AUTO_FOCUS_INTERVAL = 1500L;
    private Camera camera;
    private boolean previewing;

    /** Throws IOException when there is no camera to open. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera not available", e);
            }
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (obj = bytes, arg1/arg2 = size). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once, then reports to handler as message what after a short pause. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL);
                    }
                });
            } catch (RuntimeException e) {
                Log.w(TAG, "auto focus failed", e);
            }
        }
    }
}
