/*
 * Shows and drives an infrared-remote air conditioner for GlobalData.editHost. setupView loads an
 * RcStateInfo from the library once, when initView runs, and draws either the power-off panel
 * (mAcPowerState 1) or the temperature and mode, direction and speed icons. Each click changes
 * rcState in place, redraws, and calls sendControlCode with a command type (0 power, 1 mode, 2
 * temperature, 3 speed, 4 direction) and a direction flag. sendControlCode refuses to send when
 * the state has no remote code file (mFileId 0).
 */
package com.sylarex.newthinker.home.widget;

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
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

public class AirControlWidgetActivity extends BaseActivity {
	
	private Button detailButton;
	private ImageView itemIcon;
	private TextView itemName;
	private ImageView temUpButton, temDownButton, temSwitchButton, temModeButton, windDirecButton,
					  windSpeedButton;
	/**
	 * Loaded once by setupView and then changed only by clicks.
	 */
	private RcStateInfo rcState;
	private int lastStepDirection, lastCommandType;
	private TextView temperatureTextView;
	private ImageView dirImage, speedImage, modeImage;

    private TextView powerOffPanel;
	
	/**
	 * Type 1 raises the temperature by one and type 2 lowers it; any other type only redraws.
	 * Range limits are left to the caller.
	 */
	private void adjustTemperature(int type, TextView temperatureTextView) {
		switch (type) {
			case 1:
				rcState.mAcTemperature++;
				break;
			case 2:
				rcState.mAcTemperature--;
				break;
			default:
				break;
		}
		// The unit letter string is appended to the number, e.g. 26 plus the letter.
		temperatureTextView.setText(rcState.mAcTemperature + getString(R.string.text_irlib_temperature_letter));
	}
	
	// 发送控制码
	private void sendControlCode(RcStateInfo rcStateInfo, int type, int way ) {
		// A file id of 0 means no code file is available, so a toast is shown and nothing is sent.
		// The caller has already updated rcState and the display by this point.
		if(rcStateInfo.mFileId == 0){
    		ToastUtils.showToastResId(context,R.string.text_ctr_fail_need_updata);
    		return;
    	}
    	// Sends the whole edited state together with the command type, the current home id, the
    	// host and the direction flag.
    	LibRcCodeUtil.controlAir(context, rcStateInfo, type, GlobalData.currentHome.mHomeId, GlobalData.editHost,way);
	}
	
	private void setupView() {
		itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
		itemName.setText(GlobalData.editHost.mName);
		rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // mAcPowerState 为 1 时显示关机面板
        if(rcState.mAcPowerState == 1){
            // Off state: the temperature shows "--" with the unit, and all three icons are
            // cleared.
            temperatureTextView.setText("--" + getString(R.string.text_irlib_temperature_letter));
            dirImage.setBackgroundDrawable(null);
            speedImage.setBackgroundDrawable(null);
            modeImage.setBackgroundDrawable(null);
            powerOffPanel.setVisibility(View.VISIBLE);
        }else{
            powerOffPanel.setVisibility(View.GONE);
            temperatureTextView.setText(rcState.mAcTemperature + getString(R.string.text_irlib_temperature_letter));
            updateIcons(rcState, modeImage, dirImage, speedImage);
        }
	}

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
		temSwitchButton = (ImageView) findViewById(R.id.tem_switch_btn);
		temModeButton = (ImageView) findViewById(R.id.tem_mode_btn);
		windDirecButton = (ImageView) findViewById(R.id.wind_direc_btn);
		windSpeedButton = (ImageView) findViewById(R.id.wind_speed_btn);
		temperatureTextView = (TextView) findViewById(R.id.irlib_tv_temperature);
		dirImage = (ImageView) findViewById(R.id.irlib_iv_winddir);
		speedImage = (ImageView) findViewById(R.id.irlib_iv_windspeed);
		modeImage = (ImageView) findViewById(R.id.irlib_iv_model);
        powerOffPanel= (TextView) findViewById(R.id.power_off_panel);

		detailButton.setOnClickListener(this);
		temUpButton.setOnClickListener(this);
		temDownButton.setOnClickListener(this);
		temSwitchButton.setOnClickListener(this);
		temModeButton.setOnClickListener(this);
		windDirecButton.setOnClickListener(this);
		windSpeedButton.setOnClickListener(this);
		setupView();
	}

	public void updateIcons(RcStateInfo rcState, ImageView modeIcon, ImageView dirIcon, ImageView speedIcon) {
		// All icons are cleared first, so values outside the handled cases (mode and direction 0
		// to 4, speed 0 to 3) leave that icon blank.
		dirIcon.setBackgroundDrawable(null);
		speedIcon.setBackgroundDrawable(null);
		modeIcon.setBackgroundDrawable(null);
		switch (rcState.mAcMode) {
		case 0:	// 自动
			modeIcon.setBackgroundResource(R.drawable.irlib_ac_model_auto);
			break;
		case 1:	// 制冷
			modeIcon.setBackgroundResource(R.drawable.irlib_ac_model_cold);
			break;
		case 2:	//除湿
			modeIcon.setBackgroundResource(R.drawable.irlib_ac_model_wet);
			break;
		case 3:	//送风
			modeIcon.setBackgroundResource(R.drawable.irlib_ac_model_wind);
			break;
		case 4:	//制热
			modeIcon.setBackgroundResource(R.drawable.irlib_ac_model_heat);
			break;
		}
		switch (rcState.mAcDirection) {
		case 0:	// 自动
			dirIcon.setBackgroundResource(R.drawable.irlib_ac_dir_auto);
			break;
		case 1:
			dirIcon.setBackgroundResource(R.drawable.irlib_ac_dir_1);
			break;
		case 2:
			dirIcon.setBackgroundResource(R.drawable.irlib_ac_dir_2);
			break;
		case 3:
			dirIcon.setBackgroundResource(R.drawable.irlib_ac_dir_3);
			break;
		case 4:
			dirIcon.setBackgroundResource(R.drawable.irlib_ac_dir_4);
			break;
		}
		switch (rcState.mAcSpeed) {
		case 0:	// 自动
			speedIcon.setBackgroundResource(R.drawable.irlib_ac_wind_speed_auto);
			break;
		case 1:
			speedIcon.setBackgroundResource(R.drawable.irlib_ac_wind_speed1);
			break;
		case 2:
			speedIcon.setBackgroundResource(R.drawable.irlib_ac_wind_speed2);
			break;
		case 3:
			speedIcon.setBackgroundResource(R.drawable.irlib_ac_wind_speed3);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tem_up_btn:
			// Every control except power and detail is ignored while the unit is off.
			if(rcState.mAcPowerState == 1){
                return;
            }
			// The temperature changes only below 30, but the command is sent anyway. At 30 the
			// display stays at 30 and type 2 with direction 1 is still sent.
			if(rcState.mAcTemperature < 30){
				adjustTemperature(1, temperatureTextView);
			}
			lastStepDirection = 1;
			lastCommandType = 2;
			sendControlCode(rcState, 2, 1);
			break;
		case R.id.tem_down_btn:
			if(rcState.mAcPowerState == 1){
                return;
            }
			// Same for the lower limit: at 16 the value stays put and type 2 with direction 0 is
			// still sent.
			if(rcState.mAcTemperature > 16){
				adjustTemperature(2, temperatureTextView);
			}
			lastStepDirection = 0;
			lastCommandType = 2;
			sendControlCode(rcState, 2, 0);
			break;
		case R.id.tem_switch_btn:
            // Toggles power: 1 (off) becomes 0 and the values are drawn; 0 becomes 1 and the off
            // panel is shown. The new state is then sent as type 0.
            if(rcState.mAcPowerState == 1){
                powerOffPanel.setVisibility(View.GONE);
                rcState.mAcPowerState = 0;
                temperatureTextView.setText(rcState.mAcTemperature + getString(R.string.text_irlib_temperature_letter));
                updateIcons(rcState, modeImage, dirImage, speedImage);
            }else{
                powerOffPanel.setVisibility(View.VISIBLE);
                rcState.mAcPowerState = 1;
                temperatureTextView.setText("--" + getString(R.string.text_irlib_temperature_letter));
                dirImage.setBackgroundDrawable(null);
                speedImage.setBackgroundDrawable(null);
                modeImage.setBackgroundDrawable(null);
            }
			lastStepDirection = 0;
			lastCommandType = 0;
			sendControlCode(rcState, 0, 0);
			break;
		case R.id.tem_mode_btn:
			if(rcState.mAcPowerState == 1){
                return;
            }
			// Mode cycles 0, 1, 2, 3, 4, 0, matching the five icons in updateIcons.
			if(rcState.mAcMode == 4){
				rcState.mAcMode = 0;
			} else {
				rcState.mAcMode++;
			}
			updateIcons(rcState, modeImage, dirImage, speedImage);
			lastStepDirection = 0;
			lastCommandType = 1;
			sendControlCode(rcState, 1, 0);
			break;
		case R.id.wind_direc_btn:
			if(rcState.mAcPowerState == 1){
                return;
            }
			// Wind direction cycles 0 to 4 and then wraps back to 0 (auto).
			if(rcState.mAcDirection == 4){
				rcState.mAcDirection = 0;
			} else {
				rcState.mAcDirection++;
			}
			updateIcons(rcState, modeImage, dirImage, speedImage);
			lastStepDirection = 0;
			lastCommandType = 4;
			sendControlCode(rcState, 4, 0);
			break;
		case R.id.wind_speed_btn:
			if(rcState.mAcPowerState == 1){
                return;
            }
			// Speed cycles 0, 1, 2, 3, 0, where 0 is the auto icon.
			if(rcState.mAcSpeed == 3){
				rcState.mAcSpeed = 0;
			} else {
				rcState.mAcSpeed++;
			}
			updateIcons(rcState, modeImage, dirImage, speedImage);
			lastStepDirection = 0;
			lastCommandType = 3;
			sendControlCode(rcState, 3, 0);
			break;
		case R.id.btn_detail:
			// Detail is available whatever the power state. It opens the device detail screen and
			// then closes this one with the slide animation.
			DeviceUtils.openDeviceDetail(this, false);
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_air_control);
		// initView runs after setContentView because it looks up the views in this layout and then
		// reads the device state.
		initView();
	}
}
