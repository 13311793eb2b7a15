/*
 * Shows and drives a floor-heating or fresh-air device from a widget panel, choosing between the
 * two by editHost's sub type (3 means floor heating). initView relabels or rearranges the buttons
 * for the chosen kind and builds a one-element device list holding editHost. It then checks for a
 * matching AC_MANAGE device and paints the current state. Clicks map buttons to numeric keys, and
 * handleControl turns each key into one heating or fresh-air command addressed to editHost's id.
 * setupView repaints the temperature line and two coloured sensor lines, both on start and on each
 * "thinkerSubStateOk" broadcast.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.AirConSpeedType;
import com.gl.AirConState;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.FreshModeType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class CenterHeatingWidgetActivity extends BaseActivity {

    private ImageView itemIcon;
    private TextView itemName;

    private TextView temperatureText, modeText;
    private TextView tempPmText, protectVocText;

    private ImageView windSpeedIcon;

    /**
     * Used only as a presence check in handleControl; commands go to editHost's id, not to this
     * device's id.
     */
    private DeviceInfo acDevice;
    /**
     * Holds only editHost and is passed as the device-list argument of every command.
     */
    private ArrayList<DeviceInfo> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_widget_center_heatng_control);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void initView() {
        itemIcon = findViewById(R.id.item_icon);
        itemName = findViewById(R.id.item_name);
        temperatureText = findViewById(R.id.irlib_tv_temperature);
        modeText = findViewById(R.id.text_mode);
        tempPmText = findViewById(R.id.text_temp_pm);
        protectVocText = findViewById(R.id.text_protet_voc);
        windSpeedIcon = findViewById(R.id.irlib_iv_windspeed);
        Button btnProtect = findViewById(R.id.btn_protect);
        Button btnModeUp = findViewById(R.id.btn_mode_up);
        TextView btnProtectName = findViewById(R.id.btn_protect_name);
        TextView btnModeUpName = findViewById(R.id.btn_mode_up_name);

        // sub type 3: floor heating, otherwise fresh air
        if (GlobalData.editHost.mSubType == 3) {
            // Floor heating keeps the default layout and reuses the protect and mode-up buttons as
            // frost protection and temperature up.
            btnProtect.setBackgroundResource(R.drawable.widget_btn_protext_temp_selector);
            btnModeUp.setBackgroundResource(R.drawable.quick_btn_ac_templus_selector);
            btnProtectName.setText(R.string.text_frost_protection);
            btnModeUpName.setText(R.string.text_tem_up);
        } else {
            // Fresh air shows the mode text and the direction/speed row, then repositions three
            // button groups inside their RelativeLayout parent and hides mode-down.
            modeText.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_dir_speed).setVisibility(View.VISIBLE);
            LinearLayout switchLayout = findViewById(R.id.ll_switch);
            LinearLayout tempPlus = findViewById(R.id.ll_protect);
            LinearLayout tempUp = findViewById(R.id.ll_mode_up);
            // Sizes are given in dp and converted to pixels, so each group is 50 dp wide and 96 dp
            // tall at any screen density.
            int margin30px = DensityUtil.dip2px(context, 30);
            int width50px = DensityUtil.dip2px(context, 50);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width50px, DensityUtil.dip2px(context, 96));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = margin30px;
            // The switch group is vertically centred, 30 dp from the left edge.
            switchLayout.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(width50px, DensityUtil.dip2px(context, 96));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = margin30px;
            // The protect group is vertically centred and pinned to the right edge with a 30 dp
            // margin.
            tempPlus.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(width50px, DensityUtil.dip2px(context, 96));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The mode-up group sits in the exact centre, between the other two.
            tempUp.setLayoutParams(params);

            findViewById(R.id.ll_mode_down).setVisibility(View.GONE);
        }
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(context, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);

        // Both device kinds use the same button ids, so only labels and positions differ; the
        // listeners are the same either way.
        btnProtect.setOnClickListener(this);
        btnModeUp.setOnClickListener(this);
        // btn_speed_downp is given key 4, which handleControl treats as its default branch.
        findViewById(R.id.btn_speed_downp).setOnClickListener(this);
        findViewById(R.id.btn_switch).setOnClickListener(this);
        deviceList = new ArrayList<>();
        deviceList.add(GlobalData.editHost);
        // findAcDevice runs before any click can arrive, because handleControl returns early while
        // acDevice is null.
        findAcDevice();
        setupView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        String action = intent.getAction();
        switch (action) {
            case "thinkerSubStateOk":
                setupView();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each control button is mapped to a numeric key so handleControl can share the null,
        // offline and sub-type checks.
        switch (v.getId()) {
            case R.id.btn_detail:
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            case R.id.btn_switch:
                handleControl(1);
                break;
            case R.id.btn_protect:
                handleControl(2);
                break;
            case R.id.btn_mode_up:
                handleControl(3);
                break;
            case R.id.btn_speed_downp:
                handleControl(4);
                break;
        }
    }

    // key 1: power, 2: frost protection / speed, 3: temperature up / mode, other: temperature down / mode
    private void handleControl(int key) {
        if (acDevice == null) {
            return;
        }
        // State is read on each press, so the next value comes from the last reported state.
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // An offline device blocks every key with a toast.
        if (state.mOnline == DevConnectState.OFFLINE) {
            ToastUtils.showToastResId(context, R.string.text_dev_offline);
            return;
        }
        if (GlobalData.editHost.mSubType == 3) {
            switch (key) {
                case 1:
                    // Toggles power from the reported flag; the display follows only after the
                    // next state broadcast.
                    GlobalData.soLib.airConHandle.heatingPower(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, !state.mPower);
                    break;
                case 2:
                    // Sends the opposite of the reported frost-protection flag.
                    GlobalData.soLib.airConHandle.heatingFrostProtection(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, !state.mHeatingFrostProtection);
                    break;
                case 3:  // up
                    // The heating setpoint stays within 5..90, and no command is sent at a limit:
                    // at 90 the up key does nothing, and at 5 the down branch does nothing.
                    if (state.mHeatingTemperature < 90) {
                        state.mHeatingTemperature++;
                        GlobalData.soLib.airConHandle.heatingTemperature(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, state.mHeatingTemperature);
                    }
                    break;
                default: // down
                    if (state.mHeatingTemperature > 5) {
                        state.mHeatingTemperature--;
                        GlobalData.soLib.airConHandle.heatingTemperature(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, state.mHeatingTemperature);
                    }
                    break;
            }
        } else {
            switch (key) {
                case 1:
                    GlobalData.soLib.airConHandle.freshPower(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, !state.mPower);
                    break;
                case 2:
                    // Fan speed cycles over ordinals 0..2 and wraps, so 2 becomes 0.
                    int speedIndex = state.mFreshSpeed.ordinal();
                    GlobalData.soLib.airConHandle.freshSpeed(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, AirConSpeedType.values()[speedIndex != 2 ? speedIndex + 1 : 0]);
                    break;
                default:
                    // Keys 3 and 4 both land here, so for fresh air the mode-up and speed-down
                    // buttons each advance the mode one step through ordinals 0..5, wrapping 5 to
                    // 0.
                    int modeIndex = state.mFreshMode.ordinal();
                    GlobalData.soLib.airConHandle.freshMode(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, deviceList, FreshModeType.values()[modeIndex != 5 ? modeIndex + 1 : 0]);
                    break;
            }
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
        String strWindMode = getString(R.string.text_irlib_wind_model);
        String strWind;
        // topString starts with the temperature label, gets the value or dashes, and has the unit
        // appended at the end.
        StringBuilder topString = new StringBuilder(getString(R.string.text_irlib_temperature));
        StringBuilder tempPmBuilder = new StringBuilder();
        StringBuilder winTempBuilder = new StringBuilder();
        // The two label strings start as the fresh-air prefixes because their lengths set where
        // the coloured spans begin; the heating branches overwrite them with the label text they
        // actually use.
        String strPm25 = "VOC";
        String strTemp = "PM2.5";
        // When powered on, heating shows its setpoint, sensor reading and frost flag; fresh air
        // shows room temperature, PM2.5, VOC, the fan icon and the mode text.
        if (state.mPower) {
            if (GlobalData.editHost.mSubType == 3) {
                topString.append(state.mHeatingTemperature);
                strTemp = getString(R.string.text_sensor_temperature);
                // There is no space after the colon here, so the span starting at strTemp.length()
                // + 1 colours exactly the value and its unit.
                tempPmBuilder.append(strTemp).append(":").append(state.mHeatingDetectTemperature).append(getString(R.string.text_irlib_temperature_letter));
                strPm25 = getString(R.string.text_frost_protection);
                winTempBuilder.append(strPm25).append(":");
                if (state.mHeatingFrostProtection) {
                    winTempBuilder.append("ON");
                } else {
                    winTempBuilder.append("OFF");
                }
            } else {
                topString.append(state.mRoomTemperature);
                tempPmBuilder.append("PM2.5").append(": ").append(state.mFreshPM25);
                winTempBuilder.append("VOC").append(": ").append(state.mFreshVOC);
                // A speed outside the three cases leaves the previous icon in place.
                switch (state.mFreshSpeed) {
                    case HIGH:
                        windSpeedIcon.setImageResource(R.drawable.irlib_ac_wind_speed3);
                        break;
                    case MEDIUM:
                        windSpeedIcon.setImageResource(R.drawable.irlib_ac_wind_speed2);
                        break;
                    case LOW:
                        windSpeedIcon.setImageResource(R.drawable.irlib_ac_wind_speed1);
                        break;
                }
                // Any mode not listed, power save included, falls to the default text.
                switch (state.mFreshMode) {
                    case AUTO:
                        strWind = strWindMode + getString(R.string.text_ac_mode_auto);
                        break;
                    case STRONG:
                        strWind = strWindMode + getString(R.string.text_strong_air);
                        break;
                    case SMART:
                        strWind = strWindMode + getString(R.string.text_smart_air);
                        break;
                    case EXHAUST:
                        strWind = strWindMode + getString(R.string.text_exhaust_air);
                        break;
                    case EXCHANGE:
                        strWind = strWindMode + getString(R.string.text_change_of_air);
                        break;
                    default:
                        strWind = strWindMode + getString(R.string.text_power_save);
                        break;
                }
                // Only the part after the wind-mode label is coloured: the span runs from
                // strWindMode.length() to the end of the string.
                Spannable spannable = new SpannableString(strWind);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)),
                        strWindMode.length(), strWind.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                modeText.setText(spannable);
            }

        } else {
            // When powered off, the values become dashes, while the fan icon and mode text keep
            // whatever was last drawn.
            topString.append("--");
            if (GlobalData.editHost.mSubType == 3) {
                strTemp = getString(R.string.text_sensor_temperature);
                tempPmBuilder.append(strTemp).append(":").append("--");
                strPm25 = getString(R.string.text_frost_protection);
                winTempBuilder.append(strPm25).append(":").append("--");
            } else {
                tempPmBuilder.append("PM2.5")
                        .append(": --");
                winTempBuilder.append("VOC")
                        .append(": --");
            }
        }
        Spannable tempPmSpannable = new SpannableString(tempPmBuilder.toString());
        Spannable winTempSpannable = new SpannableString(winTempBuilder.toString());
        // Colour starts one past the label length, just after the colon. For "PM2.5: 35" the span
        // is [6, 9), which includes the space; for "VOC: 12" it is [4, 7).
        tempPmSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)), strTemp.length() + 1, tempPmBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        winTempSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)), strPm25.length() + 1, winTempBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit goes on last, so both a real value and the dashes end with it.
        topString.append(getString(R.string.text_irlib_temperature_letter));

        tempPmText.setText(tempPmSpannable);
        protectVocText.setText(winTempSpannable);
        temperatureText.setText(topString.toString());
    }

    /**
     * Same matching rule as the air-conditioner panel: the first SYLAREX AC_MANAGE device with
     * editHost's md5.
     */
    private void findAcDevice() {
        // Scans every device in the current home and keeps only the first match; with no match,
        // acDevice stays null and every key is ignored.
        ArrayList<DeviceInfo> deviceInfos = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo.mMainType == DeviceMainType.SYLAREX
                    && DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.AC_MANAGE
                    && deviceInfo.mMd5.equals(GlobalData.editHost.mMd5)) {
                acDevice = deviceInfo;
                break;
            }
        }
    }
}
