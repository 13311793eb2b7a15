/*
 * Drives a scan for a new sub-device through the host, home and room held in GlobalData, and
 * closes the screen on success. initView checks the box and wires the scan button. Each tap sends
 * a scan request with code 0 and the current checkbox state, shows a cancelable loading dialog,
 * and schedules its dismissal after 6000 ms. Cancelling the dialog sends code 5. The first
 * broadcast among the four registered actions closes the dialog and cancels the timeout, then
 * shows a toast for a full, repeat or fail result, or finishes the activity on success.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

/**
 * 添加反馈情景开关
 */
public class AddFeedbackSceneSwitchAty extends BaseActivity {

    /**
     * Built once on the first tap and reused, so only one cancel listener exists.
     */
    private Dialog scanDialog;
    private CheckBox checkBox;

    /**
     * Holds the result of translating a broadcast action before it is acted on.
     */
    private enum HostHintAction {
        OK,    //设置成功
        REPEAT,    //设备重复
        FAIL,    //添加设备失败
        FULL,    //设备已达到上限
        IGNORE    //忽略
    }


    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        RelativeLayout checkLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.checkLayout);
        // 默认勾选
        checkBox = (CheckBox) findViewById(com.npzhijialianhe.thksmart.R.id.checkBox);
        checkBox.setChecked(true);
        // Uses the extra as an ordinal into AddDevType.values(), with 1 when the extra is absent.
        // The sender must pass an index within the enum's range.
        AddDevType devType = AddDevType.values()[getIntent().getIntExtra("devType", 1)];
        TextView textView = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.textView1);

        // This button is the only click source, and onClick matches only its id.
        findViewById(com.npzhijialianhe.thksmart.R.id.fb1_scanf_btn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.fb1_scanf_btn:
                // Later taps skip creation and only resend the start request.
                if (scanDialog == null) {
                    //创建加载提示框
                    scanDialog = CustomDialog.createLoadingDialog(context, getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device),
                            true, false, true);
                    //为对话框添加取消监听器
                    scanDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Removing the timeout first keeps the task from running after the
                            // user has cancelled.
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
                //向主机发送扫描指令，开始扫描开关
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId,
                        checkBox.isChecked(),
                        (byte) 0);
                // The dialog is shown after the request has been sent. Each tap posts one more
                // timeout copy, and a single removeCallbacks call drops them all.
                scanDialog.show();
                //超时后关闭提示框
                handler.postDelayed(dismissDialogTask, 6000);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.aty_large_board_switch_scanf);
        IntentFilter intentFilter = new IntentFilter();
        //主机端添加设备成功
        intentFilter.addAction("thinkerSubSetOk");
        //从机添加客户端数量达到上限
        intentFilter.addAction("thinkerSubSetFull");
        //从机加入了重复的客户端
        intentFilter.addAction("thinkerSubSetRepeat");
        //新增设备失败
        intentFilter.addAction("homeMemberSetFail");
        // The registered actions are exactly the four string cases in onMyReceive.
        setBroadcastRegister(intentFilter);
        initView();
    }


    //关闭加载提示框
    Runnable dismissDialogTask = new Runnable() {
        public void run() {
            // The isShowing check leaves a dialog that a cancel or a broadcast has already closed
            // untouched.
            if (scanDialog != null && scanDialog.isShowing()) {
                scanDialog.dismiss();
            }
        }
    };


    @Override
    public void onMyReceive(Intent intent) {
        //先取消超时任务，再关闭加载弹窗
        handler.removeCallbacks(dismissDialogTask);
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        // For example, thinkerSubSetOk maps to OK and finishes the activity, while
        // homeMemberSetFail maps to FAIL and only shows the failure toast.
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

        // FULL, FAIL and REPEAT keep the screen open so the user can try again. Only OK closes it.
        switch (hintAction) {
            case FULL:
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_full);
                break;
            case FAIL:
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_add_fail);
                break;
            case REPEAT:
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_device_repeat);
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
