// Stand-in for the EZVIZ SDK demo screens (not served): shows an EZVIZ device's details.
package com.videogo.devicemgt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.videogo.openapi.bean.EZDeviceInfo;

/** Reads the device from the "Bundle" extra, key "com.videogo.EXTRA_DEVICE_INFO". */
public class EZDeviceSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        EZDeviceInfo device = bundle == null ? null : (EZDeviceInfo) bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        if (device == null) {
            text.setText("No device");
        } else {
            text.setText("Name: " + device.getDeviceName() + "\nSerial: " + device.getDeviceSerial()
                    + "\nStatus: " + (device.getStatus() == 1 ? "online" : "offline")
                    + "\nCameras: " + device.getCameraNum()
                    + "\nVideo encrypted: " + (device.getIsEncrypt() == 1 ? "yes" : "no"));
        }
        setContentView(text);
    }
}
