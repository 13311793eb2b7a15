/*
 * Scans an air switch's serial-number QR code with the camera and checks that number with the
 * cloud. onResume and surfaceCreated start the camera only when the preview surface exists. The
 * decode path reports back through the handler returned by getHandler. A read code goes to
 * handleDecode, which sends the check and starts a 5-second timeout. onMyReceive then stops the
 * timeout and either opens the bind screen or restarts scanning.
 */
package com.sylarex.newthinker.mt;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.mt.scan.camera.ScanCameraManager;
import com.sylarex.newthinker.mt.ui.BindMtAirSwitch2HomeAty;
import com.sylarex.newthinker.mt.ui.MtAirSwitchManualConfig;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.io.IOException;

/**
 * Adds an air switch by scanning the QR code of its serial number (SN). The SN is checked with
 * the cloud (fromServerMacCheckSN); a known SN opens BindMtAirSwitch2HomeAty. The toolbar's right
 * button switches to typing the SN (MtAirSwitchManualConfig).
 */
public class MtAirSwitchScanConfig extends BaseActivity implements SurfaceHolder.Callback {
    private ViewfinderView viewfinderView;
    private ScanCameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private SurfaceHolder surfaceHolder;
    /**
     * True only between surfaceCreated and surfaceDestroyed; the camera is opened only while it is
     * true.
     */
    private boolean hasSurface;
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_air_switch_scan_config);
        IntentFilter filter = new IntentFilter();
        // The two actions onMyReceive tells apart; any other action it gets takes the failure
        // branch.
        filter.addAction("fromServerMacCheckSNOk");
        filter.addAction("fromServerMacCheckSNFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Finishes so the scanner is not left open under the manual screen.
                startActivity(new Intent(context, MtAirSwitchManualConfig.class));
                finish();
            }
        });
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        cameraManager = new ScanCameraManager();
        timeoutTask = new RequestTimeoutTask(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface already exists the camera starts now; otherwise surfaceCreated starts it
        // once the surface is ready.
        if (hasSurface) {
            initCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (captureHandler != null) {
            // The handler is dropped before the camera closes, so getHandler returns null and late
            // decode results are discarded.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        // The callback was added in onResume only while there was no surface, so only then is it
        // removed here.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Stops here; onRequestPermissionsResult retries once permission is granted and the
            // surface exists.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Only one capture handler is created per resume; onPause sets it back to null.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, null, null, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            // No camera: the SN can still be typed in.
            ToastUtils.showToastResId(this, R.string.text_mt_air_switch_manaul_hint);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only when the permission is granted and the surface exists; otherwise
        // surfaceCreated starts the camera later.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface) {
            initCamera();
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /** The handler the decode thread reports to (null while the camera is off). */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** A code was read: check the SN with the cloud. */
    public void handleDecode(String result, Bitmap barcode) {
        // An empty result is treated as no code found, so scanning starts again.
        if (TextUtils.isEmpty(result)) {
            restartScan();
            return;
        }
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_adding), false, false);
        // Posted on the activity's own handler, not the capture handler; onMyReceive removes it
        // when a reply arrives, and otherwise it runs after 5000 ms.
        handler.postDelayed(timeoutTask, 5000);
        // The serial number is trimmed and upper-cased before sending, e.g. " ab12cd " becomes
        // "AB12CD".
        GlobalData.soLib.mtHandle.toServerMacCheckSN(result.trim().toUpperCase());
    }

    private void restartScan() {
        if (captureHandler != null) {
            // Asks the capture handler for restart_preview after 1000 ms; does nothing while the
            // camera is off.
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any reply cancels the pending timeout and closes the loading message first.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        if ("fromServerMacCheckSNOk".equals(intent.getAction())) {
            String sn = intent.getStringExtra("SN");
            for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
                // A device in the current home with the same number, compared ignoring case,
                // counts as already added, and scanning resumes instead of binding.
                if (device.mMd5 != null && device.mMd5.equalsIgnoreCase(sn)) {
                    ToastUtils.showToastResId(context, R.string.text_device_repeat);
                    restartScan();
                    return;
                }
            }
            Intent bind = new Intent(context, BindMtAirSwitch2HomeAty.class);
            bind.putExtra("SN", sn);
            startActivity(bind);
            // Finishes so going back from the bind screen does not return to the scanner.
            finish();
        } else {
            ToastUtils.showToastResId(context, R.string.text_add_fail);
            restartScan();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated callback starting the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then wait for a new surface before opening the camera.
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
    }
}
