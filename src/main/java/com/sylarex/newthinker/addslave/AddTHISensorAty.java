/*
 * Lets the user start a scan for a temperature and humidity sensor under GlobalData.addSlaveHost,
 * then waits for the result. Pressing the scan button sends a scan request with 0 as its last
 * argument, shows a cancellable loading dialog, and posts dismissTask on handler to close the
 * dialog after 6 seconds. Cancelling the dialog sends a request with 5 instead. When any of the
 * four registered broadcasts arrives, the timer is stopped and the dialog closed; the page then
 * finishes on success or shows a toast for full, repeat or failure.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

/**
 * 温湿度传感器添加页面
 */
public class AddTHISensorAty extends BaseActivity {

    /**
     * Created on the first scan press and kept for later presses, so the cancel listener is
     * attached once.
     */
    private Dialog loadingDialog;

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        findViewById(com.npzhijialianhe.thksmart.R.id.scanf_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.scanf_btn: {
                if (loadingDialog == null) {
                    loadingDialog = CustomDialog.createLoadingDialog(context, getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), true, false, true);
                    // Runs only on cancel, not on dismiss(). So closing the dialog by timeout or
                    // by broadcast sends nothing.
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // 取消扫描请求发送
                            handler.removeCallbacks(dismissTask);
                            // Uses 5 as the last argument, where the start request uses 0.
                            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                                    GlobalData.currentRoom.mRoomId, false, (byte) 5);
                        }
                    });
                }
                // 发送扫描子设置请求
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId, false, (byte) 0);
                // Shown and timed again on every press, even if the dialog is still open from an
                // earlier one.
                loadingDialog.show();
                // Each press adds another post. Handler.removeCallbacks in cancel and onMyReceive
                // removes all pending posts of dismissTask.
                handler.postDelayed(dismissTask, 6000);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_thi_sensor_aty);

        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubSetOk");
        filter.addAction("thinkerSubSetFull");
        filter.addAction("thinkerSubSetRepeat");
        filter.addAction("homeMemberSetFail");
        setBroadcastRegister(filter);

        // Must follow setContentView, since initView looks up the scan button in this layout.
        initView();

    }

    @Override
    public void onMyReceive(Intent intent) {
        // Every registered action first clears the timer and closes the dialog, then the switch
        // picks the follow-up.
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_full);
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_repeat);
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_add_fail);
                break;
        }

    }

    /**
     * Timeout for the loading dialog. The null and isShowing checks make a run after the dialog
     * has already closed do nothing.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
}
