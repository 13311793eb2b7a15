/*
 * Opens the quick-control screen for a device tapped on the home page. openDevice stores the
 * device in GlobalData.editHost and asks getQuickScreen to map its main type and sub type to a
 * widget activity class. When that gives null, it falls back to DeviceUtils.openDeviceDetail.
 * Before starting the custom-remote or feedback-switch widget it also reloads the home quick-key
 * list into GlobalData. getQuickKeyIcon picks a quick key's lit or plain icon from its status.
 */
package com.sylarex.newthinker.utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DeviceInfo;
import com.gl.SlaveType;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.home.widget.AcPanelControlWidgetActivity;
import com.sylarex.newthinker.home.widget.AirControlWidgetActivity;
import com.sylarex.newthinker.home.widget.CenterAirControlWidgetActivity;
import com.sylarex.newthinker.home.widget.CenterHeatingWidgetActivity;
import com.sylarex.newthinker.home.widget.CurtainControlWidgetActivity;
import com.sylarex.newthinker.home.widget.CustomRemoteKeyWidgetActivity;
import com.sylarex.newthinker.home.widget.FbSwitchWidgetActivity;
import com.sylarex.newthinker.home.widget.IPTVControlWidgetActivity;
import com.sylarex.newthinker.home.widget.ManipulatorWidgetActivity;
import com.sylarex.newthinker.home.widget.TVControlWidgetActivity;
import com.sylarex.newthinker.home.widget.ThiSensorWidgetActivity;
import com.sylarex.newthinker.home.widget.WiFiCurtainControlWidgetActivity;

/**
 * Quick control from the home page: a tapped device opens its small control window
 * (home.widget), or its detail screen when it has none.
 */
public class QuickUtil {

    public static void openDevice(AppCompatActivity activity, DeviceInfo device) {
        // Set before the branch, so editHost holds this device whether the widget or the detail
        // screen starts next.
        GlobalData.editHost = device;
        Class<?> screen = getQuickScreen(device);
        if (screen == null) {
            DeviceUtils.openDeviceDetail(activity, false);
            return;
        }
        // Only these two widgets get a fresh quick-key list; other screens see whatever
        // GlobalData.homeQuickKeyInfos already held.
        if (screen == CustomRemoteKeyWidgetActivity.class || screen == FbSwitchWidgetActivity.class) {
            GlobalData.homeQuickKeyInfos = DeviceUtils.getHomeQuickKeyInfos(activity);
        }
        activity.startActivity(new Intent(activity, screen));
    }

    /** Icon of a quick key: the lit icon when the key's state is on. */
    public static int getQuickKeyIcon(HomeQuickKeyInfo info) {
        // Only status 1 is lit; 0 or any other value gives the plain icon.
        return info.status == 1 ? info.iconHL : info.icon;
    }

    private static Class<?> getQuickScreen(DeviceInfo device) {
        switch (device.mMainType) {
            case SYLAREX:
                // Sub types at or past the length of the GlDevType list return null, so the device
                // opens its detail screen instead of reaching the conversion below.
                if (device.mSubType >= com.gl.GlDevType.values().length) {
                    return null;
                }
                // The Wi-Fi curtain has its own widget, while the four feedback switch kinds share
                // one.
                switch (DeviceUtils.indexToDevType(device.mSubType)) {
                    case WIFI_CURTAIN:
                        return WiFiCurtainControlWidgetActivity.class;
                    case FEEDBACK_SWITCH_1:
                    case FEEDBACK_SWITCH_2:
                    case FEEDBACK_SWITCH_3:
                    case FEEDBACK_SWITCH_4:
                        return FbSwitchWidgetActivity.class;
                    default:
                        return null;
                }
            case SLAVE: {
                // Slave sub types are resolved through slaveUtil; curtains and dimmer switches
                // share one widget.
                SlaveType type = GlobalData.slaveUtil.getSlaveType(device.mSubType);
                switch (type) {
                    case CURTAIN:
                    case DIMMER_SWITCH:
                        return CurtainControlWidgetActivity.class;
                    case AIR_CON_PANEL:
                        return AcPanelControlWidgetActivity.class;
                    case MANIPULATOR:
                        return ManipulatorWidgetActivity.class;
                    case THI_SENSOR:
                        return ThiSensorWidgetActivity.class;
                    default:
                        // Remaining slave types get the feedback-switch widget only when slaveUtil
                        // reports them as feedback switches; all others open the detail screen.
                        return GlobalData.slaveUtil.isFeedbackSwitch(type) ? FbSwitchWidgetActivity.class : null;
                }
            }
            case DATABASE:
                // Same bounds guard as above, here against the DatabaseType list before indexing
                // it.
                if (device.mSubType >= DatabaseType.values().length) {
                    return null;
                }
                switch (DatabaseType.values()[device.mSubType]) {
                    case AC:
                        return AirControlWidgetActivity.class;
                    case TV:
                    case STB:
                        return TVControlWidgetActivity.class;
                    case IPTV:
                        return IPTVControlWidgetActivity.class;
                    default:
                        return null;
                }
            case CUSTOM:
                // Same guard for custom remotes; TV and STB share the TV widget, and only the
                // CUSTOM kind opens the custom key widget.
                if (device.mSubType >= CustomType.values().length) {
                    return null;
                }
                switch (CustomType.values()[device.mSubType]) {
                    case TV:
                    case STB:
                        return TVControlWidgetActivity.class;
                    case IPTV:
                        return IPTVControlWidgetActivity.class;
                    case CUSTOM:
                        return CustomRemoteKeyWidgetActivity.class;
                    default:
                        return null;
                }
            case AIR_CON:
                // Never null: sub type 1 gives the central air widget, and every other value, 0
                // included, gives the central heating one.
                return device.mSubType == 1 ? CenterAirControlWidgetActivity.class : CenterHeatingWidgetActivity.class;
            default:
                // Any other main type opens the detail screen through the null branch in
                // openDevice.
                return null;
        }
    }
}
