/*
 * Shows a setup guide for one of several sub-device kinds and lets the user scan for that device
 * through the host, home and room held in GlobalData. initView picks the hint text, toolbar title
 * and picture from the devType intent extra, then wires the scan button. A tap sends a scan
 * request with code 0 and the checkbox state, then shows a cancelable loading dialog that a task
 * closes after 6000 ms. Cancelling the dialog sends code 5. The first registered broadcast closes
 * the dialog and maps its action to a toast, or to finish() on success.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

public class AddFB1ScanfAty extends BaseActivity {

    /**
     * Created on the first tap and reused, so its cancel listener is registered only once.
     */
    private Dialog scanDialog;
    private CheckBox checkBox;
    private CommonToolbar toolbar;

    /**
     * Intermediate mapping of the received action. IGNORE stands for any action that is not one of
     * the four registered ones.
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
        toolbar = (CommonToolbar) findViewById(R.id.title);
        RelativeLayout checkLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.checkLayout);
        // 默认勾选
        checkBox = (CheckBox) findViewById(com.npzhijialianhe.thksmart.R.id.checkBox);
        // Checked by default. The box state is read when each request is sent, not stored.
        checkBox.setChecked(true);

        // The extra is used as an ordinal into AddDevType.values(), so the sender must pass a
        // value within the enum's range. With no extra, ordinal 1 is used. The scan request itself
        // does not depend on devType.
        AddDevType devType = AddDevType.values()[getIntent().getIntExtra("devType", 1)];
        TextView textView = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.textView1);
        // Only the screen's text, title and picture vary by kind. Kinds without a case here leave
        // the layout's own text and picture in place and set no title.
        switch (devType) {
            case FeedbackSwitch:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.fb1_scanf_warm_prompt));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_fb1));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.add_img_fb1);
                break;
            case FbSocket:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.feedback_socket_tip));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_feedback_socket));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.socket_add_guide);
                break;
            case IOModel:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_io_guide));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_IO));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.addiotips_m);
                break;
            case CardModule:
                // setText(int) resolves the resource id itself, giving the same result as the
                // getString calls in the other cases.
                textView.setText(com.npzhijialianhe.thksmart.R.string.text_card_module_add_note);
                toolbar.setMainTitle(context.getString(com.npzhijialianhe.thksmart.R.string.text_add_card_module));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.icon_card_module);
                break;
            case FbCurtain:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_curtian_guide));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_slave_curtain));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.add_feekback_curtain_guide);
                break;
            case ACPanel:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_ac_panel_guide));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_slave_acpanel));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.add_feekback_acpanel_guide);
                break;
            case RegulateSwitch:
                textView.setText(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_light_switch_tip));
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_feedback_socket));
                ((ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.imageView1)).setImageResource(com.npzhijialianhe.thksmart.R.drawable.kaiguanfacility_add_pic);
                break;
        }

        // The button is wired after the guide content has been chosen. onClick handles only this
        // id.
        findViewById(com.npzhijialianhe.thksmart.R.id.fb1_scanf_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.npzhijialianhe.thksmart.R.id.fb1_scanf_btn:
                // Building the dialog only while it is null keeps a single cancel listener across
                // taps.
                if (scanDialog == null) {
                    scanDialog = CustomDialog.createLoadingDialog(context, getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), true, false, true);
                    scanDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Drops the pending timeout before sending code 5, because cancelling
                            // has already closed the dialog.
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
                // 添加反馈开关
                GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.addSlaveHost.mDeviceId,
                        GlobalData.currentRoom.mRoomId,
                        checkBox.isChecked(),
                        (byte) 0);
                scanDialog.show();
                // A second tap queues a second copy of the task. removeCallbacks in onCancel or
                // onMyReceive removes every queued copy at once.
                handler.postDelayed(dismissDialogTask, 6000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.aty_fb1_scanf);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("thinkerSubSetFull");
        intentFilter.addAction("thinkerSubSetRepeat");
        intentFilter.addAction("homeMemberSetFail");
        setBroadcastRegister(intentFilter);
        initView();
    }

    Runnable dismissDialogTask = new Runnable() {
        // Skips the dismiss when the dialog is already closed, for example after a cancel.
        public void run() {
            if (scanDialog != null && scanDialog.isShowing()) {
                scanDialog.dismiss();
            }
        }
    };

    @Override
    public void onMyReceive(Intent intent) {
        // Any registered result ends the wait before its action is examined. For example, if
        // thinkerSubSetFull arrives 3 s after the tap, the timeout is dropped, the dialog closes
        // and the full toast appears.
        handler.removeCallbacks(dismissDialogTask);
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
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

        // Only OK finishes the activity. The other results leave the screen open so the user can
        // retry the scan.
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
