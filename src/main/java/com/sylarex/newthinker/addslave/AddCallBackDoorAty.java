/*
 * Runs a scan for a new slave device: tapping the scan button sends the scan request for
 * GlobalData.addSlaveHost with 0, shows a loading dialog and schedules dismissTask on delayHandler
 * after 6 seconds, while cancelling the dialog unschedules it and sends the request with 5.
 * onMyReceive handles the four registered result actions by closing the dialog, then finishing on
 * success or showing a toast. The click listener is attached directly in onCreate, and initView is
 * empty.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

public class AddCallBackDoorAty extends BaseActivity {

    private Dialog loadingDialog;

    @Override
    public void initView() {

    }

    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity;
     * removeCallbacks must use this same handler to reach posts made on it.
     */
    Handler delayHandler = new Handler();
    Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }
    };


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanf_btn) {
            // Built on the first tap only; later taps reuse the dialog and its listener.
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context,
                        getString(R.string.text_scanf_device), true, false, true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Only a user cancel reaches this listener, because the timeout calls
                        // dismiss(), which does not trigger it, so the request with 5 goes out
                        // only here.
                        delayHandler.removeCallbacks(dismissTask);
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
            // Repeated taps queue more copies; one removeCallbacks clears them all.
            delayHandler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_callback_door_aty);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("thinkerSubSetOk");
        iFilter.addAction("thinkerSubSetFull");
        iFilter.addAction("thinkerSubSetRepeat");
        iFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(iFilter);

        findViewById(R.id.scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Stopped before the dialog closes so a pending timeout cannot fire after the result.
        delayHandler.removeCallbacks(dismissTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String action = intent.getAction();
        switch (action) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, R.string.text_add_fail);
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, R.string.text_device_repeat);
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, R.string.text_device_full);
                break;
            default:
                break;
        }
    }

}
