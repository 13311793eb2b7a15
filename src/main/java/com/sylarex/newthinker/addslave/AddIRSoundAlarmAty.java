/*
 * Starts a sub-device scan on the host in GlobalData.addSlaveHost for the device kind named by the
 * launching intent. initView picks the image, hint and title from the devType extra and wires the
 * scan button. A click sends a scan request, shows a loading dialog and arms a six-second dismiss
 * timer. Replies arrive as broadcasts registered in onCreate and handled by onMyReceive, which
 * stops the timer, closes the dialog and then either finishes or shows a toast.
 */
package com.sylarex.newthinker.addslave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.CustomDialog;
import com.npzhijialianhe.thksmart.R;

public class AddIRSoundAlarmAty extends BaseActivity {
    private CommonToolbar toolbar;
    private TextView hintView;
    /**
     * Created on the first scan click and reused afterwards, so its cancel listener is set only
     * once; it stays null until then, which is why onMyReceive checks it.
     */
    private Dialog loadingDialog;
    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        hintView = findViewById(com.npzhijialianhe.thksmart.R.id.hint);
        // The devType extra is an ordinal of AddDevType, and 15 is used when it is missing. Any
        // value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException here.
        AddDevType type = AddDevType.values()[getIntent().getIntExtra("devType", 15)];
        // Only SoundAlarm gets the sound-alarm image, hint and title; every other device type
        // falls through to the infrared ones.
        switch (type){
            case SoundAlarm:
                findViewById(com.npzhijialianhe.thksmart.R.id.img_sound_alarm).setVisibility(View.VISIBLE);
                hintView.setText(com.npzhijialianhe.thksmart.R.string.text_add_sound_alarm_warm_prompt);
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_sound_alarm));
                break;
            default:
                findViewById(com.npzhijialianhe.thksmart.R.id.img_ir).setVisibility(View.VISIBLE);
                hintView.setText(com.npzhijialianhe.thksmart.R.string.text_add_infrared_warm_prompt);
                toolbar.setMainTitle(getResources().getString(com.npzhijialianhe.thksmart.R.string.text_add_ir));
                break;
        }
        findViewById(com.npzhijialianhe.thksmart.R.id.scanf_btn).setOnClickListener(this);
        // Dereferences GlobalData.addSlaveHost, so it must be set before this screen opens; every
        // scan request reads its mDeviceId too.
        Log.e("AddIRSoundAlarmAty", " name:"+GlobalData.addSlaveHost.mName + " id:"+GlobalData.addSlaveHost.mDeviceId);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == com.npzhijialianhe.thksmart.R.id.scanf_btn){
            if (loadingDialog == null) {
                loadingDialog = CustomDialog.createLoadingDialog(context, getString(com.npzhijialianhe.thksmart.R.string.text_scanf_device), true, false, true);
                // Runs when the user cancels the dialog, not when dismissTask or onMyReceive
                // dismiss it, because Dialog.dismiss does not fire the cancel listener. It stops
                // the pending timer and sends the same scan request with a last argument of 5
                // instead of 0.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        handler.removeCallbacks(dismissTask);
                        GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 5);
                    }
                });
            }
            GlobalData.soLib.thinkerHandle.thinkerScanSlaveReq(GlobalData.currentHome.mHomeId, GlobalData.addSlaveHost.mDeviceId, GlobalData.currentRoom.mRoomId, false, (byte) 0);
            loadingDialog.show();
            // Each click posts another copy of dismissTask. removeCallbacks in onMyReceive and
            // onCancel drops every pending copy, so a reply within 6000 ms leaves none behind. If
            // no reply comes, the dialog just closes and no further request is sent.
            handler.postDelayed(dismissTask, 6000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_infrared_aty);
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
        handler.removeCallbacks(dismissTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                // Only success closes the screen; the fail, repeat and full replies leave it open
                // so the user can scan again.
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
     * Timeout fallback that closes the loading dialog only if it exists and is still showing, so
     * it does nothing after a broadcast has already dismissed it.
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
