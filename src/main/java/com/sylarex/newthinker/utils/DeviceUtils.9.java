package com.sylarex.newthinker.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AirKeyType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceQuickInfo;
import com.gl.FeedbackSwitchState;
import com.gl.GlDevType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build the quick-key choices for the device being edited. Every input comes
 * from GlobalData, so the edited device and the current home must be set before any call.
 */
public class DeviceUtils {

    /**
     * 获取目前设备支持的快捷键
     *
     * @return 所支持的快捷键
     */
    public static List<HomeQuickKeyInfo> getHomeQuickKeyInfos(Context context) {
        // GlobalData.editHost and GlobalData.currentHome are read without null checks, so both
        // must be set. The context is used only to load label strings. A new list is returned on
        // each call. It stays empty when the device type or subtype matches none of the cases
        // below.
        Log.e("showQuickDialog", "getHomeQuickKeyInfos: ");
        // The stored quick list is fetched for every device. Only the DATABASE and CUSTOM branches
        // read it; the switch, curtain and lock branches build a fixed set of keys instead.
        List<DeviceQuickInfo> deviceQuickInfos = GlobalData.soLib.deviceHandle.getDeviceQuickList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        List<HomeQuickKeyInfo> keyInfos = new ArrayList<>();
        Log.e("showQuickDialog", "GlobalData.editHost.mMainType = " + GlobalData.editHost.mMainType.name());
        // Each HomeQuickKeyInfo takes, in order: a label, a numeric key id, a KeyType, an off
        // icon, an on icon and a state flag. Feedback switches set the flag to 1 when that gang is
        // on and 0 when it is off. Every other key passes 0.
        switch (GlobalData.editHost.mMainType) {
            case SLAVE:
                // Slave type and state are read once for the whole branch, so every gang of one
                // switch is shown from the same state snapshot.
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                SlaveStateInfo slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (slaveType) {
                    // Curtain keys always come in the order open, stop, close. Each uses one icon
                    // for both slots because its state flag is always 0.
                    case CURTAIN:
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_open), KeyType.CTL_CURTAIN_OPEN.ordinal(), KeyType.CTL_CURTAIN_OPEN, R
                                        .drawable.ui_icon_curtainopen_select, R.drawable.ui_icon_curtainopen_select, 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_stop), KeyType.CTL_CURTAIN_STOP.ordinal(), KeyType.CTL_CURTAIN_STOP, R
                                        .drawable.ui_icon_curtainstop_select, R.drawable.ui_icon_curtainstop_select, 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_close), KeyType.CTL_CURTAIN_CLOSE.ordinal(), KeyType.CTL_CURTAIN_CLOSE, R
                                        .drawable.ui_icon_curtainclose_select, R.drawable.ui_icon_curtainclose_select, 0));

                        break;
                    // Both door lock versions get the same single key. It carries the CTL_SWITCH
                    // ordinal as its id and is labelled as door open.
                    case DOOR_LOCK:
                    case DOOR_LOCK_V2:
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_door_open), KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R
                                        .drawable.remote_switch_selector, R.drawable.ui_icon_switch_select, 0));
                        break;
                    default:
                        // The gang checks run from one to four and the first match wins. A slave
                        // type that passes none of them adds nothing.
                        if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                            // Gang numbers passed to getSwitchNoteName start at 1. An empty note
                            // name falls back to the default feedback label.
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                            // Gangs pair by position: key 1 with mSwitchA, key 2 with mSwitchB,
                            // key 3 with mSwitchC, key 4 with mSwitchD. Changing one part of a
                            // pair without the other would show a gang with another gang's state.
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                            .ordinal(),
                                            KeyType.CTL_2,
                                            R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                            slaveState.mSwitchB ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                            String switchNameThree = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                            .ordinal(),
                                            KeyType.CTL_2,
                                            R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                            slaveState.mSwitchB ?
                                                    1 : 0));
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameThree) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameThree, KeyType.CTL_3
                                            .ordinal(),
                                            KeyType.CTL_3,
                                            R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on,
                                            slaveState.mSwitchC ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(slaveType)) {
                            // For four gangs the note names are passed exactly as returned, with
                            // no default-label fallback. The icons come from the io set rather
                            // than the fb2 set used for one to three gangs.
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 1), KeyType.CTL_1.ordinal(),
                                    KeyType.CTL_1,
                                    R.drawable.homequick_io1_normal, R.drawable.homequick_io1_select,
                                    slaveState
                                            .mSwitchA ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 2), KeyType.CTL_2.ordinal(),
                                    KeyType.CTL_2,
                                    R.drawable.homequick_io2_normal, R.drawable.homequick_io2_select,
                                    slaveState
                                            .mSwitchB ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 3), KeyType.CTL_3.ordinal(),
                                    KeyType.CTL_3,
                                    R.drawable.homequick_io3_normal, R.drawable.homequick_io3_select,
                                    slaveState
                                            .mSwitchC ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 4), KeyType.CTL_4.ordinal(),
                                    KeyType.CTL_4,
                                    R.drawable.homequick_io4_normal, R.drawable.homequick_io4_select,
                                    slaveState
                                            .mSwitchD ? 1 : 0));
                        }
                        break;
                }
                break;
            // The subtype is mapped through getGlDevType. Types other than the four feedback
            // switches fall to default and add nothing.
            case SYLAREX:
                GlDevType type = getGlDevType(GlobalData.editHost.mSubType);
                // The feedback state is read once before the switch, so all gangs are shown from
                // the same snapshot.
                FeedbackSwitchState feedbackSwitchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (type) {
                    case FEEDBACK_SWITCH_1:
                        String switchNote = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        keyInfos.add(new HomeQuickKeyInfo(TextUtils.isEmpty(switchNote) ?
                                context.getResources()
                                        .getString(R.string.text_fb_name_def) : switchNote, KeyType.CTL_1
                                .ordinal(), KeyType.CTL_1,
                                R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                feedbackSwitchState
                                        .mSwitchA ? 1 : 0));
                        break;
                    case FEEDBACK_SWITCH_2:
                        String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                        .ordinal(),
                                        KeyType.CTL_1,
                                        R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                        feedbackSwitchState.mSwitchA ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                        .ordinal(),
                                        KeyType.CTL_2,
                                        R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                        feedbackSwitchState
                                                .mSwitchB ?
                                                1 : 0));
                        break;
                    case FEEDBACK_SWITCH_3:
                        String switchNameOne1 = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        String switchNameTwo1 = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                        String switchNameThree = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameOne1) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameOne1, KeyType.CTL_1
                                        .ordinal(),
                                        KeyType.CTL_1,
                                        R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                        feedbackSwitchState.mSwitchA ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameTwo1) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameTwo1, KeyType.CTL_2
                                        .ordinal(),
                                        KeyType.CTL_2,
                                        R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                        feedbackSwitchState
                                                .mSwitchB ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameThree) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameThree, KeyType.CTL_3
                                        .ordinal(),
                                        KeyType.CTL_3,
                                        R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on,
                                        feedbackSwitchState
                                                .mSwitchC ?
                                                1 : 0));
                        break;
                    case FEEDBACK_SWITCH_4:
                        // As with four-gang slaves, the note names here are passed as returned,
                        // without the default-label fallback that one to three gangs use.
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 1), KeyType.CTL_1.ordinal(),
                                KeyType.CTL_1,
                                R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on, feedbackSwitchState
                                .mSwitchA ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 2), KeyType.CTL_2.ordinal(),
                                KeyType.CTL_2,
                                R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on, feedbackSwitchState
                                .mSwitchB ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 3), KeyType.CTL_3.ordinal(),
                                KeyType.CTL_3,
                                R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on, feedbackSwitchState
                                .mSwitchC ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 4), KeyType.CTL_4.ordinal(),
                                KeyType.CTL_4,
                                R.drawable.homequick_fb2_d_off, R.drawable.homequick_fb2_d_on, feedbackSwitchState
                                .mSwitchD ? 1 : 0));
                        break;
                    default:
                        break;
                }
                break;
            case DATABASE:
                // mSubType is used directly as a DatabaseType ordinal, so it must lie within that
                // enum or the array lookup throws. Only AC, TV and STB add keys; any other
                // database type leaves the list empty.
                DatabaseType databaseType = DatabaseType.values()[GlobalData.editHost.mSubType];
                switch (databaseType) {
                    case AC:
                        // Entries follow the order of the stored quick list. A stored key whose
                        // AirKeyType is none of the six cases below adds nothing, so the result
                        // can be shorter than the quick list.
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);
                            // mKey is an AirKeyType ordinal. A value at or past the enum's size
                            // would throw on the lookup below, so it is shown as the power switch
                            // key instead. Only the upper bound is checked here, so mKey must not
                            // be negative.
                            if (deviceQuickInfo.mKey >= AirKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(
                                        context.getResources().getString(R.string.text_irlib_label_switch)
                                        , KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R.drawable
                                        .ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // Each air key is mapped to the general KeyType of the same meaning.
                            // For example, temperature minus and plus become CTL_DOWN and CTL_UP.
                            AirKeyType keyType = AirKeyType.values()[deviceQuickInfo.mKey];
                            switch (keyType) {
                                case AIR_SWITCH:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string.text_irlib_label_switch)
                                            , KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R.drawable
                                            .ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case AIR_MODE:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string.text_irlib_label_model
                                            ), KeyType.CTL_MODE.ordinal(), KeyType.CTL_MODE, R.drawable
                                            .ui_icon_mode2_shortcut, R.drawable.ui_icon_mode2_shortcut, 0));
                                    break;
                                case AIR_WIN_DIR:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string
                                                    .text_irlib_label_manual_wind_dir),
                                            KeyType.CTL_WIND_DIR.ordinal(), KeyType.CTL_WIND_DIR, R.drawable
                                            .ui_icon_directionofwind_shortcut,
                                            R.drawable.ui_icon_directionofwind_shortcut, 0));
                                    break;
                                case AIR_WIN_SPEED:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string
                                                    .text_irlib_label_manual_wind_speed),
                                            KeyType.CTL_WIND_SPEED.ordinal(), KeyType.CTL_WIND_SPEED, R
                                            .drawable.ui_icon_windspeed_shortcut,
                                            R.drawable.ui_icon_windspeed_shortcut, 0));
                                    break;
                                // Temperature keys reuse the plain down and up key types and
                                // icons, so they look the same as the direction keys of a TV or
                                // set-top box.
                                case AIR_TEMP_MINUS:
                                    keyInfos.add(
                                            new HomeQuickKeyInfo(context.getResources().getString(R
                                                            .string.text_tem_down), KeyType.CTL_DOWN.ordinal(),
                                                    KeyType.CTL_DOWN,
                                                    R.drawable.ui_icon_down_shortcut, R.drawable
                                                    .ui_icon_down_shortcut,
                                                    0));
                                    break;
                                case AIR_TEMP_PLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources().getString(R
                                            .string.text_tem_up), KeyType.CTL_UP.ordinal(), KeyType.CTL_UP, R
                                            .drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                    case TV:
                        Log.e("showQuickDialog", "getHomeQuickKeyInfos: TV");
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);

                            // Same bound as for air keys. A stored TV key past the DbTvKeyType
                            // range is shown as the power switch key, the same as TV_POWER.
                            if (deviceQuickInfo.mKey >= DbTvKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                        .getString(R.string.text_irlib_label_switch), KeyType.CTL_SWITCH
                                        .ordinal(), KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut,
                                        R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // mKey must not be negative for this lookup. A DbTvKeyType not named
                            // in the cases below adds no entry.
                            DbTvKeyType key = DbTvKeyType.values()[deviceQuickInfo.mKey];
                            switch (key) {

                                case TV_POWER:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_irlib_label_switch), KeyType.CTL_SWITCH
                                            .ordinal()
                                            , KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut,
                                            R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case TV_MUTE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_mute),
                                            KeyType.CTL_MUTE.ordinal(), KeyType.CTL_MUTE, R.drawable.ui_icon_mute_shortcut,
                                            R.drawable.ui_icon_mute_shortcut, 0));
                                    break;
                                // Digit keys use the digit itself as label rather than a string
                                // resource. Their KeyType is the matching CTL_0 to CTL_9.
                                case TV_9:
                                    keyInfos.add(new HomeQuickKeyInfo("9", KeyType.CTL_9.ordinal(),
                                            KeyType.CTL_9, R.drawable.quick_normal_9, R.drawable
                                            .quick_normal_9, 0));
                                    break;
                                case TV_8:
                                    keyInfos.add(new HomeQuickKeyInfo("8", KeyType.CTL_8.ordinal(),
                                            KeyType.CTL_8, R.drawable.quick_normal_8, R.drawable
                                            .quick_normal_8, 0));
                                    break;
                                case TV_7:
                                    keyInfos.add(new HomeQuickKeyInfo("7", KeyType.CTL_7.ordinal(),
                                            KeyType.CTL_7, R.drawable.quick_normal_7, R.drawable
                                            .quick_normal_7, 0));
                                    break;
                                case TV_6:
                                    keyInfos.add(new HomeQuickKeyInfo("6", KeyType.CTL_6.ordinal(),
                                            KeyType.CTL_6, R.drawable.quick_normal_6, R.drawable
                                            .quick_normal_6, 0));
                                    break;
                                case TV_5:
                                    keyInfos.add(new HomeQuickKeyInfo("5", KeyType.CTL_5.ordinal(),
                                            KeyType.CTL_5, R.drawable.quick_normal_5, R.drawable
                                            .quick_normal_5, 0));
                                    break;
                                case TV_4:
                                    keyInfos.add(new HomeQuickKeyInfo("4", KeyType.CTL_4.ordinal(),
                                            KeyType.CTL_4, R.drawable.quick_normal_4, R.drawable
                                            .quick_normal_4, 0));
                                    break;
                                case TV_3:
                                    keyInfos.add(new HomeQuickKeyInfo("3", KeyType.CTL_3.ordinal(),
                                            KeyType.CTL_3, R.drawable.quick_normal_3, R.drawable
                                            .quick_normal_3, 0));
                                    break;
                                case TV_2:
                                    keyInfos.add(new HomeQuickKeyInfo("2", KeyType.CTL_2.ordinal(),
                                            KeyType.CTL_2, R.drawable.quick_normal_2, R.drawable
                                            .quick_normal_2, 0));
                                    break;
                                case TV_1:
                                    keyInfos.add(new HomeQuickKeyInfo("1", KeyType.CTL_1.ordinal(),
                                            KeyType.CTL_1, R.drawable.quick_normal_1, R.drawable
                                            .quick_normal_1, 0));
                                    break;
                                case TV_0:
                                    keyInfos.add(new HomeQuickKeyInfo("0", KeyType.CTL_0.ordinal(),
                                            KeyType.CTL_0, R.drawable.quick_normal_0, R.drawable
                                            .quick_normal_0, 0));
                                    break;

                                case TV_SOUNDPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_plus), KeyType.CTL_VOL_UP
                                            .ordinal(), KeyType.CTL_VOL_UP, R.drawable
                                            .ui_icon_addvolume_shortcut, R.drawable
                                            .ui_icon_addvolume_shortcut, 0));
                                    break;
                                case TV_CHPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_plus),
                                            KeyType.CTL_CH_UP.ordinal(), KeyType.CTL_CH_UP, R.drawable
                                            .ui_icon_add_shortcut, R.drawable.ui_icon_add_shortcut, 0));
                                    break;
                                case TV_SOUNDMINES:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_minus),
                                            KeyType.CTL_VOL_DOWN.ordinal(), KeyType.CTL_VOL_DOWN, R
                                            .drawable
                                            .ui_icon_reducevolume_shortcut, R.drawable
                                            .ui_icon_reducevolume_shortcut, 0));
                                    break;
                                case TV_CHMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_minus),
                                            KeyType.CTL_CH_DOWN.ordinal(), KeyType.CTL_CH_DOWN, R
                                            .drawable.ui_icon_reduction_shortcut, R.drawable.ui_icon_reduction_shortcut, 0));
                                    break;
                                case TV_MENU:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_menu), KeyType.CTL_MENU
                                            .ordinal(), KeyType.CTL_MENU, R.drawable.ui_icon_menu_shortcut,
                                            R.drawable.ui_icon_menu_shortcut, 0));
                                    break;
                                // Labels and key types are paired per case. Here the screen label
                                // goes with CTL_MODE and the mode label with CTL_SET, so editing
                                // either string leaves the KeyType as it is.
                                case TV_PINGXIAN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_screen),
                                            KeyType.CTL_MODE.ordinal(), KeyType.CTL_MODE, R.drawable
                                            .ui_icon_mode2_shortcut, R.drawable.ui_icon_mode2_shortcut, 0));
                                    break;
                                case TV_ZHISHI:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_mode), KeyType.CTL_SET
                                            .ordinal(), KeyType.CTL_SET, R.drawable.ui_icon_setting_shortcut,
                                            R.drawable.ui_icon_setting_shortcut, 0));
                                    break;
                                case TV_HOME:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_home),
                                            KeyType.CTL_HOME.ordinal(), KeyType.CTL_HOME, R.drawable.ui_icon_home_shotcut,
                                            R.drawable.ui_icon_home_shotcut, 0));
                                    break;
                                case TV_SLEEP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_sleep),
                                            KeyType.CTL_SLEEP.ordinal(), KeyType.CTL_SLEEP, R.drawable
                                            .ui_icon_sleep_shortcut,
                                            R.drawable.ui_icon_sleep_shortcut, 0));
                                    break;
                                case TV_BACK:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_back),
                                            KeyType.CTL_RETURN.ordinal(), KeyType.CTL_RETURN, R
                                            .drawable.ui_icon_return_shortcut,
                                            R.drawable.ui_icon_return_shortcut, 0));
                                    break;
                                case TV_AVTV:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_tv_avtv), KeyType.CTL_AVTV.ordinal(),
                                            KeyType.CTL_AVTV, R.drawable.ui_icon_tvav_shortcut,
                                            R.drawable.ui_icon_tvav_shortcut, 0));
                                    break;
                                case TV_DOWN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_down),
                                            KeyType.CTL_DOWN.ordinal(), KeyType.CTL_DOWN, R.drawable
                                            .ui_icon_down_shortcut,
                                            R.drawable.ui_icon_down_shortcut, 0));
                                    break;
                                case TV_LEFT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_left),
                                            KeyType.CTL_LEFT.ordinal(), KeyType.CTL_LEFT, R.drawable.ui_icon_left_shortcut,
                                            R.drawable.ui_icon_left_shortcut, 0));
                                    break;
                                case TV_RIGHT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_right), KeyType.CTL_RIGHT
                                            .ordinal(), KeyType.CTL_RIGHT, R.drawable.ui_icon_play_shortcut,
                                            R.drawable.ui_icon_play_shortcut, 0));
                                    break;
                                case TV_UP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_up), KeyType.CTL_UP.ordinal(),
                                            KeyType.CTL_UP, R.drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                                case TV_DONE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_ok), KeyType.CTL_OK.ordinal(),
                                            KeyType.CTL_OK, R.drawable.ok_shortcut, R.drawable.ok_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                    case STB:
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);

                            // A stored set-top box key past the DbStbKeyType range is shown with
                            // the standby label and CTL_SWITCH, the same as STB_WAIT.
                            if (deviceQuickInfo.mKey >= DbStbKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                        .getString(R.string.text_stb_wait), KeyType.CTL_SWITCH.ordinal
                                        (), KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // mKey must not be negative for this lookup. A DbStbKeyType not named
                            // in the cases below adds no entry.
                            DbStbKeyType key = DbStbKeyType.values()[deviceQuickInfo.mKey];
                            switch (key) {

                                case STB_WAIT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_stb_wait), KeyType.CTL_SWITCH
                                            .ordinal(), KeyType.CTL_SWITCH, R.drawable
                                            .ui_icon_switch_shortcut,
                                            R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case STB_MUTE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_mute),
                                            KeyType.CTL_MUTE.ordinal(), KeyType.CTL_MUTE, R.drawable.ui_icon_mute_shortcut,
                                            R.drawable.ui_icon_mute_shortcut, 0));
                                    break;
                                case STB_0:
                                    keyInfos.add(new HomeQuickKeyInfo("0", KeyType.CTL_0.ordinal(),
                                            KeyType.CTL_0, R.drawable.quick_normal_0, R.drawable
                                            .quick_normal_0, 0));
                                    break;
                                case STB_1:
                                    keyInfos.add(new HomeQuickKeyInfo("1", KeyType.CTL_1.ordinal(),
                                            KeyType.CTL_1, R.drawable.quick_normal_1, R.drawable
                                            .quick_normal_1, 0));
                                    break;
                                case STB_2:
                                    keyInfos.add(new HomeQuickKeyInfo("2", KeyType.CTL_2.ordinal(),
                                            KeyType.CTL_2, R.drawable.quick_normal_2, R.drawable
                                            .quick_normal_2, 0));
                                    break;
                                case STB_3:
                                    keyInfos.add(new HomeQuickKeyInfo("3", KeyType.CTL_3.ordinal(),
                                            KeyType.CTL_3, R.drawable.quick_normal_3, R.drawable
                                            .quick_normal_3, 0));
                                    break;
                                case STB_4:
                                    keyInfos.add(new HomeQuickKeyInfo("4", KeyType.CTL_4.ordinal(),
                                            KeyType.CTL_4, R.drawable.quick_normal_4, R.drawable
                                            .quick_normal_4, 0));
                                    break;
                                case STB_5:
                                    keyInfos.add(new HomeQuickKeyInfo("5", KeyType.CTL_5.ordinal(),
                                            KeyType.CTL_5, R.drawable.quick_normal_5, R.drawable
                                            .quick_normal_5, 0));
                                    break;
                                case STB_6:
                                    keyInfos.add(new HomeQuickKeyInfo("6", KeyType.CTL_6.ordinal(),
                                            KeyType.CTL_6, R.drawable.quick_normal_6, R.drawable
                                            .quick_normal_6, 0));
                                    break;
                                case STB_7:
                                    keyInfos.add(new HomeQuickKeyInfo("7", KeyType.CTL_7.ordinal(),
                                            KeyType.CTL_7, R.drawable.quick_normal_7, R.drawable
                                            .quick_normal_7, 0));
                                    break;
                                case STB_8:
                                    keyInfos.add(new HomeQuickKeyInfo("8", KeyType.CTL_8.ordinal(),
                                            KeyType.CTL_8, R.drawable.quick_normal_8, R.drawable
                                            .quick_normal_8, 0));
                                    break;
                                case STB_9:
                                    keyInfos.add(new HomeQuickKeyInfo("9", KeyType.CTL_9.ordinal(),
                                            KeyType.CTL_9, R.drawable.quick_normal_9, R.drawable
                                            .quick_normal_9, 0));
                                    break;

                                case STB_SOUNDPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_plus), KeyType
                                            .CTL_VOL_UP
                                            .ordinal(), KeyType.CTL_VOL_UP, R.drawable
                                            .ui_icon_addvolume_shortcut, R.drawable.ui_icon_addvolume_shortcut, 0));
                                    break;
                                case STB_CHPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_plus),
                                            KeyType.CTL_CH_UP.ordinal(), KeyType.CTL_CH_UP, R.drawable
                                            .ui_icon_add_shortcut, R.drawable.ui_icon_add_shortcut, 0));
                                    break;
                                case STB_SOUNDMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_minus),
                                            KeyType.CTL_VOL_DOWN.ordinal(), KeyType.CTL_VOL_DOWN, R
                                            .drawable.ui_icon_reducevolume_shortcut, R.drawable
                                            .ui_icon_reducevolume_shortcut, 0));
                                    break;
                                case STB_CHMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_minus),
                                            KeyType.CTL_CH_DOWN.ordinal(), KeyType.CTL_CH_DOWN,
                                            R.drawable.ui_icon_reduction_shortcut, R.drawable
                                            .ui_icon_reduction_shortcut, 0));
                                    break;
                                case STB_MENU:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_menu),
                                            KeyType.CTL_MENU.ordinal(), KeyType.CTL_MENU, R.drawable.ui_icon_menu_shortcut,
                                            R.drawable.ui_icon_menu_shortcut, 0));
                                    break;
                                case STB_LOVE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_favourite),
                                            KeyType.CTL_COLLECT.ordinal(), KeyType.CTL_COLLECT, R.drawable
                                            .ui_icon_collection_shortcut, R.drawable.ui_icon_collection_shortcut, 0));
                                    break;
                                case STB_SET:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_setting), KeyType.CTL_SET
                                            .ordinal(), KeyType.CTL_SET, R.drawable.ui_icon_setting_shortcut,
                                            R.drawable.ui_icon_setting_shortcut, 0));
                                    break;
                                case STB_EXIT:
                                    keyInfos.add(
                                            new HomeQuickKeyInfo(context.getResources().getString(R
                                                            .string.text_default_tv_exit), KeyType.CTL_EXIT.ordinal(),
                                                    KeyType.CTL_EXIT, R.drawable.ui_icon_exit_shortcut,
                                                    R.drawable.ui_icon_exit_shortcut, 0));
                                    break;
                                case STB_RETURN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_back),
                                            KeyType.CTL_RETURN.ordinal(), KeyType.CTL_RETURN, R.drawable
                                            .ui_icon_return_shortcut,
                                            R.drawable.ui_icon_return_shortcut, 0));
                                    break;
                                case STB_DOWN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_down),
                                            KeyType.CTL_DOWN.ordinal(), KeyType.CTL_DOWN, R.drawable
                                            .ui_icon_down_shortcut,
                                            R.drawable.ui_icon_down_shortcut, 0));
                                    break;
                                case STB_LEFT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_left),
                                            KeyType.CTL_LEFT.ordinal(), KeyType.CTL_LEFT, R.drawable.ui_icon_left_shortcut,
                                            R.drawable.ui_icon_left_shortcut, 0));
                                    break;
                                case STB_RIGHT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_right),
                                            KeyType.CTL_RIGHT.ordinal(), KeyType.CTL_RIGHT,
                                            R.drawable.ui_icon_right_shortcut, R.drawable.ui_icon_right_shortcut, 0));
                                    break;
                                case STB_UP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_up), KeyType.CTL_UP.ordinal(),
                                            KeyType
                                                    .CTL_UP, R.drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                                case STB_OK:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_ok), KeyType.CTL_OK.ordinal(),
                                            KeyType.CTL_OK, R.drawable.ok_shortcut, R.drawable.ok_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                }
                break;
            case CUSTOM:
                // Custom devices have their own key list. Stored quick keys are matched to it by
                // key id instead of by enum ordinal.
                List<com.gl.KeyInfo> keyInfoList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);
                // The outer loop keeps the order of the stored quick list. Every key in
                // keyInfoList with the same id adds an entry, so duplicate ids add duplicate
                // entries. A quick key with no matching id adds nothing.
                for (com.gl.DeviceQuickInfo quickInfo : deviceQuickInfos) {
                    for (KeyInfo keyInfo : keyInfoList) {
                        if (keyInfo.mKeyId == quickInfo.mKey) {
                            // mSubType is used as a CustomType ordinal and must lie within that
                            // enum. For the CUSTOM subtype, the key's own id and its mIcon are
                            // passed as the key id and key type. The same mIcon also supplies both
                            // icons through htandleKey.
                            if (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.CUSTOM) {
                                keyInfos.add(new HomeQuickKeyInfo(keyInfo.mName, keyInfo.mKeyId, keyInfo.mIcon,
                                        htandleKey(keyInfo.mIcon), htandleKey(keyInfo.mIcon), 0));
                            } else {
                                // Other custom subtypes map mKeyId to a KeyType offset by one. For
                                // example, mKeyId 1 gives KeyType.values()[0] and mKeyId 5 gives
                                // KeyType.values()[4]. mKeyId must therefore run from 1 up to the
                                // number of KeyType constants, or the lookup throws.
                                keyInfos.add(new HomeQuickKeyInfo(keyInfo.mName, keyInfo.getKeyId(),
                                        KeyType.values()[keyInfo.mKeyId - 1],
                                        htandleKey(keyInfo.mIcon),
                                        htandleKey(keyInfo.mIcon), 0));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The list is returned in the order entries were added: fixed gang or curtain order for
        // switches, stored quick-list order for IR and custom devices.
        return keyInfos;
    }

}
