/*
 * Starts wireless setup of the air switch. It shows the preparation screen, asks for coarse
 * location on Android 6.0 and later, and opens MtWirelessConnectDeviceWifiActivity when the ok
 * button is pressed. The devType extra is passed on as DEV_TYPE. An OK result for request 1101
 * from that step finishes this screen with RESULT_OK, so completion travels back through each
 * screen of the flow.
 */
package com.sylarex.newthinker.mt.ui.wireless;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class MtWirelessConfigReadyActivity extends BaseActivity {

    private Button okButton;

    private AddDevType devType;

    @Override
    public void initView() {
        // The devType extra is an ordinal index into AddDevType and defaults to 0 when absent. A
        // value outside the enum's range throws when values() is indexed.
        devType = AddDevType.values()[getIntent().getIntExtra("devType", 0)];
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);

        ImageView img = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.configImagv);
        TextView tv = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.configTv);
        TextView subTv2 = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.configSubTv);

        okButton = (Button) findViewById(com.npzhijialianhe.thksmart.R.id.okBtn);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.activity_mt_wireless_config_ready_layout);
        initView();
        // Runtime permission requests exist only from API 23 (M) on; earlier versions grant the
        // permission at install time. Android commonly requires location access to read Wi-Fi scan
        // and connection details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the next step is passed upward, and this screen closes too.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // shows nothing. Only an explicit denial shows the notice, and the ok button keeps
            // working either way.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showTypedDialog(context, com.npzhijialianhe.thksmart.R.string.text_need_location_perssiom, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                    }
                }, null, false, com.npzhijialianhe.thksmart.R.string.guide_known, com.npzhijialianhe.thksmart.R.string.text_cancel);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.okBtn:
                Intent mIntent = new Intent(context, MtWirelessConnectDeviceWifiActivity.class);
                // devType is passed as its ordinal under DEV_TYPE, the key the next screen reads
                // first.
                mIntent.putExtra("DEV_TYPE", devType.ordinal());
                startActivityForResult(mIntent, 1101);
                break;
            default:
                break;
        }
    }
}
