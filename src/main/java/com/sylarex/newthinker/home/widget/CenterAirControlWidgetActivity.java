/*
 * Shows and drives one air conditioner from a widget panel. initView binds views and listeners and
 * builds a one-element device list holding GlobalData.editHost. It then looks up the matching
 * AC_MANAGE device and paints the panel from the state the library reports for editHost. Later
 * "thinkerSubStateOk" broadcasts repaint through setupView. Each button press reads the current
 * state, derives the next value and sends one command, but onClick never repaints, so the panel
 * changes only when the next state broadcast arrives.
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
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.AirConModeType;
import com.gl.AirConSpeedType;
import com.gl.AirConState;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class CenterAirControlWidgetActivity extends BaseActivity {
    private ImageView itemIcon;
    private TextView itemName;
    private Button detailButton;
    private ImageView temperatureUpButton;
    private ImageView temperatureDownButton;
    private ImageView powerButton;
    private ImageView modeButton;
    private ImageView windSpeedButton;
    private TextView setTemperatureText;
    private TextView roomTemperatureText;
    private ImageView windSpeedImage;
    private ImageView modeImage;
    private TextView powerOffPanel;
    /**
     * Holds only editHost and is passed as the device-list argument of every command sent in
     * onClick.
     */
    private ArrayList<DeviceInfo> deviceList;
    /**
     * Stays null when findAcDevice finds no match, and then every button, the detail button
     * included, does nothing. Commands are addressed to this device's id, while state is read by
     * editHost's id.
     */
    private DeviceInfo acDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_ac_panel_control);
        // Only the sub-device state action is put in the filter, and the filter is handed to the
        // base class; onMyReceive below handles that single action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void initView() {
        detailButton = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        temperatureUpButton = (ImageView) findViewById(R.id.tem_up_btn);
        temperatureDownButton = (ImageView) findViewById(R.id.tem_down_btn);
        powerButton = (ImageView) findViewById(R.id.ac_switch_btn);
        modeButton = (ImageView) findViewById(R.id.ac_mode_btn);
        windSpeedButton = (ImageView) findViewById(R.id.wind_speed_btn);
        setTemperatureText = (TextView) findViewById(R.id.set_tem_tv);
        roomTemperatureText = (TextView) findViewById(R.id.set_indoor_tem_tv);
        windSpeedImage = (ImageView) findViewById(R.id.wind_speed_img);
        modeImage = (ImageView) findViewById(R.id.mode_img);
        powerOffPanel = (TextView) findViewById(R.id.power_off_panel);

        detailButton.setOnClickListener(this);
        temperatureUpButton.setOnClickListener(this);
        temperatureDownButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        windSpeedButton.setOnClickListener(this);
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(context, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);

        deviceList = new ArrayList<>();
        deviceList.add(GlobalData.editHost);

        // findAcDevice runs before any click can arrive, so the null check in onClick sees its
        // result; setupView paints the initial state without waiting for a broadcast.
        findAcDevice();
        setupView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        String action = intent.getAction();
        // Any other action is ignored; only the state broadcast triggers a repaint.
        switch (action) {
            case "thinkerSubStateOk":
                setupView();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (acDevice == null) {
            return;
        }
        // State is read fresh on each click, so the next value comes from the last reported state
        // rather than from what is on screen.
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // The detail button stays usable while the device is offline; every control button stops
        // here with a toast.
        if (state.mOnline == DevConnectState.OFFLINE && v.getId() != R.id.btn_detail) {
            ToastUtils.showToastResId(context, R.string.text_dev_offline);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_detail:
                DeviceUtils.openDeviceDetail(context, false);
                finish();
                break;
            case R.id.tem_up_btn:
                // The setpoint is clamped to 16..30, but the command is still sent at a limit: at
                // 30 the up button sends 30 again.
                if (state.mAirConTemperature < 30) {
                    state.mAirConTemperature++;
                }
                GlobalData.soLib.airConHandle.airConTemperature(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, deviceList, state.mAirConTemperature);
                break;
            case R.id.tem_down_btn:
                if (state.mAirConTemperature > 16) {
                    state.mAirConTemperature--;
                }
                GlobalData.soLib.airConHandle.airConTemperature(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, deviceList, state.mAirConTemperature);
                break;
            case R.id.ac_switch_btn:
                // Sends the opposite of the reported power flag; the overlay and readings switch
                // only after the new state is broadcast back.
                GlobalData.soLib.airConHandle.airConPower(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, deviceList, !state.mPower);
                break;
            case R.id.ac_mode_btn:
                // Cycles the mode by ordinal through 0..3 and wraps, so ordinal 1 becomes 2 and
                // ordinal 3 becomes 0.
                int acMode = state.mAirConMode.ordinal();
                acMode = acMode != 3 ? acMode + 1 : 0;
                GlobalData.soLib.airConHandle.airConMode(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, deviceList, AirConModeType.values()[acMode]);
                break;
            case R.id.wind_speed_btn:
                // Fan speed follows the same cycle over ordinals 0..2, so 2 wraps to 0.
                int acSpeed = state.mAirConSpeed.ordinal();
                acSpeed = acSpeed != 2 ? acSpeed + 1 : 0;
                GlobalData.soLib.airConHandle.airConSpeed(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, deviceList, AirConSpeedType.values()[acSpeed]);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the slide-right-in and dialog-exit animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    private void setupView() {
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // When powered on, the numbers and icons come from the state; a mode or speed not listed
        // in the switches below leaves the previous icon in place.
        if (state.mPower) {
            powerOffPanel.setVisibility(View.GONE);
            setTemperatureText.setText(state.mAirConTemperature + "");
            roomTemperatureText.setText(state.mRoomTemperature + "");

            switch (state.mAirConMode) {
                case COOLING:
                    modeImage.setBackgroundResource(R.drawable.irlib_ac_model_cold);
                    break;
                case HEATING:
                    modeImage.setBackgroundResource(R.drawable.irlib_ac_model_heat);
                    break;
                case AIR_SUPPLY:
                    modeImage.setBackgroundResource(R.drawable.irlib_ac_model_wind);
                    break;
                case DRYING:
                    modeImage.setBackgroundResource(R.drawable.irlib_ac_model_wet);
                    break;
            }

            switch (state.mAirConSpeed) {
                case HIGH:
                    windSpeedImage.setBackgroundResource(R.drawable.irlib_ac_wind_speed3);
                    break;
                case MEDIUM:
                    windSpeedImage.setBackgroundResource(R.drawable.irlib_ac_wind_speed2);
                    break;
                case LOW:
                    windSpeedImage.setBackgroundResource(R.drawable.irlib_ac_wind_speed1);
                    break;
            }
        } else {
            // When powered off, the overlay is shown, the readings are blanked with dashes, and
            // both icons are cleared so no stale mode or speed remains.
            powerOffPanel.setVisibility(View.VISIBLE);
            setTemperatureText.setText("--");
            roomTemperatureText.setText("--");
            modeImage.setBackgroundDrawable(null);
            windSpeedImage.setBackgroundDrawable(null);
        }
    }

    /**
     * Takes the first SYLAREX device whose sub type maps to AC_MANAGE and whose md5 equals
     * editHost's.
     */
    private void findAcDevice() {
        // Scans every device of the current home; the loop stops at the first hit, so later
        // matches are ignored.
        ArrayList<DeviceInfo> deviceInfos = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo.mMainType == DeviceMainType.SYLAREX && DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.AC_MANAGE && deviceInfo.mMd5.equals(GlobalData.editHost.mMd5)) {
                acDevice = deviceInfo;
                break;
            }
        }
    }
}
