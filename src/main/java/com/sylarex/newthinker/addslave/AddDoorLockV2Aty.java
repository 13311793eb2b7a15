/*
 * Lets the user start a lock scan through the host, home and room held in GlobalData, on a screen
 * with no window title and its own layout. Each tap on the scan button sends a scan request with
 * code 0 and the current checkbox state, shows a cancelable loading dialog, and schedules that
 * dialog's dismissal after 6000 ms. Cancelling the dialog sends code 5 and drops the timeout. The
 * first of the four registered broadcasts closes the dialog and cancels the timeout, then shows a
 * toast or, on success, finishes the activity.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

/**
 * 添加门锁
 */
public class AddDoorLockV2Aty extends BaseActivity {

    /**
     * Created on the first tap and kept for later taps, so only one cancel listener is ever
     * attached.
     */
    private Dialog scanDialog;
    private CheckBox checkBox;
    private CommonToolbar toolbar;

    /**
     * Holds the result of mapping an incoming action string. Any action other than the four
     * registered ones becomes IGNORE and is not acted on.
     */
    private enum HostHintAction {
        OK,
        REPEAT,
        FAIL,
        FULL,
        IGNORE
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        toolbar.setMainTitle(getResources().getString(R.string.text_add_door_lock));
        findViewById(R.id.scanf_btn).setOnClickListener(this);
        RelativeLayout checkLayout = (RelativeLayout) findViewById(R.id.checkLayout);
        // 默认勾选
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        // Defaults to checked. isChecked() is read at each send, so toggling the box between a
        // start and a cancel changes the value the cancel sends.
        checkBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanf_btn:
                // Later taps skip this block and reuse the existing dialog and listener.
                if (scanDialog == null) {
                    scanDialog = CustomDialog.createLoadingDialog(context, getString(R.string.text_scanf_device), true, false, true);
                    scanDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Removing the timeout here keeps the task from acting on a dialog
                            // that the cancel has already closed.
                            handler.removeCallbacks(dismissDialogTask);
                            //停止扫描
                            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(
                                    GlobalData.currentHome.mHomeId,
                                    GlobalData.addSlaveHost.mDeviceId,
                                    GlobalData.currentRoom.mRoomId,
                                    checkBox.isChecked(),
                                    (byte) 5);
                        }
                    });
                }
                // 添加门锁
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId,
                        checkBox.isChecked(),
                        (byte) 0);
                // The start request sends code 0 with the checkbox state, as the cancel path does.
                // Each tap queues another 6000 ms timeout.
                scanDialog.show();
                // Every queued copy of the task stays pending until the timeout fires, a cancel
                // happens, or a broadcast arrives. removeCallbacks drops all of them in one call.
                handler.postDelayed(dismissDialogTask, 6000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // setContentView. Requesting a feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题部分

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doorlock_v2_aty);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("thinkerSubSetFull");
        intentFilter.addAction("thinkerSubSetRepeat");
        intentFilter.addAction("homeMemberSetFail");
        // The registered actions match the four string cases in onMyReceive.
        setBroadcastRegister(intentFilter);
        initView();
    }

    // 超时关闭扫描提示框
    Runnable dismissDialogTask = new Runnable() {
        public void run() {
            // Does nothing when the dialog has already been closed by a cancel or a broadcast.
            if (scanDialog != null && scanDialog.isShowing()) {
                scanDialog.dismiss();
            }
        }
    };

    @Override
    public void onMyReceive(Intent intent) {
        // The timeout is removed before the dismiss, so a result that arrives within 6000 ms wins
        // and the task never runs.
        handler.removeCallbacks(dismissDialogTask);
        if (scanDialog != null) scanDialog.dismiss();
        String action = intent.getAction();

        HostHintAction hintAction;
        switch (action) {
            case "thinkerSubSetOk":
                hintAction = HostHintAction.OK;
                break;
            case "thinkerSubSetRepeat":
                hintAction = HostHintAction.REPEAT;
                break;
            case "homeMemberSetFail":
                hintAction = HostHintAction.FAIL;
                break;
            case "thinkerSubSetFull":
                hintAction = HostHintAction.FULL;
                break;
            default:
                hintAction = HostHintAction.IGNORE;
                break;
        }

        // Success finishes the activity. FULL, FAIL and REPEAT each show a toast and leave the
        // screen open for another scan.
        switch (hintAction) {
            case FULL:
                ToastUtils.showToastResId(context, R.string.text_device_full);
                break;
            case FAIL:
                ToastUtils.showToastResId(context, R.string.text_add_fail);
                break;
            case REPEAT:
                ToastUtils.showToastResId(context, R.string.text_device_repeat);
                break;
            case OK:
                finish();
                break;
            case IGNORE:
            default:
                break;
        }
    }
}
