package com.sylarex.newthinker.utils;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AirKeyType;
import com.gl.AcPanelStateInfo;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceQuickInfo;
import com.gl.FeedbackSwitchState;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that fill the room quick-button views from GlobalData.editHost and
 * GlobalData.currentHome. They change views directly, so they belong on the UI thread.
 */
public class DeviceUtils {

    /**
     * 刷新型号下快捷键布局
     */
    public static void refreshQuickButtons(List<DeviceQuickInfo> roomQuickInfos, LinearLayout quickFourView, LinearLayout quickThreeView, LinearLayout quickTwoView,
                                           ImageView btn1, ImageView btn2, ImageView btn3, ImageView btn4, TextView btnName1, TextView btnName2, TextView btnName3, TextView btnName4,
                                           RelativeLayout publicLayout, ImageView modeImg, TextView temmpText) {
        // devType ends up as the number of quick buttons to show, from 0 to 4. It decides which
        // containers are visible and how many list entries the loops read.
        int devType = 0;
        ImageView btns[] = {btn1, btn2, btn3, btn4};// 4个快捷按键图标
        TextView btnNames[] = {btnName1, btnName2, btnName3, btnName4};// 4个快捷按键的文字
        if (roomQuickInfos != null) {
            // Only four button views exist, so a longer list is capped. For example, six quick
            // infos give devType 4, and entries 5 and 6 are never shown. The loops below read
            // indices 0 to devType-1, and the cap keeps them inside both the list and the view
            // arrays.
            if (roomQuickInfos.size() > 4) {
                devType = 4;
            } else {
                // An empty list gives 0. The visibility switch then falls to its default and
                // changes nothing, and the loops below run no iterations, so every view keeps its
                // earlier state.
                devType = roomQuickInfos.size();
            }
        } else {
            // Without a list, the count comes from the host being edited. Only the key-driven
            // branches below read roomQuickInfos: slave ordinal 28, database devices and custom
            // devices. The switch and lock branches draw on device state instead.
            switch (GlobalData.editHost.mMainType) {
                case SYLAREX:
                    switch (indexToDevType(GlobalData.editHost.mSubType)) {
                        case FEEDBACK_SWITCH_1:
                            devType = 1;
                            break;
                        case FEEDBACK_SWITCH_2:
                            devType = 2;
                            break;
                        case FEEDBACK_SWITCH_3:
                            devType = 3;
                            break;
                        default:
                            // Covers FEEDBACK_SWITCH_4 and any other SYLAREX subtype.
                            devType = 4;
                            break;
                    }
                    break;
                case SLAVE:
                    // The gang-count checks run only for types not already matched by name in this
                    // switch.
                    SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                    switch (slaveType) {
                        case MANIPULATOR:
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            devType = 1;
                            break;
                        default:
                            if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                                devType = 1;
                            } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                                devType = 2;
                            } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                                devType = 3;
                            } else {
                                devType = 4;
                            }
                            break;
                    }
                    break;
                // Main types other than SYLAREX and SLAVE get a single button when no list is
                // given.
                default:
                    devType = 1;
                    break;
            }
        }

        // Nothing here hides button 1. Each further count reveals one more container in the fixed
        // order quickFourView, quickThreeView, quickTwoView. For example, devType 3 shows the
        // first two and hides quickTwoView.
        switch (devType) {
            case 1:
                quickFourView.setVisibility(View.GONE);
                quickThreeView.setVisibility(View.GONE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 2:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.GONE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 3:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.VISIBLE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 4:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.VISIBLE);
                quickTwoView.setVisibility(View.VISIBLE);
                break;
            // Reached only with devType 0, so all three containers stay as they were.
            default:
                break;
        }

        // Second pass: fills icons and labels for the same host. Branches that read device state
        // draw every channel the type has, even ones whose container was just hidden.
        switch (GlobalData.editHost.mMainType) {
            case SYLAREX:
                // The state is fetched before the subtype is checked. SYLAREX subtypes outside
                // the four feedback switches fall through without touching the buttons.
                FeedbackSwitchState stateInfo = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (indexToDevType(GlobalData.editHost.mSubType)) {
                    case FEEDBACK_SWITCH_1:
                    case FEEDBACK_SWITCH_2:
                    case FEEDBACK_SWITCH_3:
                    case FEEDBACK_SWITCH_4:
                        // All four channels are drawn whatever devType is. A 1-gang switch still
                        // updates btn2 to btn4 inside hidden containers.
                        if (stateInfo.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_normal);
                        }
                        if (stateInfo.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_normal);
                        }
                        if (stateInfo.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_normal);
                        }
                        if (stateInfo.mSwitchD) {
                            btn4.setBackgroundResource(R.drawable.room_quick_d_selected);
                        } else {
                            btn4.setBackgroundResource(R.drawable.room_quick_d_normal);
                        }
                        // The channel index passed to getSwitchNoteName is 1-based: 1 for A
                        // through 4 for D.
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3));
                        btnNames[3].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 4));
                        break;
                }
                break;
            case SLAVE:
                // Hidden for every slave first, and only ordinal 28 turns it back on, so a panel
                // left visible by a previous device does not stay on screen.
                publicLayout.setVisibility(View.GONE);
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                // slave types are matched here by their ordinal
                switch (slaveType.ordinal()) {
                    case 6:
                        SlaveStateInfo stateInfo1 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo1.mManipulatorState) {
                            btn1.setBackgroundResource(R.drawable.ui_icon_switch_shortcut_select);
                        } else {
                            btn1.setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                        }
                        btnName1.setText(R.string.text_default_switch);
                        break;
                    case 5:
                    case 26:
                        btn1.setBackgroundResource(R.drawable.lock_off_def);
                        btnName1.setText(R.string.text_door_lock);
                        break;
                    case 28:
                        publicLayout.setVisibility(View.VISIBLE);
                        // When a list was given, devType is at most its size, so get(i) stays in
                        // range.
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // mKey is used as an ordinal of AirKeyType. A value outside its range
                            // throws ArrayIndexOutOfBoundsException.
                            switch (AirKeyType.values()[quickInfo.mKey]) {
                                case AIR_SWITCH:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_SPEED:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_TEMP_PLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.text_tem_down);
                                    break;

                                // AIR_WIN_DIR and any other key are not mapped in this branch, so
                                // that slot keeps its previous icon and text.
                                default:
                                    break;
                            }
                        }
                        AcPanelStateInfo acPanelState = GlobalData.soLib.slaveHandle.getAcPanelState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // While powered off, the reading shows "--" and the mode icon is cleared,
                        // so no stale mode stays visible.
                        if (!acPanelState.mPower) {
                            temmpText.setText("--");
                            modeImg.setBackgroundDrawable(null);
                        } else {
                            // The int cast truncates toward zero, so 25.9 shows as "25℃".
                            temmpText.setText((int) acPanelState.mTemperature + "℃");
                            switch (acPanelState.mMode) {
                                case 0:
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                                    break;
                                case 1:// 制热
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                                    break;
                                // Modes other than 0 and 1 leave the previous mode icon in place.
                                default:
                                    break;
                            }
                        }
                        break;
                    // All these ordinals share the three-channel rendering below, in any order of
                    // labels.
                    case 2:
                    case 17:
                    case 7:
                    case 18:
                    case 8:
                    case 19:
                    case 9:
                    case 3:
                    case 12:
                    case 21:
                    case 13:
                    case 22:
                    case 14:
                    case 23:
                        // Only channels A to C are drawn here. btn4 and its label keep their
                        // earlier content.
                        SlaveStateInfo stateInfo2 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo2.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_normal);
                        }
                        if (stateInfo2.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_normal);
                        }
                        if (stateInfo2.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_normal);
                        }
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3));
                        break;
                    default:
                        // Every slave type not listed above is drawn as four IO channels with
                        // their own icon set.
                        SlaveStateInfo stateInfo4 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo4.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_io1_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_io1_normal);
                        }
                        if (stateInfo4.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_io2_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_io2_normal);
                        }
                        if (stateInfo4.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_io3_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_io3_normal);
                        }
                        if (stateInfo4.mSwitchD) {
                            btn4.setBackgroundResource(R.drawable.room_quick_io4_selected);
                        } else {
                            btn4.setBackgroundResource(R.drawable.room_quick_io4_normal);
                        }
                        // 0x01 to 0x04 are the same 1-based channel indices as 1 to 4 above.
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x01));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x02));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x03));
                        btnNames[3].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x04));
                        break;
                }
                break;
            case DATABASE:
                // mSubType is read as a DatabaseType ordinal and must lie within its range.
                switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        // The temperature and mode panel is shown only for this subtype. STB, TV
                        // and IPTV hide it.
                        publicLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            switch (AirKeyType.values()[quickInfo.mKey]) {
                                case AIR_SWITCH:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_DIR:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_directionofwind_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_dir);
                                    break;
                                case AIR_WIN_SPEED:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_TEMP_PLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.text_tem_down);
                                    break;

                                default:
                                    break;
                            }
                        }
                        RcStateInfo stateInfo5 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // A power state of exactly 1 gives the blank reading. Every other value
                        // shows temperature and mode.
                        if (stateInfo5.mAcPowerState == 1) {// 是否开启
                            temmpText.setText("--");
                            modeImg.setBackgroundDrawable(null);
                        } else {
                            // The temperature is appended as stored, with no cast or rounding.
                            temmpText.setText(stateInfo5.mAcTemperature + "℃");
                            switch (stateInfo5.mAcMode) {
                                case 0:// 自动
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_automaticmode_shortcut);
                                    break;
                                case 1:// 制冷
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                                    break;
                                case 2:// 除湿
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_dehumidification_shortcut);
                                    break;
                                case 3:// 送风
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_windclass_shortcut);
                                    break;
                                case 4:// 制热
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case STB:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // mKey is an ordinal of DbStbKeyType here. Keys not listed in the
                            // switch leave the slot as it was.
                            switch (DbStbKeyType.values()[quickInfo.mKey]) {
                                case STB_MUTE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                                    btnNames[i].setText(R.string.text_mute);
                                    break;
                                case STB_WAIT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_stb_wait);
                                    break;
                                case STB_SOUNDPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case STB_0:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                                    btnNames[i].setText("0");
                                    break;
                                case STB_CHPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case STB_SOUNDMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case STB_CHMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case STB_1:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                                    btnNames[i].setText("1");
                                    break;
                                case STB_2:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                                    btnNames[i].setText("2");
                                    break;
                                case STB_3:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                                    btnNames[i].setText("3");
                                    break;
                                case STB_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case STB_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case STB_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case STB_OK:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case STB_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case STB_4:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                                    btnNames[i].setText("4");
                                    break;
                                case STB_5:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                                    btnNames[i].setText("5");
                                    break;
                                case STB_6:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                                    btnNames[i].setText("6");
                                    break;
                                case STB_EXIT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_exit_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_exit);
                                    break;
                                case STB_RETURN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case STB_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case STB_LOVE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_collection_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_favourite);
                                    break;
                                case STB_SET:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_setting);
                                    break;
                                case STB_7:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                                    btnNames[i].setText("7");
                                    break;
                                case STB_8:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                                    btnNames[i].setText("8");
                                    break;
                                case STB_9:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                                    btnNames[i].setText("9");
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case TV:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // Same pattern with DbTvKeyType ordinals. The meaning of mKey depends
                            // on the subtype, so the same number names different keys for STB, TV
                            // and IPTV.
                            switch (DbTvKeyType.values()[quickInfo.mKey]) {
                                case TV_POWER:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case TV_MUTE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                                    btnNames[i].setText(R.string.text_mute);
                                    break;
                                case TV_AVTV:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_tvav_shortcut);
                                    btnNames[i].setText(R.string.text_tv_avtv);
                                    break;
                                case TV_PINGXIAN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_screen);
                                    break;
                                case TV_1:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                                    btnNames[i].setText("1");
                                    break;
                                case TV_2:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                                    btnNames[i].setText("2");
                                    break;
                                case TV_3:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                                    btnNames[i].setText("3");
                                    break;
                                case TV_SOUNDPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case TV_4:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                                    btnNames[i].setText("4");
                                    break;
                                case TV_5:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                                    btnNames[i].setText("5");
                                    break;
                                case TV_6:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                                    btnNames[i].setText("6");
                                    break;
                                case TV_CHPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case TV_SOUNDMINES:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case TV_7:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                                    btnNames[i].setText("7");
                                    break;
                                case TV_8:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                                    btnNames[i].setText("8");
                                    break;
                                case TV_9:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                                    btnNames[i].setText("9");
                                    break;
                                case TV_CHMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case TV_SLEEP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_sleep_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_sleep);
                                    break;
                                case TV_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case TV_ZHISHI:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_mode);
                                    break;
                                case TV_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case TV_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case TV_DONE:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case TV_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_play_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case TV_0:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                                    btnNames[i].setText("0");
                                    break;
                                case TV_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case TV_BACK:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case TV_HOME:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                                    btnNames[i].setText(R.string.text_default_tv_home);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case IPTV:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // Same pattern with DbIptvKeyType ordinals.
                            switch (DbIptvKeyType.values()[quickInfo.mKey]) {
                                case IPTV_POWER:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case IPTV_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case IPTV_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case IPTV_OK:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case IPTV_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case IPTV_VOLPLUSE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case IPTV_HOME:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                                    btnNames[i].setText(R.string.text_app_home);
                                    break;
                                case IPTV_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case IPTV_VOLMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case IPTV_BACK:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case IPTV_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case IPTV_STEEING:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_setting);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Other database subtypes change neither publicLayout nor the buttons.
                    default:
                        break;
                }
                break;
            case CUSTOM:
                publicLayout.setVisibility(View.GONE);
                // Loaded at most once per call, on first use, through the context of the label
                // view being filled.
                String[] customKeyNames = null;
                boolean isCustom = false;
                boolean isTv = false;
                ArrayList<KeyInfo> keyList = null;
                // mSubType is read as a CustomType ordinal. Subtypes other than TV and CUSTOM set
                // neither flag and take the string-array path with no TV label overrides.
                switch (CustomType.values()[GlobalData.editHost.mSubType]) {
                    case TV:
                        isTv = true;
                        break;
                    case CUSTOM:
                        isCustom = true;
                        // keyList is fetched only for the CUSTOM subtype, and the loop reads it
                        // only when isCustom is true.
                        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        break;
                }
                for (int i = 0; i < devType; i++) {
                    DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                    KeyType type = null;
                    if (isCustom) {
                        KeyInfo key = null;
                        // For custom devices mKey holds a key id, not an ordinal. The scan does
                        // not stop at the first hit, so if two keys share an id the last one in
                        // the list supplies the name and icon.
                        for (KeyInfo keyInfo : keyList) {
                            if (keyInfo.mKeyId == quickInfo.mKey) {
                                key = keyInfo;
                            }
                        }
                        if (key == null) {
                            // This return leaves the whole method, not just this slot. If a quick
                            // key's id is missing from the key list, rendering stops, and this
                            // button and every later one keep the icon and text they showed
                            // before.
                            return;
                        }
                        // Custom keys carry their own name and icon type, so for them neither
                        // comes from the string array or from mKey as an ordinal.
                        btnNames[i].setText(key.mName);
                        type = key.mIcon;
                    } else {
                        if (customKeyNames == null) {
                            // The same mKey indexes both this string array and KeyType.values(),
                            // so the array must list names in KeyType declaration order. A key
                            // past the end of either throws ArrayIndexOutOfBoundsException.
                            customKeyNames = btnNames[i].getContext().getResources().getStringArray(R.array.text_custom_key_name);
                        }
                        btnNames[i].setText(customKeyNames[quickInfo.mKey]);
                        type = KeyType.values()[quickInfo.mKey];
                    }
                    // Logs every rendered key at error level, once per slot on each refresh.
                    Log.e("quickInfos", "showQuickBtn: " + type.name());
                    switch (type) {
                        case CTL_CURTAIN_OPEN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainopen_shortcut);
                            break;
                        case CTL_CURTAIN_STOP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainstop_shortcut);
                            break;
                        case CTL_CURTAIN_CLOSE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainclose_shortcut);
                            break;
                        case CTL_RETURN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                            break;
                        case CTL_MENU:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                            break;
                        case CTL_MOVE_OUT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_popup_shortcut);
                            break;
                        case CTL_OK:
                            btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                            break;
                        case CTL_EXIT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_exit_shortcut);
                            break;
                        case CTL_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                            break;
                        case CTL_LEFT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                            break;
                        case CTL_SLEEP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_sleep_shortcut);
                            break;
                        case CTL_PRE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_nextsong_shortcut);
                            break;
                        case CTL_AUTO:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_automaticmode_shortcut);
                            break;
                        case CTL_RIGHT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                            break;
                        case CTL_1:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                            break;
                        case CTL_2:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                            break;
                        case CTL_3:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                            break;
                        case CTL_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                            break;
                        case CTL_PLUG:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_plug_shortcut);
                            break;
                        case CTL_PLAY_STOP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_suspended_shortcut);
                            break;
                        case CTL_RANDOM:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_randombroadcast_shortcut);
                            break;
                        case CTL_NEXT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_afterbeforesong_shortcut);
                            break;
                        case CTL_REPEAT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_repeats_shortcut);
                            break;
                        case CTL_4:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                            break;
                        case CTL_5:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                            break;
                        case CTL_6:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                            break;
                        case CTL_VOL_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                            break;
                        case CTL_MUTE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                            break;
                        case CTL_VOL_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                            break;
                        case CTL_7:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                            break;
                        case CTL_8:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                            break;
                        case CTL_9:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                            break;
                        case CTL_10:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                            break;
                        case CTL_BACKWARD:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_slowlyforward_shortcut);
                            break;
                        case CTL_WIND_CLASS:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windclass_shortcut);
                            break;
                        case CTL_DEL:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_delete_shortcut);
                            break;
                        case CTL_0:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                            break;
                        case CTL_WIND:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_wind_shortcut);
                            break;
                        case CTL_COOL_WIND:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                            break;

                        case CTL_COLLECT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_collection_shortcut);
                            break;
                        case CTL_COOL:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                            break;
                        case CTL_HEAT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                            break;
                        case CTL_DRY:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_dehumidification_shortcut);
                            break;
                        case CTL_FORWARD:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_fastforward_shortcut);
                            break;
                        case CTL_TIME:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_time_shortcut);
                            break;
                        case CTL_CH_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                            break;
                        case CTL_AVTV:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_tvav_shortcut);
                            break;
                        case CTL_CH_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                            break;
                        case CTL_LIGHT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_light_shortcut);
                            break;
                        case CTL_OUTLET:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_socket_shortcut);
                            break;
                        case CTL_O2:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_oxygenbar_shortcut);
                            break;
                        case CTL_SET:
                            // The TV label replaces the name already set from the string array, so
                            // it must stay after that setText.
                            if (isTv) {
                                btnNames[i].setText(R.string.text_default_tv_mode);
                            }
                            btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                            break;
                        case CTL_MODE:
                            if (isTv) {
                                btnNames[i].setText(R.string.text_default_tv_screen);
                            }
                            btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                            break;
                        case CTL_WIND_DIR:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_directionofwind_shortcut);
                            break;
                        case CTL_SWITCH:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                            break;
                        case CTL_WIND_SPEED:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                            break;
                        case CTL_LIGHT_ON:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_lighton_shotcut);
                            break;
                        case CTL_LIGHT_OFF:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_lightoff_shotcut);
                            break;
                        case CTL_FRESH:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_fresh_shotcut);
                            break;
                        case CTL_POWER_SAVE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_power_save_shotcut);
                            break;
                        case CTL_DEODORATE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_deodorant_shotcut);
                            break;
                        case CTL_HOME:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                            break;
                        case CTL_PURITY:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_purity_shotcut);
                            break;
                        case CTL_LED:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_led_shotcut);
                            break;
                        // Icon types not listed keep the slot's previous image. The label was
                        // already set before this switch.
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
