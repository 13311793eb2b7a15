// Stand-in for the EZVIZ SDK demo screens (not served): the QR-code scanner screen; this device has no camera to scan with.
package com.videogo.scan.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Opened with the extra "SCAN_TYPE" (what the code is for). Scanning needs a camera preview; where
 * the device has no camera the screen says so and nothing is scanned.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(hasCamera ? "Camera preview is not available in this build; nothing can be scanned."
                : "This device has no camera; nothing can be scanned.");
        setContentView(text);
    }
}
