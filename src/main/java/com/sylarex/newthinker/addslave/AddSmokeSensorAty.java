/*
 * Lets the user start a scan for a smoke sensor under GlobalData.addSlaveHost, then waits for the
 * outcome. Unlike the similar pages, it uses its own dismissHandler for the 6-second dialog
 * timeout, and it wires the scan button in onCreate while leaving initView empty. Cancelling the
 * loading dialog sends a scan request with 5 as its last argument. When any of the four registered
 * broadcasts arrives, the timer and dialog are cleared; the page then finishes on success or shows
 * a toast.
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

/**
 * 烟感添加
 */
public class AddSmokeSensorAty extends BaseActivity {
    private Dialog loadingDialog;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper. dismissTask is posted to and removed from this handler only.
     */
    Handler dismissHandler = new Handler();

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanf_btn: {
                // The dialog and its cancel listener are created once and reused for later
                // presses.
                if (loadingDialog == null) {
                    loadingDialog = CustomDialog.createLoadingDialog(context, getString(R.string.text_scanf_device), true, false, true);
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Only a user cancel reaches this listener. dismissTask and
                            // onMyReceive call dismiss(), which does not run it, so they never
                            // send the request with 5.
                            dismissHandler.removeCallbacks(dismissTask);
                            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                                    GlobalData.currentRoom.mRoomId, false, (byte) 5);
                        }
                    });
                }
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId, false, (byte) 0);
                loadingDialog.show();
                // Repeated presses each queue a post. removeCallbacks clears all of them together.
                dismissHandler.postDelayed(dismissTask, 6000);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_somke_sensor_aty);

        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubSetOk");
        filter.addAction("thinkerSubSetFull");
        filter.addAction("thinkerSubSetRepeat");
        filter.addAction("homeMemberSetFail");
        setBroadcastRegister(filter);

        // Wires the button here because initView is empty and onCreate does not call it.
        findViewById(R.id.scanf_btn).setOnClickListener(this);

    }

    @Override
    public void onMyReceive(Intent intent) {
        // Clears the timeout and the dialog for every registered action before branching on the
        // action.
        dismissHandler.removeCallbacks(dismissTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                finish();
                break;
            case "thinkerSubSetFull":
                ToastUtils.showToastResId(context, R.string.text_device_full);
                break;
            case "thinkerSubSetRepeat":
                ToastUtils.showToastResId(context, R.string.text_device_repeat);
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, R.string.text_add_fail);
                break;
        }

    }

    /**
     * Does nothing if the dialog was never built or has already been closed.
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
