/*
 * Shows and controls one floor-heating or fresh-air unit taken from GlobalData.editHost, choosing
 * the variant by sub-type 3 versus every other sub-type. bindView picks the layout variant, wires
 * four buttons to this fragment, looks up the matching management device and sets the toolbar.
 * initData then reads the unit's AirConState and fills the temperature, sensor and mode texts.
 * Clicks go from onClick to handleControlClick, which reads state from the management device found
 * in bindView and sends a toggled or stepped value, passing the one-element list that holds the
 * edited host; with no matching management device, clicks do nothing.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.AirConSpeedType;
import com.gl.AirConState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.FreshModeType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

/**
 * Fragment for one edited host. Sub-type 3 gets the heating controls and every other sub-type gets
 * the fresh-air controls.
 */
@SuppressLint("ValidFragment")
public class HeatingAndFreshCtrBtnFrg extends BaseFragment {
    private CommonToolbar toolbar;

    /**
     * Holds only GlobalData.editHost, filled in bindView; every control call passes it as the list
     * of target units.
     */
    private ArrayList<DeviceInfo> acDeviceList;
    private TextView temperatureText;
    private TextView modeText;
    private TextView pmText;
    private TextView vocProtectText;
    private ImageView windSpeedImage;

    /**
     * Management device whose mMd5 matches the edited host; it stays null when none is found, and
     * then handleControlClick ignores every button press.
     */
    private DeviceInfo acManageDevice;

    public HeatingAndFreshCtrBtnFrg() {

    }
    public HeatingAndFreshCtrBtnFrg(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.slave_heating_ctr_btn_layout, null);
        return view;
    }

    @Override
    protected void bindView(View view) {
        temperatureText = (TextView) view.findViewById(R.id.irlib_tv_temperature);
        modeText = (TextView) view.findViewById(R.id.text_mode);
        pmText = (TextView) view.findViewById(R.id.text_temp_pm);
        vocProtectText = (TextView) view.findViewById(R.id.text_protet_voc);
        windSpeedImage = (ImageView) view.findViewById(R.id.irlib_iv_windspeed);
        Button protectBtn = (Button) view.findViewById(R.id.btn_protect);
        Button modeUpBtn = (Button) view.findViewById(R.id.btn_mode_up);
        TextView protectName = (TextView) view.findViewById(R.id.btn_protect_name);
        TextView modeUpNmae = (TextView) view.findViewById(R.id.btn_mode_up_name);
        // Sub-type 3 keeps the layout's own button arrangement and only swaps the icons and labels
        // to frost protection and temperature up.
        if (GlobalData.editHost.mSubType == 3) {
            protectBtn.setBackgroundResource(R.drawable.ilib_btn_protext_temp_selector);
            modeUpBtn.setBackgroundResource(R.drawable.ilib_btn_tv_dir_up);
            protectName.setText(R.string.text_frost_protection);
            modeUpNmae.setText(R.string.text_tem_up);
        } else {
            // Other sub-types show the mode line and speed row, hide the mode-down group and
            // rebuild the other three groups as 65x96 dp boxes: power 30 dp from the left, protect
            // 30 dp from the right, mode-up centred.
            modeText.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_dir_speed).setVisibility(View.VISIBLE);
            LinearLayout pwLayout = (LinearLayout) view.findViewById(R.id.ll_switch);
            LinearLayout protectLayout = (LinearLayout) view.findViewById(R.id.ll_protect);
            LinearLayout upLayout = (LinearLayout) view.findViewById(R.id.ll_mode_up);

            // 将layout重新排列
            RelativeLayout.LayoutParams pwParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 65), DensityUtil.dip2px(activity, 96));
            pwParams.addRule(RelativeLayout.CENTER_VERTICAL);
            pwParams.leftMargin = DensityUtil.dip2px(activity, 30);
            pwLayout.setLayoutParams(pwParams);

            RelativeLayout.LayoutParams protectParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 65), DensityUtil.dip2px(activity, 96));
            protectParams.addRule(RelativeLayout.CENTER_VERTICAL);
            protectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            protectParams.rightMargin = DensityUtil.dip2px(activity, 30);
            protectLayout.setLayoutParams(protectParams);

            RelativeLayout.LayoutParams upParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 65), DensityUtil.dip2px(activity, 96));
            upParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            upLayout.setLayoutParams(upParams);
            view.findViewById(R.id.ll_mode_down).setVisibility(View.GONE);
        }
        // All four buttons route to onClick; the speed button's id has no case of its own in
        // handleControlClick and lands in the default branch of either variant.
        protectBtn.setOnClickListener(this);
        modeUpBtn.setOnClickListener(this);
        view.findViewById(R.id.btn_speed_downp).setOnClickListener(this);
        view.findViewById(R.id.btn_switch).setOnClickListener(this);

        // Must run before any click can act, since handleControlClick returns early while
        // acManageDevice is null.
        findAcManageDevice();
        acDeviceList = new ArrayList<>();
        acDeviceList.add(GlobalData.editHost);
        // After a recreate the no-arg constructor leaves the toolbar null; the host's is used.
        if (toolbar == null) {
            toolbar = activity.findViewById(R.id.title);
        }
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // this remote has no settings: the key screen's settings image stays hidden
        toolbar.setRightImgVisible(false);
    }

    @Override
    public void initData() {
        // State is read here by the edited host's own device id, whereas handleControlClick reads
        // it by the management device's id.
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        StringBuilder tempSb = new StringBuilder();
        tempSb.append(getString(R.string.text_irlib_temperature));


        StringBuilder pmSb = new StringBuilder();
        StringBuilder centSb =  new StringBuilder();
        boolean power = state.mPower;
        // pmName and centName give the label length; that length plus one marks where the coloured
        // value starts. The fresh-air path keeps these defaults because it writes the same labels
        // literally.
        String pmName = "PM2.5";
        String centName = "VOC";
        // With power off every value becomes "--"; the mode text and the speed image keep whatever
        // they showed before.
        if (!power) {
            tempSb.append("--");
            if (GlobalData.editHost.mSubType == 3) {
                pmName = getString(R.string.text_sensor_temperature);
                pmSb.append(pmName).append(":").append("--");
                centName = getString(R.string.text_frost_protection);
                centSb.append(centName).append(":").append("--");
            } else {
                pmSb.append("PM2.5").append(": ").append("--");
                centSb.append("VOC").append(": ").append("--");
            }
        } else {
            if (GlobalData.editHost.mSubType == 3) {// 地暖
                // Example: heating on with set temperature 22 and sensor reading 21 gives the
                // temperature label plus 22 and the sensor label plus ":21", each followed by the
                // temperature letter.
                tempSb.append(state.mHeatingTemperature);
                pmName = getString(R.string.text_sensor_temperature);
                pmSb.append(pmName).append(":").append(state.mHeatingDetectTemperature).append(getString(R.string.text_irlib_temperature_letter));
                centName = getString(R.string.text_frost_protection);
                centSb.append(centName).append(":").append(state.mHeatingFrostProtection ? "ON" : "OFF");
            } else {
                tempSb.append(state.mRoomTemperature);

                pmSb.append("PM2.5").append(": ").append(state.mFreshPM25);
                centSb.append("VOC").append(": ").append(state.mFreshVOC);
                // Only the three listed speeds change the image; any other value leaves the
                // previous icon in place.
                switch (state.mFreshSpeed) {
                    case LOW:
                        windSpeedImage.setImageResource(R.drawable.irlib_ac_wind_speed1);
                        break;
                    case MEDIUM:
                        windSpeedImage.setImageResource(R.drawable.irlib_ac_wind_speed2);
                        break;
                    case HIGH:
                        windSpeedImage.setImageResource(R.drawable.irlib_ac_wind_speed3);
                        break;
                }

                String showStr = getString(R.string.text_irlib_wind_model);
                // The default branch sits mid-switch but still only catches modes that are not
                // listed, so each of those shows the power-save label.
                switch (state.mFreshMode) {
                    case AUTO:
                        showStr += getString(R.string.text_ac_mode_auto);
                        break;
                    case SMART:
                        showStr += getString(R.string.text_smart_air);
                        break;
                    default:
                        showStr += getString(R.string.text_power_save);
                        break;
                    case STRONG:
                        showStr += getString(R.string.text_strong_air);
                        break;
                    case EXCHANGE:
                        showStr += getString(R.string.text_change_of_air);
                        break;
                    case EXHAUST:
                        showStr += getString(R.string.text_exhaust_air);
                        break;
                }

                Spannable modeSpan = new SpannableString(showStr);
                // Colours only the mode name, starting right after the wind-model label.
                modeSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)), getString(R.string.text_irlib_wind_model).length(), showStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                modeText.setText(modeSpan);
            }
        }
        Spannable pmSpan = new SpannableString(pmSb.toString());
        Spannable centSpan = new SpannableString(centSb.toString());
        // Example: "PM2.5: 35" has pmName length 5, so colouring runs from index 6 (the space) to
        // 9 and tints " 35". The heating texts use ":" with no space, so index length+1 is the
        // first value character.
        pmSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)), pmName.length() + 1, pmSb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_sel)), centName.length() + 1, centSb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit letter is appended after the spans are built and only goes into the plain
        // temperature text.
        tempSb.append(getString(R.string.text_irlib_temperature_letter));
        pmText.setText(pmSpan);
        vocProtectText.setText(centSpan);
        temperatureText.setText(tempSb.toString());

    }

    @Override
    public void onClick(View v) {
        // Button ids map to action codes: switch 1, protect 2, mode-up 3, speed 4.
        switch (v.getId()) {
            case R.id.btn_protect:
                handleControlClick(2);
                break;
            case R.id.btn_switch:// 开关控制
                handleControlClick(1);
                break;
            case R.id.btn_speed_downp:// 地暖温度减 / 新风模式切换
                handleControlClick(4);
                break;
            case R.id.btn_mode_up:
                handleControlClick(3);
                break;
        }
    }

    private void findAcManageDevice() {
        // Scans every device of the current home and keeps the first one that has main type
        // SYLAREX, a sub-type that DeviceUtils maps to AC_MANAGE, and the same mMd5 as the edited
        // host.
        ArrayList<DeviceInfo> list = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : list) {
            if (info.mMainType == DeviceMainType.SYLAREX
                    && DeviceUtils.indexToDevType(info.mSubType) ==GlDevType.AC_MANAGE) {
                if (info.mMd5.equals(GlobalData.editHost.mMd5)) {
                    acManageDevice = info;
                    return;
                }
            }

        }
    }

    /**
     * 处理新风，地暖的操作
     * @param type 1，电源；地暖：2，防冻保护， 3，温度增加， 其他，温度减；新风：2，风量切换， 其他，模式切换
     */
    private void handleControlClick(int type) {
        if (acManageDevice == null) {
            return;
        }
        // State is fetched again on each click, so the toggled or stepped value starts from the
        // device's latest reported state.
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId);
        if (GlobalData.editHost.mSubType == 3) {// 地暖
            switch (type) {
                case 1:
                    // Power and frost protection are each sent as the inverse of the current
                    // state.
                    boolean newPower = state.mPower ? false : true;
                    Log.e("HeatingAndFreshCtr", " power:" + newPower);
                    GlobalData.soLib.airConHandle.heatingPower(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, newPower);
                    break;
                case 2:
                    boolean frost = state.mHeatingFrostProtection ? false : true;
                    GlobalData.soLib.airConHandle.heatingFrostProtection(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, frost);
                    break;
                case 3:
                    // Sends one above the current set temperature, so the highest value ever
                    // sent is 90. The prefix increment also writes the new value back into the
                    // state object.
                    if (state.mHeatingTemperature < 90)
                        GlobalData.soLib.airConHandle.heatingTemperature(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, ++state.mHeatingTemperature);
                    break;
                default:
                    // Lowers the set temperature by one only while it is above 5, so 5 is the
                    // lowest value sent: 6 sends 5, and 5 sends nothing. Like the increment, the
                    // prefix decrement writes back into state.
                    if (state.mHeatingTemperature > 5)
                        GlobalData.soLib.airConHandle.heatingTemperature(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, --state.mHeatingTemperature);
                    break;
            }
        } else {// 新风
            switch (type) {
                case 1:
                    boolean newPower = state.mPower ? false : true;
                    GlobalData.soLib.airConHandle.freshPower(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, newPower);
                    break;
                case 2:
                    // Steps to the next speed by ordinal and wraps index 3 back to 0: ordinal 0
                    // sends values()[1], and ordinal 2 sends values()[0].
                    int speedVal = (state.mFreshSpeed.ordinal() + 1);
                    if (speedVal == 3) {
                        speedVal = 0;
                    }
                    GlobalData.soLib.airConHandle.freshSpeed(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, AirConSpeedType.values()[speedVal]);
                    break;
                default:
                    // Steps to the next mode by ordinal and wraps 6 back to values()[0]. Both the
                    // mode-up code 3 and the speed code 4 reach this branch, because the fresh-air
                    // switch has no case 3.
                    int modeVal = (state.mFreshMode.ordinal() + 1);
                    if (modeVal == 6) {
                        modeVal = 0;
                    }
                    GlobalData.soLib.airConHandle.freshMode(GlobalData.currentHome.mHomeId, acManageDevice.mDeviceId, acDeviceList, FreshModeType.values()[modeVal]);
                    break;
            }
        }
    }
}
