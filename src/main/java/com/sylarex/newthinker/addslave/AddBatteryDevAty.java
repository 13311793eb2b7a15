/*
 * Starts a scan for a new slave device under the host in GlobalData.addSlaveHost and waits for a
 * result broadcast. A tap sends the scan request with 0, shows a cancelable loading dialog and
 * arms dismissTask for 6 seconds; cancelling the dialog disarms it and sends the same request with
 * 5. onMyReceive closes the dialog on any of the four registered actions, finishing on success and
 * showing a toast for the others.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

public class AddBatteryDevAty extends BaseActivity {

    private Dialog loadingDialog;

    @Override
    public void initView() {

        findViewById(R.id.fb1_scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fb1_scanf_btn) {
            // The dialog and its cancel listener are built once and reused on later taps.
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context,
                        getString(R.string.text_scanf_device), true, false, true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // The timeout uses dismiss(), which does not call OnCancelListener, so the
                        // request with 5 is sent only when the user cancels.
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
            // Each tap posts another copy; removeCallbacks drops every pending post of dismissTask
            // at once.
            handler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_battery_scanf);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("thinkerSubSetOk");
        iFilter.addAction("thinkerSubSetFull");
        iFilter.addAction("thinkerSubSetRepeat");
        iFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(iFilter);

        initView();
    }

    Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            if (loadingDialog != null) {

                // On timeout the dialog is only closed; no message is shown and the activity stays
                // open.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void onMyReceive(Intent intent) {
        // Stopped first so a queued timeout cannot run after this result has arrived.
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null)
            loadingDialog.dismiss();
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
