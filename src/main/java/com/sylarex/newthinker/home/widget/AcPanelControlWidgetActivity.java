/*
 * Shows and drives the AC panel slave device held in GlobalData.editHost. setupView reads an
 * AcPanelStateInfo from the native library into stateInfo and shows either its temperatures and
 * icons or the power-off panel. Each click first checks that the slave is online, then edits
 * stateInfo in place, redraws, and passes the edited state to LibRcCodeUtil.sendSlaveAcPanel with
 * a command type (0 power, 1 mode, 2 temperature, 3 wind speed). A "thinkerSubStateOk" broadcast,
 * registered in onCreate, runs setupView again and replaces stateInfo with a fresh read from the
 * library.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.AcPanelStateInfo;
import com.gl.DevConnectState;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

public class AcPanelControlWidgetActivity extends BaseActivity {

    private Button detailButton;
    private ImageView itemIcon;
    private TextView itemName;
    private ImageView temUpButton;
    private ImageView temDownButton;
    private ImageView acSwitchButton;
    private ImageView acModeButton;
    private ImageView windSpeedButton;
    private TextView setTemTextView;
    private TextView indoorTemTextView;
    private ImageView windSpeedImage;
    private ImageView modeImage;
    private TextView powerOffPanel;
    /**
     * Shared by setupView and onClick; every refresh swaps in a new object, so edits made by
     * clicks last only until the next read.
     */
    private AcPanelStateInfo stateInfo;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {
        detailButton = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        temUpButton = (ImageView) findViewById(R.id.tem_up_btn);
        temDownButton = (ImageView) findViewById(R.id.tem_down_btn);
        acSwitchButton = (ImageView) findViewById(R.id.ac_switch_btn);
        acModeButton = (ImageView) findViewById(R.id.ac_mode_btn);
        windSpeedButton = (ImageView) findViewById(R.id.wind_speed_btn);
        setTemTextView = (TextView) findViewById(R.id.set_tem_tv);
        indoorTemTextView = (TextView) findViewById(R.id.set_indoor_tem_tv);
        windSpeedImage = (ImageView) findViewById(R.id.wind_speed_img);
        modeImage = (ImageView) findViewById(R.id.mode_img);
        powerOffPanel= (TextView) findViewById(R.id.power_off_panel);

        detailButton.setOnClickListener(this);
        temUpButton.setOnClickListener(this);
        temDownButton.setOnClickListener(this);
        acSwitchButton.setOnClickListener(this);
        acModeButton.setOnClickListener(this);
        windSpeedButton.setOnClickListener(this);

        // Icon and name come from GlobalData.editHost, so it must be set before this activity
        // starts.
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(context, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);

        //刷新面板状态
        setupView();
    }

    /*
    * 刷新面板
    * */
    private void setupView(){
        // Called from initView and from each state broadcast, so the panel always reflects the
        // library's latest state.
        stateInfo = GlobalData.soLib.slaveHandle.getAcPanelState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        if(stateInfo.mPower){
            powerOffPanel.setVisibility(View.GONE);
            setTemTextView.setText(String.valueOf(stateInfo.mTemperature));
            indoorTemTextView.setText(String.valueOf(stateInfo.mRoomTemperature));
            updateModeAndSpeedIcons(stateInfo, modeImage, windSpeedImage);
        }else{
            // Powered off: temperatures show "--" and both icons are cleared, the same steps the
            // power button takes.
            powerOffPanel.setVisibility(View.VISIBLE);
            setTemTextView.setText("--");
            indoorTemTextView.setText("--");
            modeImage.setBackgroundDrawable(null);
            windSpeedImage.setBackgroundDrawable(null);
        }
    }

    /*
    * 更新模式和风速图标
    * */
    public void updateModeAndSpeedIcons(AcPanelStateInfo stateInfo ,ImageView modeImg ,ImageView speedImg){
        // Clearing first means a mode other than 0 or 1, or a speed outside 1 to 3, leaves that
        // icon blank instead of keeping the old one.
        speedImg.setBackgroundDrawable(null);
        modeImg.setBackgroundDrawable(null);
        switch (stateInfo.mMode){
            case 0:	// 制冷
                modeImg.setBackgroundResource(R.drawable.irlib_ac_model_cold);
                break;
            case 1:	//制热
                modeImg.setBackgroundResource(R.drawable.irlib_ac_model_heat);
                break;
        }
        switch (stateInfo.mSpeed){
            case 1:
                speedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed1);
                break;
            case 2:
                speedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed2);
                break;
            case 3:
                speedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Online state is queried on every click rather than cached, so it tracks the device at
        // the moment of the tap.
        SlaveStateInfo slaveInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        if(slaveInfo.mOnline == DevConnectState.OFFLINE){
            // The detail button still works while the device is offline; every other button shows
            // a toast and does nothing.
            if(v.getId() != R.id.btn_detail){
                ToastUtils.showToastResId(context, R.string.text_dev_offline);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.btn_detail:
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            case R.id.tem_up_btn:   //+
                // Temperature, mode and speed buttons do nothing while the panel is off.
                if(!stateInfo.mPower){
                    return;
                }
                // Set temperature stays within 16 to 30: at 29 a press goes to 30 and sends; at 30
                // nothing changes and nothing is sent.
                if(stateInfo.mTemperature < 30){
                    stateInfo.mTemperature++;
                    setTemTextView.setText(String.valueOf(stateInfo.mTemperature));
                    // The last argument is 0 for a step up and 1 for a step down, with command
                    // type 2 for temperature.
                    LibRcCodeUtil.sendSlaveAcPanel(context, stateInfo, slaveInfo, 2, 0);
                }
                break;
            case R.id.tem_down_btn: //-
                if(!stateInfo.mPower){
                    return;
                }
                if(stateInfo.mTemperature > 16){
                    stateInfo.mTemperature--;
                    setTemTextView.setText(String.valueOf(stateInfo.mTemperature));
                    LibRcCodeUtil.sendSlaveAcPanel(context, stateInfo, slaveInfo, 2, 1);
                }
                break;
            case R.id.ac_switch_btn:    //开关机
                // Flips power locally, redraws to match, then sends the new state with command
                // type 0.
                if(stateInfo.mPower){
                    stateInfo.mPower = false;
                    powerOffPanel.setVisibility(View.VISIBLE);
                    setTemTextView.setText("--");
                    indoorTemTextView.setText("--");
                    modeImage.setBackgroundDrawable(null);
                    windSpeedImage.setBackgroundDrawable(null);
                }else{
                    stateInfo.mPower = true;
                    powerOffPanel.setVisibility(View.GONE);
                    setTemTextView.setText(String.valueOf(stateInfo.mTemperature));
                    indoorTemTextView.setText(String.valueOf(stateInfo.mRoomTemperature));
                    updateModeAndSpeedIcons(stateInfo, modeImage, windSpeedImage);
                }
                LibRcCodeUtil.sendSlaveAcPanel(context, stateInfo, slaveInfo, 0, 0);
                break;
            case R.id.ac_mode_btn:  //模式
                if(stateInfo != null){
                    if(!stateInfo.mPower){
                        return;
                    }
                }
                // Toggles between modes 0 and 1; any other stored value becomes 1.
                if(stateInfo.mMode == 1){
                    stateInfo.mMode = 0;
                } else {
                    stateInfo.mMode = 1;
                }
                updateModeAndSpeedIcons(stateInfo, modeImage, windSpeedImage);
                LibRcCodeUtil.sendSlaveAcPanel(context, stateInfo, slaveInfo, 1, 0);
                break;
            case R.id.wind_speed_btn:   //风速
                if(stateInfo != null){
                    if(!stateInfo.mPower){
                        return;
                    }
                }
                // Cycles 1, 2, 3, 1; a stored 0 becomes 1 on the first press.
                if(stateInfo.mSpeed == 3){
                    stateInfo.mSpeed = 1;
                }else{
                    stateInfo.mSpeed++;
                }
                updateModeAndSpeedIcons(stateInfo, modeImage, windSpeedImage);
                LibRcCodeUtil.sendSlaveAcPanel(context, stateInfo, slaveInfo, 3, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_ac_panel_control);
        // The broadcast filter is registered before initView so that refreshes reach setupView
        // once the views exist.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("thinkerSubStateOk");
        setBroadcastRegister(mIntentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        // A state broadcast redraws the panel from the library, replacing any local edits not yet
        // confirmed.
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                setupView();
                break;
            default:
                break;
        }
    }
}
