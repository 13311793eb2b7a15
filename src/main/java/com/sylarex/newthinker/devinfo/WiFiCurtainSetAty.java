/*
 * Three buttons send curtainCtrl commands for the edited device. Open and close go out at once
 * with no feedback. Direction reversal first asks for confirmation, then shows a loading HUD and
 * waits up to 10 s. waitingForResult, the timeout runnable and the broadcast receiver share that
 * one wait. Whichever comes first, the reply or the timeout, clears the flag, so the other is then
 * ignored.
 */
package com.sylarex.newthinker.devinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * Setting of a Wi-Fi curtain (GlobalData.editHost), the Wi-Fi twin of AutoCurtainSetAty: fully
 * open (0), fully close (100) and reverse the motor direction (-6). The reversal is confirmed by the
 * deviceStateCtrlOk/Fail broadcast.
 */
public class WiFiCurtainSetAty extends BaseActivity {
    /**
     * True only between sending the reversal and its reply or timeout; broadcasts outside that
     * window are dropped.
     */
    private boolean waitingForResult;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the message is shown, so a reply arriving after the
            // timeout is ignored.
            waitingForResult = false;
            SimpleHUD.showInfoMessage(context, getString(R.string.text_net_out_time), false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_curtain_set_aty);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // The filter is registered in initView, before any button can be pressed, so the reversal
        // reply always has a receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("deviceStateCtrlFail");
        setBroadcastRegister(filter);
        findViewById(R.id.cutain_open).setOnClickListener(this);
        findViewById(R.id.curtain_close).setOnClickListener(this);
        findViewById(R.id.curtain_change_dir).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read when the button is clicked and made final, so the confirm callback sends to the
        // device captured at that moment.
        final String homeId = GlobalData.currentHome.mHomeId;
        final int deviceId = GlobalData.editHost.mDeviceId;
        switch (v.getId()) {
            case R.id.cutain_open:
                GlobalData.soLib.deviceHandle.curtainCtrl(homeId, deviceId, 0);
                break;
            case R.id.curtain_close:
                GlobalData.soLib.deviceHandle.curtainCtrl(homeId, deviceId, 100);
                break;
            case R.id.curtain_change_dir:
                DialogUtils.showTypedDialog(context, R.string.text_is_overturn, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // super.onClick runs first. The wait is armed before the command goes out,
                        // so even a fast reply finds waitingForResult already true.
                        super.onClick(dlg, which);
                        waitingForResult = true;
                        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
                        handler.postDelayed(timeoutTask, 10 * 1000);
                        GlobalData.soLib.deviceHandle.curtainCtrl(homeId, deviceId, -6);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // A broadcast whose deviceId differs from the edited device's does not end the wait.
        if (!waitingForResult || intent.getIntExtra("deviceId", 0) != GlobalData.editHost.mDeviceId) {
            return;
        }
        waitingForResult = false;
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        // deviceStateCtrlOk gives the success toast. The only other registered action,
        // deviceStateCtrlFail, gives the failure toast.
        ToastUtils.showToastResId(context, "deviceStateCtrlOk".equals(intent.getAction())
                ? R.string.text_operate_success : R.string.text_operate_fail);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so it cannot touch the HUD after the screen has closed.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
