/*
 * Scans for a new slave device under the host in GlobalData.addSlaveHost and reacts to the result
 * broadcast. onCreate registers the four result actions and calls initView, which wires the scan
 * button; a tap sends the scan request with 0, shows a loading dialog and posts dismissTask on the
 * inherited handler for 6 seconds. Cancelling the dialog removes that post and sends the request
 * with 5, and onMyReceive closes the dialog, finishing on success or showing a toast otherwise.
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

/****
 * 类描述：接驳模块
 *
 ****/
public class AddConnectModuleAty extends BaseActivity {

    private Dialog loadingDialog;

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        findViewById(com.npzhijialianhe.thksmart.R.id.scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.npzhijialianhe.thksmart.R.id.scanf_btn) {
            // Created once; later taps reuse it and its cancel listener.
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context,
                        getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), true, false, true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // The 6-second timeout calls dismiss(), which does not fire this listener,
                        // so the request with 5 goes out only on a user cancel.
                        handler.removeCallbacks(dismissTask);
                        GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId,
                                GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId,
                                false, (byte) 5);
                    }
                });
            }
            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId,
                    GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false,
                    (byte) 0);
            loadingDialog.show();
            // Each tap adds another post; removeCallbacks drops every pending one.
            handler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_connect_module_aty);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("thinkerSubSetOk");
        iFilter.addAction("thinkerSubSetFull");
        iFilter.addAction("thinkerSubSetRepeat");
        iFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(iFilter);

        // Has to follow setContentView, since initView looks up the scan button in that layout.
        initView();
    }

    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // A timeout only hides the dialog; no message is shown and the activity stays open.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void onMyReceive(Intent intent) {
        // Removed first so a queued timeout cannot run after a result has arrived.
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        String action = intent.getAction();
        switch (action) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_add_fail);
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_repeat);
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_full);
                break;
            default:
                break;
        }
    }
}
