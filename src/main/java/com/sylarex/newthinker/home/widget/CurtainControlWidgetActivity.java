/*
 * Shows a small control panel for the device in GlobalData.editHost, which is handled either as a
 * dimmer switch or as a curtain. initView reads the device state once, adapts the layout to the
 * device type and wires the buttons and slider. onCreate must set the layout and register for the
 * "thinkerSubStateOk" broadcast first. Button presses and slider releases send requests through
 * GlobalData.soLib. Each broadcast re-reads the state and redraws the percentage and the slider,
 * plus the on/off button for dimmers, while the slaveState and progress fields are shared by the
 * listeners and the broadcast handler.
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
import com.gl.LightSwitchState;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

public class CurtainControlWidgetActivity extends BaseActivity {

    private ImageView openButton, stopButton, closeButton;
    private Button detailButton;
    private ImageView itemIcon;
    private TextView itemName;
    private SeekBar curtainProgress;
    private TextView progressText;
    /**
     * Last slider value seen by onProgressChanged; the slider release and the dimmer stop button
     * send it. SeekBar also reports changes made with setProgress, so it follows broadcast
     * refreshes and not only drags.
     */
    private int progress;
    /**
     * Snapshot of the device state, read in initView and replaced on every state broadcast; the
     * button handlers check its online flag and brightness, so they act on the last received
     * state.
     */
    private SlaveStateInfo slaveState;
    /**
     * Bound only when the device is a dimmer switch; every use of it sits in a dimmer-only branch,
     * so for curtains it stays null.
     */
    private TextView stopText;
    private TextView darkText, brightText;

    /**
     * Fills the header, then sets the label and slider from the brightness for a dimmer switch or
     * from the curtain position otherwise; e.g. mCurLight 40 shows "40%" and moves the slider to
     * 40.
     */
    private void refreshDisplay() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
        //设备类型是调光开关
        if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
            progressText.setText(slaveState.mCurLight + "%");
            curtainProgress.setProgress(slaveState.mCurLight);
        } else {
            progressText.setText(slaveState.mCurtainState + "%");
            curtainProgress.setProgress(slaveState.mCurtainState);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close uses these slide and exit animations instead of
        // the default transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {
        openButton = findViewById(R.id.open_btn);
        stopButton = findViewById(R.id.stop_btn);
        closeButton = findViewById(R.id.close_btn);
        detailButton = findViewById(R.id.btn_detail);
        itemIcon = findViewById(R.id.item_icon);
        itemName = findViewById(R.id.item_name);
        curtainProgress = findViewById(R.id.curtain_progress);
        progressText = findViewById(R.id.progress_text);
        darkText = findViewById(R.id.text_dark);
        brightText = findViewById(R.id.text_bright);
        // Needs GlobalData.currentHome and editHost set before this activity starts; the state
        // read here drives the layout choices below and the refreshDisplay call at the end.
        slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
            Log.e("CurtainControlWidgetAct", "LIGHT_SWITCH");
            stopText = findViewById(R.id.stop_tv);
            // For a dimmer the panel becomes a brightness control: the dark/bright labels appear,
            // the open and close rows are hidden but keep their space (INVISIBLE, not GONE), and
            // the middle button becomes an on/off toggle.
            darkText.setVisibility(View.VISIBLE);
            brightText.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_cur_open).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_cur_close).setVisibility(View.INVISIBLE);
            // A brightness of 0 shows the off icon and close text; any other value shows the on
            // icon.
            if (slaveState.mCurLight == 0) {
                stopText.setText(R.string.text_curtain_close);
                stopButton.setImageResource(R.drawable.ui_icon_light_off_sel);
            } else {
                stopText.setText(R.string.text_curtain_open);
                stopButton.setImageResource(R.drawable.ui_icon_light_on_sel);
            }
        } else {
            stopButton.setImageResource(R.drawable.quick_btn_curtain_stop_selector);
        }
        detailButton.setOnClickListener(CurtainControlWidgetActivity.this);
        openButton.setOnClickListener(CurtainControlWidgetActivity.this);
        closeButton.setOnClickListener(CurtainControlWidgetActivity.this);
        stopButton.setOnClickListener(CurtainControlWidgetActivity.this);

        // Dragging only updates the label; the request is sent once, on release, with the last
        // value, so a drag from 20 to 75 sends a single request carrying 75.
        curtainProgress.setOnSeekBarChangeListener(new SeekBarListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress = value;
                progressText.setText(progress + "%");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("CurtainControlWidgetAct", "onStopTrackingTouch: ");
                // Reads a fresh state here rather than slaveState, but only to warn about an
                // offline device; the request below is sent whether or not the toast appears.
                SlaveStateInfo stateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                if (stateInfo.mOnline == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                //设备类型是调光开关
                if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
                    // Dimmers get the level inside a LightSwitchState whose first two flags are
                    // false and true; curtains get the value narrowed to a byte, which keeps
                    // values up to 127 unchanged.
                    LightSwitchState state = new LightSwitchState(false, true, progress);
                    GlobalData.soLib.slaveControl.ctrlLightSwitchReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, state);
                } else {
                    GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, (byte)progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs last so the slider and label show slaveState once every view and listener is in
        // place; its setProgress call also updates progress through the listener above.
        refreshDisplay();
    }

    /**
     * Handles the clicks registered in initView. Each device command first warns if the cached
     * slaveState is offline and then sends anyway; the warning never blocks the request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_detail:
                //跳转到设备详情
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            // Curtain open sends position 0 and close sends 100; these fixed values bypass the
            // slider and leave progress unchanged.
            case R.id.open_btn:
                if (slaveState.mOnline == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId,
                        (byte) 0);
                break;
            case R.id.close_btn:
                if (slaveState.mOnline == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId,
                        (byte) 100);
                break;
            case R.id.stop_btn:
                if (slaveState.mOnline == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                }
                //设备类型是调光开关
                if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
                    // The stop button toggles for a dimmer: the second flag is true when the
                    // cached brightness is 0 and false otherwise, and progress supplies the level.
                    // For a curtain it sends the fixed value -16.
                    LightSwitchState state;
                    if (slaveState.mCurLight == 0) {
                        state = new LightSwitchState(true, true, progress);
                    } else {
                        state = new LightSwitchState(true, false, progress);
                    }
                    GlobalData.soLib.slaveControl.ctrlLightSwitchReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, state);
                } else {
                    GlobalData.soLib.thinkerHandle.thinkerCtrlCurtainReq(
                            GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId,
                            (byte) -16);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_curtain_control);
        // 注册设备状态广播
        IntentFilter filter = new IntentFilter();
        // The broadcast is registered before initView, and initView comes after setContentView
        // because it looks up views in this layout.
        filter.addAction("thinkerSubStateOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            //刷新设备状态
            case "thinkerSubStateOk":
                //更新最新状态
                slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                //设备类型是调光开关
                if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
                    // Mirrors refreshDisplay plus the on/off toggle from initView, so a brightness
                    // change made elsewhere also flips the button icon and text.
                    progressText.setText(slaveState.mCurLight + "%");
                    curtainProgress.setProgress(slaveState.mCurLight);
                    if (slaveState.mCurLight == 0) {
                        stopText.setText(R.string.text_curtain_close);
                        stopButton.setImageResource(R.drawable.ui_icon_light_off_sel);
                    } else {
                        stopText.setText(R.string.text_curtain_open);
                        stopButton.setImageResource(R.drawable.ui_icon_light_on_sel);
                    }
                } else {
                    // Curtain values above 100 are ignored and leave the display as it was; e.g.
                    // 100 shows "100%" but 101 returns before touching any view.
                    if (slaveState.mCurtainState > 100) {
                        return;
                    }
                    progressText.setText(slaveState.mCurtainState + "%");
                    curtainProgress.setProgress(slaveState.mCurtainState);
                }
                break;
            default:
                break;
        }
    }

}
