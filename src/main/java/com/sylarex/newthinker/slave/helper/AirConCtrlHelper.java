/*
 * Drives a panel of category icons and up to six choice slots. Pressing a category calls show,
 * which records it in category, fills the slot icons and captions from iconsOf and namesOf, and
 * hides unused slots; the temperature readout and the OK button appear only for TEMP. A slot click
 * goes through real, which ignores slots beyond the current category, and then choice either
 * builds the control or, for TEMP, steps the temperature. The overloads that take devices and a
 * home pass the result through apply. category and temperature are shared between these calls, so
 * a slot or OK press only means something after a category has been shown.
 */
package com.sylarex.newthinker.slave.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.AcManageCtrlInfo;
import com.gl.AcManageCtrlType;
import com.gl.AirConModeType;
import com.gl.AirConSpeedType;
import com.gl.DeviceInfo;
import com.gl.FreshModeType;
import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Control panel of the central air-conditioning slaves (layout temp_center_air_layout), for cooling
 * (ctrType 0), fresh air (1) or floor heating (2). A category icon (power, temperature, mode, speed)
 * shows up to six choices; a choice, or OK for a temperature, becomes an AcManageCtrlInfo. With a
 * host (GlobalData.editHost of an AC manager) it is sent at once to the selected slaves through
 * airConHandle; without one (a scene action) it is only returned.
 */
public class AirConCtrlHelper {
    /**
     * NONE shows no choices. POWER to SPEED are the values that iconsOf and namesOf switch on.
     */
    private static final int NONE = -1, POWER = 0, TEMP = 1, MODE = 2, SPEED = 3;
    /**
     * Slot i uses REAL_ICONS[i] and CAPTIONS[i]. Six slots fit the largest category, the six
     * fresh-air modes.
     */
    private static final int[] REAL_ICONS = {R.id.real_ctr_icon1, R.id.real_ctr_icon2, R.id.real_ctr_icon3,
            R.id.real_ctr_icon4, R.id.real_ctr_icon5, R.id.real_ctr_icon6};
    private static final int[] CAPTIONS = {R.id.real_ctr_text1, R.id.real_ctr_text2, R.id.real_ctr_text3,
            R.id.real_ctr_text4, R.id.real_ctr_text5, R.id.real_ctr_text6};

    private final SuperBaseActivity activity;
    /**
     * May be null. When it is, apply returns the control without sending anything.
     */
    private final DeviceInfo host;
    private final byte ctrType;
    private final View realPanel;
    private final TextView tempText;
    /**
     * The category currently shown. choice and onOkClick both read it.
     */
    private int category = NONE;
    /**
     * Kept between category switches and only moved by the down and up choices. It starts at 20
     * for floor heating (ctrType 2) and at 26 otherwise.
     */
    private int temperature;

    public AirConCtrlHelper(SuperBaseActivity activity, View.OnClickListener listener, DeviceInfo host, byte ctrType) {
        this.activity = activity;
        this.host = host;
        this.ctrType = ctrType;
        temperature = ctrType == 2 ? 20 : 26;
        realPanel = activity.findViewById(R.id.real_ctr_layout);
        tempText = (TextView) activity.findViewById(R.id.temp_value_text);
        // The category icons, OK and back all share the caller's listener.
        int[] categories = {R.id.switch_icon, R.id.temp_icon, R.id.mode_icom, R.id.speed_icon, R.id.text_btn_ok, R.id.text_btn_back};
        for (int id : categories) {
            // Any of these ids missing from the layout makes this call throw.
            activity.findViewById(id).setOnClickListener(listener);
        }
        for (int id : REAL_ICONS) {
            activity.findViewById(id).setOnClickListener(listener);
        }
        // Fresh air (1) hides the temperature icon, and floor heating (2) hides mode and speed.
        activity.findViewById(R.id.temp_icon).setVisibility(ctrType == 1 ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.mode_icom).setVisibility(ctrType == 2 ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.speed_icon).setVisibility(ctrType == 2 ? View.GONE : View.VISIBLE);
        // Starts with the choice row hidden.
        show(NONE);
    }

    /** Icons of the choices of one category; an empty list hides the choice row. */
    private int[] iconsOf(int which) {
        switch (which) {
            case POWER:
                return new int[]{R.drawable.poweron_icon, R.drawable.poweroff_icon};
            case TEMP:
                return new int[]{R.drawable.ui_icon_down_shortcut, R.drawable.ui_icon_up_shortcut};
            case MODE:
                // Fresh air has six modes and the others have four. Each order must match the one
                // choice maps indices to: FreshModeType values, or the four-entry modes array.
                return ctrType == 1
                        ? new int[]{R.drawable.ui_icon_automaticmode_shortcut, R.drawable.ui_icon_fresh_shotcut,
                        R.drawable.ui_icon_wind_shortcut, R.drawable.ui_icon_mode2_shortcut,
                        R.drawable.ui_icon_windclass_shortcut, R.drawable.ui_icon_power_save_shotcut}
                        : new int[]{R.drawable.irlib_ac_model_cold, R.drawable.irlib_ac_model_heat,
                        R.drawable.irlib_ac_model_wind, R.drawable.irlib_ac_model_wet};
            case SPEED:
                return new int[]{R.drawable.irlib_ac_wind_speed1, R.drawable.irlib_ac_wind_speed2, R.drawable.irlib_ac_wind_speed3};
            default:
                return new int[0];
        }
    }

    /** Words of the choices of one category, in the order of iconsOf. */
    private int[] namesOf(int which) {
        switch (which) {
            case POWER:
                return new int[]{R.string.text_turn_on, R.string.text_turn_off};
            case TEMP:
                return new int[]{R.string.text_ac_temp_down, R.string.text_ac_temp_up};
            case MODE:
                return ctrType == 1
                        ? new int[]{R.string.text_ac_mode_auto, R.string.text_change_of_air, R.string.text_exhaust_air,
                        R.string.text_smart_air, R.string.text_strong_air, R.string.text_power_save}
                        : new int[]{R.string.text_ac_mode_cold, R.string.text_ac_mode_heat,
                        R.string.text_ac_mode_wind, R.string.text_ac_mode_clearwet};
            case SPEED:
                return new int[]{R.string.text_wind_speed_low, R.string.text_mid_level, R.string.text_wind_speed_high};
            default:
                return new int[0];
        }
    }

    private void show(int which) {
        category = which;
        int[] icons = iconsOf(which);
        int[] names = namesOf(which);
        // NONE reaches the default branch, gets no icons, and so hides the whole row.
        realPanel.setVisibility(icons.length == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < REAL_ICONS.length; i++) {
            ImageView icon = (ImageView) activity.findViewById(REAL_ICONS[i]);
            if (i < icons.length) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(icons[i]);
                ((TextView) activity.findViewById(CAPTIONS[i])).setText(names[i]);
            } else {
                icon.setVisibility(View.GONE);
            }
            ((View) icon.getParent()).setVisibility(icon.getVisibility());
        }
        tempText.setVisibility(which == TEMP ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.text_btn_ok).setVisibility(which == TEMP ? View.VISIBLE : View.GONE);
        // The readout is refreshed even while hidden, so it is current whenever TEMP is shown.
        tempText.setText(temperature + "\u2103");
    }

    public void onSwitchClick() {
        show(POWER);
    }

    public void onTempClick() {
        show(TEMP);
    }

    public void onModeClick() {
        show(MODE);
    }

    public void onSpeedClick() {
        show(SPEED);
    }

    public void onBackClick() {
        show(NONE);
    }

    /**
     * The last AcManageCtrlInfo argument is false for every control built here.
     */
    private static AcManageCtrlInfo info(AcManageCtrlType type, boolean power, AirConModeType mode, AirConSpeedType speed,
                                        int temperature, FreshModeType freshMode) {
        return new AcManageCtrlInfo(type, power, mode, speed, temperature, freshMode, false);
    }

    /** The control the choice at index stands for, or null when it only moves the temperature. */
    private AcManageCtrlInfo choice(int index) {
        switch (category) {
            case POWER:
                // ctrType 0 gives AIR_CON_POWER, 1 gives FRESH_POWER, and anything else gives
                // HEATING_POWER.
                AcManageCtrlType powerType = ctrType == 0 ? AcManageCtrlType.AIR_CON_POWER
                        : ctrType == 1 ? AcManageCtrlType.FRESH_POWER : AcManageCtrlType.HEATING_POWER;
                // Slot 0 (turn on) gives power true and slot 1 gives false. The mode, speed and
                // fresh-mode values are fixed defaults.
                return info(powerType, index == 0, AirConModeType.COOLING, AirConSpeedType.LOW, temperature, FreshModeType.AUTO);
            case TEMP:
                // Floor heating is clamped to 5–35 and the others to 16–30. At 30, pressing up
                // keeps 30; at 17, pressing down gives 16 and pressing again stays at 16.
                int min = ctrType == 2 ? 5 : 16, max = ctrType == 2 ? 35 : 30;
                temperature = Math.max(min, Math.min(max, temperature + (index == 0 ? -1 : 1)));
                tempText.setText(temperature + "\u2103");
                // Stepping sends nothing. Only onOkClick turns the temperature into a control.
                return null;
            case MODE:
                if (ctrType == 1) {
                    return info(AcManageCtrlType.FRESH_MODE, true, AirConModeType.COOLING, AirConSpeedType.LOW, temperature,
                            FreshModeType.values()[index]);
                }
                // Same order as the four non-fresh mode icons: cold, heat, wind, dry.
                AirConModeType[] modes = {AirConModeType.COOLING, AirConModeType.HEATING, AirConModeType.AIR_SUPPLY, AirConModeType.DRYING};
                return info(AcManageCtrlType.AIR_CON_MODE, true, modes[index], AirConSpeedType.LOW, temperature, FreshModeType.AUTO);
            case SPEED:
                return info(ctrType == 1 ? AcManageCtrlType.FRESH_SPEED : AcManageCtrlType.AIR_CON_SPEED, true,
                        AirConModeType.COOLING, AirConSpeedType.values()[index], temperature, FreshModeType.AUTO);
            default:
                return null;
        }
    }

    private AcManageCtrlInfo apply(AcManageCtrlInfo info, ArrayList<DeviceInfo> devices, HomeInfo home) {
        // A null control (a temperature step or an empty slot) and the hostless case both return
        // unchanged.
        if (info == null || host == null) {
            return info;
        }
        // With a host but no selected slaves, a toast asks for a choice and nothing is sent. The
        // null return matches a temperature step.
        if (devices == null || devices.isEmpty()) {
            ToastUtils.showToastResId(activity, R.string.text_please_choose_dev);
            return null;
        }
        // home is dereferenced here, so callers with a host and selected slaves must pass a
        // non-null home.
        String homeId = home.mHomeId;
        int hostId = host.mDeviceId;
        // Each control type maps to one airConHandle call, which takes only the field that type
        // uses.
        switch (info.mCtrlType) {
            case AIR_CON_POWER:
                GlobalData.soLib.airConHandle.airConPower(homeId, hostId, devices, info.mPower);
                break;
            case AIR_CON_MODE:
                GlobalData.soLib.airConHandle.airConMode(homeId, hostId, devices, info.mAirConMode);
                break;
            case AIR_CON_SPEED:
                GlobalData.soLib.airConHandle.airConSpeed(homeId, hostId, devices, info.mSpeed);
                break;
            case AIR_CON_TEMPERATURE:
                GlobalData.soLib.airConHandle.airConTemperature(homeId, hostId, devices, info.mTemperature);
                break;
            case HEATING_POWER:
                GlobalData.soLib.airConHandle.heatingPower(homeId, hostId, devices, info.mPower);
                break;
            case HEATING_TEMPERATURE:
                GlobalData.soLib.airConHandle.heatingTemperature(homeId, hostId, devices, info.mTemperature);
                break;
            case FRESH_POWER:
                GlobalData.soLib.airConHandle.freshPower(homeId, hostId, devices, info.mPower);
                break;
            case FRESH_MODE:
                GlobalData.soLib.airConHandle.freshMode(homeId, hostId, devices, info.mFreshMode);
                break;
            case FRESH_SPEED:
                GlobalData.soLib.airConHandle.freshSpeed(homeId, hostId, devices, info.mSpeed);
                break;
            default:
                break;
        }
        return info;
    }

    /** OK confirms the temperature shown. */
    public AcManageCtrlInfo onOkClick() {
        // OK outside the temperature view yields null.
        if (category != TEMP) {
            return null;
        }
        // Floor heating (2) gets HEATING_TEMPERATURE; every other ctrType gets
        // AIR_CON_TEMPERATURE.
        return info(ctrType == 2 ? AcManageCtrlType.HEATING_TEMPERATURE : AcManageCtrlType.AIR_CON_TEMPERATURE, true,
                AirConModeType.COOLING, AirConSpeedType.LOW, temperature, FreshModeType.AUTO);
    }

    public AcManageCtrlInfo onOkClick(ArrayList<DeviceInfo> devices, HomeInfo home) {
        // Same control as the overload above, sent through apply when there is a host.
        return apply(onOkClick(), devices, home);
    }

    private AcManageCtrlInfo real(int index) {
        // Checks against the current category's icon count. In SPEED, with three slots, slot 4
        // returns null, and under NONE every slot does.
        return index < iconsOf(category).length ? choice(index) : null;
    }

    /**
     * These overloads without devices only return the control and never send it.
     */
    public AcManageCtrlInfo onRealCtrIcon1Click() {
        return real(0);
    }

    public AcManageCtrlInfo onRealCtrIcon2Click() {
        return real(1);
    }

    public AcManageCtrlInfo onRealCtrIcon3Click() {
        return real(2);
    }

    public AcManageCtrlInfo onRealCtrIcon4Click() {
        return real(3);
    }

    public AcManageCtrlInfo onRealCtrIcon5Click() {
        return real(4);
    }

    public AcManageCtrlInfo onRealCtrIcon6Click() {
        return real(5);
    }

    /**
     * These overloads route through apply, so with a host the control is sent to the given slaves.
     */
    public AcManageCtrlInfo onRealCtrIcon1Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(0), devices, home);
    }

    public AcManageCtrlInfo onRealCtrIcon2Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(1), devices, home);
    }

    public AcManageCtrlInfo onRealCtrIcon3Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(2), devices, home);
    }

    public AcManageCtrlInfo onRealCtrIcon4Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(3), devices, home);
    }

    public AcManageCtrlInfo onRealCtrIcon5Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(4), devices, home);
    }

    public AcManageCtrlInfo onRealCtrIcon6Click(ArrayList<DeviceInfo> devices, HomeInfo home) {
        return apply(real(5), devices, home);
    }
}
