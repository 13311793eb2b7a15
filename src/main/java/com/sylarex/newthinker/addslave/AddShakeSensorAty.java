/*
 * Lets the user start a scan for a shake sensor under the gateway stored in
 * GlobalData.addSlaveHost, then waits for the result. Pressing the scan button sends a scan
 * request with 0 as its last argument, shows a cancellable loading dialog, and posts dismissTask
 * to close the dialog after 6 seconds. Cancelling the dialog sends a second request with 5 as its
 * last argument. When any of the four registered broadcasts arrives, the timer is stopped and the
 * dialog closed; the page then finishes on success or shows a toast.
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
 * 震动传感器添加页面
 */
public class AddShakeSensorAty extends BaseActivity {

    /**
     * Built on the first scan press and reused afterwards, so its cancel listener is attached only
     * once.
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
                    // Only cancel() runs this listener, not dismiss(). So when dismissTask or
                    // onMyReceive closes the dialog, the request with 5 is not sent.
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.removeCallbacks(dismissTask);
                            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                                    GlobalData.currentRoom.mRoomId, false, (byte) 5);
                        }
                    });
                }
                // Sent on every press, including repeat presses while the dialog is already
                // showing.
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId, false, (byte) 0);
                loadingDialog.show();
                // Each press queues another post. Handler.removeCallbacks drops every pending post
                // of dismissTask at once, so cancel and onMyReceive clear them all.
                handler.postDelayed(dismissTask, 6000);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_shake_sensor_aty);

        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubSetOk");
        filter.addAction("thinkerSubSetFull");
        filter.addAction("thinkerSubSetRepeat");
        filter.addAction("homeMemberSetFail");
        setBroadcastRegister(filter);

        // Runs after setContentView because initView looks up views in that layout.
        initView();

    }

    @Override
    public void onMyReceive(Intent intent) {
        // Runs for every registered action, so the timer and dialog are cleared before the branch
        // for the specific action.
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
     * Timeout for the loading dialog. The null and isShowing checks make a late run do nothing if
     * a broadcast or a cancel has already closed the dialog.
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
