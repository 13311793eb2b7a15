/*
 * Scans for a new sub-device under the host in GlobalData.addSlaveHost, using the same request,
 * timeout and reply handling as the other add screens. onCreate sets the layout, registers the
 * four reply actions and calls initView, which wires the scan button. onClick sends the request
 * and shows a loading dialog. That dialog is closed either by dismissTask after 6000 ms or by the
 * first reply broadcast in onMyReceive.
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

public class AddManipulatorAty extends BaseActivity {
    private Dialog loadingDialog;

    @Override
    public void initView() {
        CommonToolbar toolbar = findViewById(R.id.title);
        findViewById(com.npzhijialianhe.thksmart.R.id.scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == com.npzhijialianhe.thksmart.R.id.scanf_btn){
            // The dialog is built lazily, once; later clicks reuse it instead of stacking new
            // dialogs and listeners.
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context, getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), true, false, true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Fires only when the user cancels, not on dismiss. It removes the pending
                        // timeout and sends the scan request again with 5 as its last argument.
                        handler.removeCallbacks(dismissTask);
                        GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 5);
                    }
                });
            }
            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 0);
            loadingDialog.show();
            // The same Runnable is posted on every click; removeCallbacks clears all pending posts
            // of it at once.
            handler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.activity_add_manipulator);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("thinkerSubSetFull");
        intentFilter.addAction("thinkerSubSetRepeat");
        intentFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any of the registered replies ends the wait, so the timer and dialog are cleared before
        // the action is checked.
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_add_fail); // 添加子设备失败
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_repeat);
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_full); // 该主机子设备已满
                break;
            default:
                break;
        }

    }

    /**
     * Timeout path: it closes the dialog without sending any request to the host.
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
