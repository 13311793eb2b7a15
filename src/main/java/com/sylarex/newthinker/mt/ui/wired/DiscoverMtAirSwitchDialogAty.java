/*
 * Shows a dialog-style screen for one discovered air switch, identified by the Mac extra, and lets
 * the user add it. Pressing add arms a 5-second timeout task, shows a loading HUD and asks the
 * server to check the MAC. The ok or fail broadcast then cancels the timeout and hides the HUD. On
 * success the returned SN is compared, ignoring case, with the mMd5 field of every device in the
 * current home: a match shows a repeat-device dialog, otherwise the bind screen opens and this one
 * finishes. A CameraAddOk broadcast or an OK result for request 1101 finishes it with RESULT_OK.
 */
package com.sylarex.newthinker.mt.ui.wired;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseDialogActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.mt.ui.BindMtAirSwitch2HomeAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

public class DiscoverMtAirSwitchDialogAty extends BaseDialogActivity {

    private TextView macText;
    private ImageView deviceIcon;
    private Button addButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activoty_dialog_discover_mt_dev_layout;
    }

    @Override
    public void initView() {
        // onMyReceive handles only these three actions: the two MAC-check results end the loading
        // state, and CameraAddOk closes the screen.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("fromServerMacCheckSNOk");
        mFilter.addAction("fromServerMacCheckSNFail");
        mFilter.addAction("CameraAddOk");
        setBroadcastRegister(mFilter);

        macText = (TextView) findViewById(R.id.macTv);
        deviceIcon = (ImageView) findViewById(R.id.devIcon);
        addButton = (Button) findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        // The Mac extra is read with no fallback. The stored value is later upper-cased for the
        // server check and passed unchanged to the bind screen.
        mac = getIntent().getExtras().getString("Mac");
        macText.setText("MAC:" + mac);
        deviceIcon.setImageResource(R.drawable.icon_mt_air_switch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1101 is passed on to this screen's caller before
        // finishing; any other code or result leaves the screen open.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addBtn:
                // The timeout task is created once and reused, so repeated taps post the same
                // Runnable, and each reply removes every pending post of it by that reference.
                if (timeoutTask == null) {
                    timeoutTask = new RequestTimeoutTask(context);
                }
                handler.postDelayed(timeoutTask, 5000);
                SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
                // The MAC is sent upper-cased; the answer arrives later as the
                // fromServerMacCheckSNOk or fromServerMacCheckSNFail broadcast.
                GlobalData.soLib.mtHandle.toServerMacCheckSN(mac.toUpperCase());
                break;
            default:
                break;
        }
    }

    private RequestTimeoutTask timeoutTask;

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Bundle extras = intent.getExtras();
        switch (intent.getAction()) {
            case "fromServerMacCheckSNOk":
                // Removing the timeout first keeps RequestTimeoutTask from firing after the server
                // has already answered.
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                String SN = extras.getString("SN");
                int type = extras.getInt("type");
                for (DeviceInfo deviceInfo : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
                    Log.e("DiscoverMtAirSwitchDial", "onMyReceive: deviceInfo.mMd5 = " + deviceInfo.mMd5 + " ; SN = " + SN);
                    // Both sides are upper-cased, so an SN of ab12 matches a stored mMd5 of AB12.
                    // On the first match the method returns, and the bind screen is not opened.
                    if (TextUtils.equals(deviceInfo.mMd5.toUpperCase(), SN.toUpperCase())) {
                        DialogUtils.showTypedDialog(context, R.string.text_device_repeat, DialogType.Common, new OnDialogBtnClickListenerImp() {
                        }, null, false, R.string.text_confirm, R.string.text_cancel);
                        return;
                    }
                }
                // No device in the current home carries this SN, so binding goes ahead.
                startBindActivity(SN, type);
                break;
            case "fromServerMacCheckSNFail":
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_add_fail);
                break;
            case "CameraAddOk":
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;

        }
    }

    private String mac;

    /**
     * Passes the SN and this screen's MAC to the bind screen, then finishes so that back
     * navigation from the bind screen skips this dialog.
     */
    private void startBindActivity(String sn, int type) {
        Intent intent = new Intent(context, BindMtAirSwitch2HomeAty.class);
        intent.putExtra("SN", sn);
        intent.putExtra("Mac", mac);
        startActivity(intent);
        finish();
    }

}
