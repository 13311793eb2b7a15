/*
 * Controls a Wi-Fi curtain for the device in GlobalData.editHost. The open and close buttons call
 * curtainCtrl with 0 and 100, stop calls curtainStop, and the seek bar sends its value once the
 * drag ends. The curtain's position percentage is read with getWifiCurtainState, first in
 * refreshView and again on each thinkerSubStateOk broadcast for this device, and it updates both
 * the text and the seek bar. Each command first checks whether the device is offline, which only
 * shows a toast; the command is sent either way.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.SeekBarListenerImpl;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DevConnectState;
import com.npzhijialianhe.thksmart.R;

public class WiFiCurtainControlWidgetActivity extends BaseActivity {

    private Button detailBtn;
    private ImageView itemIcon, openBtn, stopBtn, closeBtn;
    private TextView itemName, progressText;
    private SeekBar curtainProgressBar;

    /**
     * Holds the latest seek bar value; onProgressChanged writes it and onStopTrackingTouch sends
     * it as the target position.
     */
    private int progress;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {

        openBtn = (ImageView) findViewById(R.id.open_btn);
        stopBtn = (ImageView) findViewById(R.id.stop_btn);
        closeBtn = (ImageView) findViewById(R.id.close_btn);

        detailBtn = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        curtainProgressBar = (SeekBar) findViewById(R.id.curtain_progress);

        progressText = (TextView) findViewById(R.id.progress_text);
        TextView textDark = (TextView) findViewById(R.id.text_dark);
        TextView textBright = (TextView) findViewById(R.id.text_bright);

        // The returned state is not used here; each command looks it up again when it checks for
        // offline.
        GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        detailBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        stopBtn.setOnClickListener(this);
        // 窗帘进度
        curtainProgressBar.setOnSeekBarChangeListener(new SeekBarListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int incrementProgress, boolean fromUser) {
                // fromUser is ignored, so the setProgress calls in refreshView and onMyReceive
                // also overwrite progress and the text.
                progress = incrementProgress;
                progressText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("WiFiCurtainControl", "onStopTrackingTouch: ");
                // When the device is offline this only shows the toast; curtainCtrl below still
                // runs.
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                // Sends once, when the finger lifts, rather than on every step of the drag; the
                // int progress is cast to byte for the call.
                GlobalData.soLib.deviceHandle.curtainCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, (byte) progress);
            }
        });
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // Unlike the other panels, this one lets the base class handle the click before the cases
        // below run.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_detail:
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            case R.id.open_btn:
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                // Open uses the same curtainCtrl call as the seek bar, with target 0; close uses
                // 100. That puts both buttons on the same scale as the bar's progress.
                GlobalData.soLib.deviceHandle.curtainCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, (byte) 0);
                break;
            case R.id.stop_btn:
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                // Stop uses its own call instead of a position value, so progress and the seek bar
                // are left unchanged.
                GlobalData.soLib.deviceHandle.curtainStop(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case R.id.close_btn:
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                GlobalData.soLib.deviceHandle.curtainCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, (byte) 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_curtain_control);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "thinkerSubStateOk":

                // If the extra is missing, the id defaults to 0; only broadcasts whose id matches
                // the edited host update the views.
                int deviceId = intent.getIntExtra("deviceId", 0);
                if (deviceId == GlobalData.editHost.mDeviceId) {
                    int percent = GlobalData.soLib.deviceHandle.getWifiCurtainState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                    Log.e("WiFiCurtainControl", "onMyReceive: thinkerSubStateOk   mCurtainState = " + percent);
                    progressText.setText(percent + "%");
                    // setProgress calls onProgressChanged when the value changes, which also
                    // updates the progress field used by the next drag.
                    curtainProgressBar.setProgress(percent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills in the icon and name, then shows the position read from the handle at startup, using
     * the same text and bar updates as the broadcast handler.
     */
    private void refreshView() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
        int percent = GlobalData.soLib.deviceHandle.getWifiCurtainState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        progressText.setText(percent + "%");
        curtainProgressBar.setProgress(percent);
    }

}
