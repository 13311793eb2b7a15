/*
 * Scans for a new security remote on the host in GlobalData.addSlaveHost. Here initView registers
 * the four reply actions as well as wiring the scan button, so replies are received only once it
 * has run after setContentView. A click sends the scan request, shows a loading dialog and
 * schedules dismissTask after 6000 ms. onMyReceive closes the dialog on the first reply and
 * finishes only on thinkerSubSetOk.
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
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

public class AddSecurityRemoteAty extends BaseActivity {
    /**
     * Lazily created on the first click and kept, with a single cancel listener, for later clicks.
     */
    private Dialog loadingDialog;

    @Override
    public void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("thinkerSubSetFull");
        intentFilter.addAction("thinkerSubSetRepeat");
        intentFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(intentFilter);
        findViewById(R.id.scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.scanf_btn){
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context, getString(R.string.text_scanf_device), true, false, true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // A user cancel drops the pending timeout and sends the request again with
                        // 5 instead of 0 as its last argument. A dismiss from the timer or a reply
                        // does not reach here.
                        handler.removeCallbacks(dismissTask);
                        GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 5);
                    }
                });
            }
            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 0);
            loadingDialog.show();
            // The 6000 ms delay bounds the wait when no reply broadcast arrives.
            handler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_security_remote_aty);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Clearing the timer first keeps it from closing a dialog shown by a later click.
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, R.string.text_add_fail); // 添加子设备失败
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, R.string.text_device_repeat);
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, R.string.text_device_full); // 该主机子设备已满
                break;
            default:
                break;
        }

    }

    /**
     * Closes a dialog that is still showing on timeout and sends nothing to the host.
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
