/*
 * Reads a password and sends it to the lock in GlobalData.editHost, either as an open command or
 * as an app password check, chosen by ctrType in onCreate. onClick validates the input, shows a
 * loading HUD, posts a 10 second timeout and sends the request. onMyReceive matches the broadcasts
 * registered in onCreate. It either closes the screen through done or leaves it open with an
 * error, so the user can try again.
 */
package com.sylarex.newthinker.slave.doorlock;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;

/**
 * Small dialog screen that asks for the door lock's app password (GlobalData.editHost). With extra
 * "ctrType" 1 (default) the password opens the door (thinkerCtrlDoorLockReq, confirmed when the
 * lock reports its state); with 2 it is only verified (deviceDoorLockAppPwdVer...), which lets the
 * lock screen continue to the chosen password function.
 */
public class OpenDoorDialogAty extends BaseActivity {
    /**
     * The ctrType that means open the door; any other value means verify only.
     */
    private static final byte OPEN_DOOR = 1;
    private byte ctrType;
    private EditText passwordEdit;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_dialog);
        // Without the extra the screen opens the door.
        ctrType = getIntent().getByteExtra("ctrType", OPEN_DOOR);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceStateCtrlFail");
        filter.addAction("deviceDoorLockAppPwdVerOk");
        filter.addAction("deviceDoorLockAppPwdVerError");
        filter.addAction("deviceDoorLockAppPwdVerNoSet");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.dialog_title)).setText(ctrType == OPEN_DOOR ? R.string.text_open_door_lock : R.string.text_input_pwd);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Input is trimmed and an empty password is refused before any request goes out.
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastResId(context, R.string.text_input_pwd);
                    return;
                }
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
                // The answer must arrive within 10 seconds or the timeout task clears the HUD.
                handler.postDelayed(timeoutTask, 10 * 1000);
                if (ctrType == OPEN_DOOR) {
                    GlobalData.soLib.thinkerHandle.thinkerCtrlDoorLockReq(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, password);
                } else {
                    GlobalData.soLib.deviceHandle.toDeviceDoorLockAppPwdVer(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, password);
                }
                break;
            case R.id.cancel_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        if ("thinkerSubStateOk".equals(action)) {
            // State reports can concern any device, so one counts only in open mode and only for
            // the edited lock's id; others are ignored and the timeout keeps running.
            if (ctrType != OPEN_DOOR || intent.getIntExtra("deviceId", 0) != GlobalData.editHost.mDeviceId) {
                return;
            }
            done(R.string.text_operate_success);
        } else if ("deviceStateCtrlFail".equals(action)) {
            handler.removeCallbacks(timeoutTask);
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_operate_fail);
        } else if ("deviceDoorLockAppPwdVerOk".equals(action)) {
            done(R.string.text_operate_success);
        } else {
            handler.removeCallbacks(timeoutTask);
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_wrong_pass);
        }
    }

    /**
     * Clears the timeout and HUD before showing the message and closing, so no timeout toast
     * follows.
     */
    private void done(int message) {
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        ToastUtils.showToastResId(context, message);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
