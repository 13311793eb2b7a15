/*
 * Guides the user through wired setup of the air switch and hands off to the discovery dialog when
 * a device answers. Each time the screen resumes with a network connection, it broadcasts a
 * discover request. The first onDiscoverMTSResp broadcast opens DiscoverMtAirSwitchDialogAty with
 * that broadcast's extras, and isRedirect makes later replies be ignored. The ok button only opens
 * the system Wi-Fi settings. The screen closes with RESULT_OK when the dialog returns OK for
 * request 1101 or when a CameraAddOk broadcast arrives.
 */
package com.sylarex.newthinker.mt.ui.wired;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class MtWiredConfigActivity extends BaseActivity {

    private Button okButton;

    @Override
    public void initView() {
        // The devType extra is an ordinal index into AddDevType and defaults to 0, the first
        // constant, when absent.
        AddDevType devType = AddDevType.values()[getIntent().getIntExtra("devType", 0)];
        CommonToolbar toolbar = (CommonToolbar) findViewById(com.npzhijialianhe.thksmart.R.id.title);

        ImageView img = (ImageView) findViewById(R.id.configImagv);
        TextView tv = (TextView) findViewById(R.id.configTv);
        TextView subTv2 = (TextView) findViewById(R.id.configSubTv);

        okButton = (Button) findViewById(R.id.okBtn);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_wired_config_ready_layout);
        // Receivers are registered in onCreate, ahead of the first onResume that sends discovery,
        // so the first reply can be handled.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("onDiscoverMTSResp");
        mFilter.addAction("CameraAddOk");
        setBroadcastRegister(mFilter);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Discovery is sent on every resume, including the return from the Wi-Fi settings, but
        // only while some network is connected.
        if (NetWortUtil.isNetworkConnected(context)) {
            GlobalData.soLib.mtHandle.sendDiscover();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.okBtn:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }

    /**
     * Set on the first discovery reply and never reset in this class, so each instance of this
     * screen opens at most one dialog.
     */
    private boolean isRedirect = false;

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Bundle bundle = intent.getExtras();
        switch (intent.getAction()) {
            case "onDiscoverMTSResp":
                if (!isRedirect) {
                    isRedirect = true;
                    openDiscoverDialog(bundle);
                }
                break;
            case "CameraAddOk":
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void openDiscoverDialog(Bundle bundle) {
        Intent intent = new Intent(context, DiscoverMtAirSwitchDialogAty.class);
        // All extras of the discovery broadcast are forwarded, including Mac, which the dialog
        // reads from them.
        intent.putExtras(bundle);
        // Request code 1101 matches the check in onActivityResult, which closes this screen when
        // the dialog reports OK.
        startActivityForResult(intent, 1101);
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }
}
