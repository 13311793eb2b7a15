/*
 * Runs on the scan activity's thread and drives the barcode capture loop together with a separate
 * DecodeThread, switching between PREVIEW, SUCCESS and DONE. The constructor starts the decoder
 * and the camera preview, then requests the first frame. Decode outcomes come back as messages: a
 * success hands the text and an optional bitmap to the activity, and a failure asks for another
 * frame straight away. Auto-focus keeps re-requesting itself only while in PREVIEW.
 * quitSynchronously moves to DONE, stops the preview, tells the decode thread to quit, waits up to
 * 500 ms and drops queued results.
 */
package com.sylarex.newthinker.mt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sylarex.newthinker.mt.scan.camera.ScanCameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.npzhijialianhe.thksmart.R;
import com.videogo.util.LogUtil;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final MtAirSwitchScanConfig activity;
    private final DecodeThread decodeThread;
    private final ScanCameraManager cameraManager;
    /**
     * Read and written on this handler's thread; restartPreviewAndDecode acts only in SUCCESS, and
     * the auto-focus loop runs only in PREVIEW.
     */
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    CaptureActivityHandler(MtAirSwitchScanConfig activity, Collection<BarcodeFormat> decodeFormats, String characterSet, ScanCameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starts in SUCCESS because restartPreviewAndDecode acts only from that state; the call at
        // the end of the constructor then switches to PREVIEW and requests the first frame.
        state = State.SUCCESS;
        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.restart_preview:
                LogUtil.debugLog(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                LogUtil.debugLog(TAG, "Got decode succeeded message");
                // Leaving PREVIEW stops the auto-focus loop, and returning to SUCCESS lets a later
                // restart_preview message start scanning again.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = bundle == null ? null :
                        (Bitmap) bundle.getParcelable("barcode_bitmap");
                // The payload may be a zxing Result or a plain String; any other object is
                // ignored, though the state has already changed to SUCCESS.
                if (message.obj instanceof Result) {
                    activity.handleDecode(((Result) message.obj).getText(), barcode);
                } else if (message.obj instanceof String) {
                    activity.handleDecode(message.obj+"", barcode);
                }
                break;
            case R.id.decode_failed:
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                state = State.PREVIEW;
                // Each failed frame immediately triggers a request for the next one, so decoding
                // keeps going until a success or quit.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.return_scan_result:
                LogUtil.debugLog(TAG, "Got return scan result message");
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            case R.id.launch_product_query:
                LogUtil.debugLog(TAG, "Got product query message");
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The flag lets the viewer activity be cleared when the task is reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(intent);
                break;
            case R.id.auto_focus:
                // Keep requesting auto focus while previewing.
                if (state == State.PREVIEW) {
                    cameraManager.requestAutoFocus(this, R.id.auto_focus);
                }
                break;
        }
    }

    public void quitSynchronously() {
        // DONE ends the auto-focus loop and blocks restartPreviewAndDecode from starting new
        // frames.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // Clears results the decode thread may have posted before it stopped, so the activity does
        // not get a decode after quitting.
        removeMessages(R.id.decode_failed);

    }

    private void restartPreviewAndDecode() {
        // Only acts from SUCCESS, so a restart while already previewing or after quitting does
        // nothing; otherwise it requests a frame, starts auto-focus and redraws the viewfinder.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            cameraManager.requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

}
