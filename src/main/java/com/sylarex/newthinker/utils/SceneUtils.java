/*
 * Turns the macro actions and conditions stored by the native library into localized display text,
 * and builds the device lists and flag summaries that the condition and action pickers show.
 * Nearly every method reads shared state from GlobalData: the current home, the control centre,
 * the linked centres and the macro being edited in macroFullInfo. Raw mValue strings are decoded
 * through GlobalData.soLib.actionUtil or conditionUtil before any text is chosen.
 * describeMacroAction dispatches one action by main type and sub-type to the describe* helpers,
 * and describeMacroTriggers walks a macro's triggers until one yields a description.
 * loadConditionDevList combines listControllableDevices and createConditionDevInfo, orders and
 * flags the entries, then posts message 1 to the caller's Handler. The build*Detail methods scan
 * the edited macro's triggers and additions for one device and fold what they find into a
 * Fb1ConditionAddDetial.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.DeviceAllInfo;
import com.sylarex.newthinker.been.Fb1ConditionAddDetial;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.BulbModeType;
import com.sylarex.newthinker.enumdata.ConditionDevType;
import com.gl.AcManageCtrlInfo;
import com.gl.AcPanelStateInfo;
import com.gl.CenterLinkInfo;
import com.gl.ColorBulbState;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.ConnectModuleConditionInfo;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbAcCtrlInfo;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DoorLockPhysicalPassword;
import com.gl.GlDevType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.LightSwitchState;
import com.gl.MacroActionType;
import com.gl.MacroInfo;
import com.gl.PlugConditionInfo;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.SwitchActionType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SceneUtils {

    /**
     * Describes one macro action as styled text. An action of type MACRO is answered before the
     * device is looked at, so deviceInfo is not read for it. Otherwise the device main type, then
     * its sub-type, picks a helper. Most helpers return plain strings that are wrapped with
     * valueOf. The colour-bulb helper returns its own builder, which may carry a colour span.
     * Types with no description fall through to an empty builder.
     */
    public static SpannableStringBuilder describeMacroAction(Context context, MarcoActionInfo actionInfo) {
        // actionInfo can be null, because several helpers fall back to timerAction when it is.
        // That is why the macro check is guarded here and not assumed.
        if (actionInfo.actionInfo != null) {
            if (actionInfo.actionInfo.mType == MacroActionType.MACRO) {
                // This is an exact string comparison against the literal "0101". Equality gives
                // the auto-on text. Any other value, an empty one included, gives the auto-off
                // text. A null mValue would throw a NullPointerException on this call.
                if (actionInfo.actionInfo.mValue.equals("0101")) {
                    return SpannableStringBuilder.valueOf(context.getString(R.string.text_action_macro_auto_on));
                } else {
                    return SpannableStringBuilder.valueOf(context.getString(R.string.text_action_macro_auto_off));
                }
            }
        }
        // Switching on an enum throws a NullPointerException if mMainType is null, so every
        // non-macro action needs deviceInfo and its main type set.
        switch (actionInfo.deviceInfo.mMainType) {
            case SLAVE:
                // slaveUtil maps the raw sub-type index to a SlaveType. Air-conditioner panels and
                // sirens have their own formatters, and every other slave type goes through
                // describeSlaveAction.
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(actionInfo.deviceInfo.mSubType);
                switch (slaveType) {
                    case AIR_CON_PANEL:
                        return SpannableStringBuilder.valueOf(describeAcPanelAction(actionInfo, context));
                    case SIREN:
                        return SpannableStringBuilder.valueOf(describeSirenAction(actionInfo, context));
                    default:
                        return SpannableStringBuilder.valueOf(describeSlaveAction(actionInfo, context));
                }
            case DATABASE:
                // The sub-type is used directly as an ordinal of DatabaseType, so it must lie
                // inside the enum's range or the values() indexing throws. AC, TV and STB get
                // dedicated formatters, while every remaining database type is read as an IPTV
                // key.
                DatabaseType type = DatabaseType.values()[actionInfo.deviceInfo.mSubType];
                switch (type) {
                    case AC:
                        return SpannableStringBuilder.valueOf(describeDbAcAction(actionInfo, context));
                    case TV:
                        return SpannableStringBuilder.valueOf(describeTvStbKeyAction(actionInfo, true, context));
                    case STB:
                        return SpannableStringBuilder.valueOf(describeTvStbKeyAction(actionInfo, false, context));
                    default:
                        return SpannableStringBuilder.valueOf(describeIptvKeyAction(actionInfo, context));
                }
            case SYLAREX:
                // DeviceUtils turns the sub-type index into a GlDevType. Only the types listed
                // below produce text; the others reach the break after this switch.
                GlDevType devType = DeviceUtils.indexToDevType(actionInfo.deviceInfo.mSubType);
                switch (devType) {
                    case PLUG:
                    case PLUG_POWER:
                    case PLUG_FOUR:
                        // Plug actions report channel A only. If A is not under control the result
                        // is empty text; otherwise mAOn chooses the on or off string.
                        SwitchCtrlInfo mSwitchCtrlInfo = GlobalData.soLib.actionUtil.getWiFiSocketActionInfo(actionInfo.actionInfo.mValue);
                        if (mSwitchCtrlInfo.mACtrl) {
                            if (mSwitchCtrlInfo.mAOn) {
                                return SpannableStringBuilder.valueOf(context.getResources().getString(R.string.text_on));
                            } else {
                                return SpannableStringBuilder.valueOf(context.getResources().getString(R.string.text_off));
                            }
                        }
                        return SpannableStringBuilder.valueOf("");
                    case FEEDBACK_SWITCH_1:
                    case FEEDBACK_SWITCH_2:
                    case FEEDBACK_SWITCH_3:
                    case FEEDBACK_SWITCH_4:
                        // The feedback-switch text is built in a StringBuffer and copied to a
                        // String before it is wrapped, so the caller gets a fresh builder.
                        return SpannableStringBuilder.valueOf(describeFeedbackSwitchState(actionInfo.actionInfo.mValue, context).toString());
                    case RGBW_BULB:
                    case RGBW_LIGHT_STRIP:
                        // The builder is returned directly, not through toString(), so any
                        // ForegroundColorSpan that describeColorBulbAction attached is kept.
                        return describeColorBulbAction(actionInfo, context);
                    case THINKER_PRO:
                    case THINKER_MINI:
                        // The Thinker hub types share the siren formatter. It reads a duration in
                        // seconds from the action value.
                        return SpannableStringBuilder.valueOf(describeSirenAction(actionInfo, context));
                    case WIFI_CURTAIN:
                        return SpannableStringBuilder.valueOf(describeCurtainAction(actionInfo, context));
                    // The action value decodes into an AcManageCtrlInfo. Its mCtrlType chooses
                    // which unit label is used (text_center_slave_air, _heat or _fresh) and which
                    // setting is printed after it. The finished builder is returned as one plain
                    // string.
                    case AC_MANAGE:
                        StringBuilder builder = new StringBuilder();
                        AcManageCtrlInfo ctrlInfo = GlobalData.soLib.actionUtil.getAcManageActionInfo(actionInfo.actionInfo.mValue);
                        switch (ctrlInfo.mCtrlType) {
                            // The power cases reuse the door open and door close strings as their
                            // on and off words. A colon and a space separate them from the unit
                            // label.
                            case AIR_CON_POWER:
                                builder.append(context.getString(R.string.text_center_slave_air)).append(": ");
                                if (ctrlInfo.mPower) {
                                    builder.append(context.getString(R.string.text_door_open));
                                } else {
                                    builder.append(context.getString(R.string.text_door_close));
                                }
                                break;
                            case AIR_CON_MODE:
                                builder.append(context.getString(R.string.text_center_slave_air)).append(" ");
                                builder.append(context.getString(R.string.text_irlib_wind_model));
                                // The mode word is appended straight after the wind-model label
                                // with no separator. A mode outside these four cases adds nothing,
                                // so only the labels remain.
                                switch (ctrlInfo.mAirConMode) {
                                    case COOLING:
                                        builder.append(context.getString(R.string.text_ac_mode_cold));
                                        break;
                                    case HEATING:
                                        builder.append(context.getString(R.string.text_ac_mode_heat));
                                        break;
                                    case DRYING:
                                        builder.append(context.getString(R.string.text_ac_mode_clearwet));
                                        break;
                                    case AIR_SUPPLY:
                                        builder.append(context.getString(R.string.text_ac_mode_wind));
                                        break;
                                }
                                break;
                            case AIR_CON_SPEED:
                                builder.append(context.getString(R.string.text_center_slave_air)).append(" ");
                                builder.append(context.getString(R.string.text_irlib_wind_speed));
                                // Any speed other than HIGH or MEDIUM, an unlisted value included,
                                // is shown with the low-speed text.
                                switch (ctrlInfo.mSpeed) {
                                    case HIGH:
                                        builder.append(context.getString(R.string.text_wind_speed_high));
                                        break;
                                    case MEDIUM:
                                        builder.append(context.getString(R.string.text_wind_speed_mid));
                                        break;
                                    default:
                                        builder.append(context.getString(R.string.text_wind_speed_low));
                                        break;
                                }
                                break;
                            case HEATING_POWER:
                                builder.append(context.getString(R.string.text_center_slave_heat)).append(": ");
                                if (ctrlInfo.mPower) {
                                    builder.append(context.getString(R.string.text_door_open));
                                } else {
                                    builder.append(context.getString(R.string.text_door_close));
                                }
                                break;
                            case FRESH_POWER:
                                builder.append(context.getString(R.string.text_center_slave_fresh)).append(": ");
                                if (ctrlInfo.mPower) {
                                    builder.append(context.getString(R.string.text_door_open));
                                } else {
                                    builder.append(context.getString(R.string.text_door_close));
                                }
                                break;
                            case AIR_CON_TEMPERATURE:
                                builder.append(context.getString(R.string.text_center_slave_air)).append(" ");
                                // The temperature is appended as the raw number in mTemperature,
                                // with no unit. For example, 24 prints the temperature label
                                // followed by "24".
                                builder.append(context.getString(R.string.text_slave_temperature)).append(ctrlInfo.mTemperature);
                                break;
                            case FRESH_MODE:
                                // Unlike the air cases, the fresh-air and heating labels in these
                                // branches are joined to the following text without a space.
                                builder.append(context.getString(R.string.text_center_slave_fresh));
                                builder.append(context.getString(R.string.text_irlib_wind_dir));
                                switch (ctrlInfo.mFreshMode) {
                                    case AUTO:
                                        builder.append(context.getString(R.string.text_ac_mode_auto));
                                        break;
                                    case SAVING:
                                        builder.append(context.getString(R.string.text_power_save));
                                        break;
                                    case SMART:
                                        builder.append(context.getString(R.string.text_smart_air));
                                        break;
                                    case STRONG:
                                        builder.append(context.getString(R.string.text_strong_air));
                                        break;
                                    case EXHAUST:
                                        builder.append(context.getString(R.string.text_exhaust_air));
                                        break;
                                    // Fresh-air modes other than AUTO, SAVING, SMART, STRONG and
                                    // EXHAUST all fall to the change-of-air text.
                                    default:
                                        builder.append(context.getString(R.string.text_change_of_air));
                                        break;
                                }
                                break;
                            case FRESH_SPEED:
                                builder.append(context.getString(R.string.text_center_slave_fresh));
                                builder.append(context.getString(R.string.text_irlib_wind_speed));
                                switch (ctrlInfo.mSpeed) {
                                    case HIGH:
                                        builder.append(context.getString(R.string.text_wind_speed_high));
                                        break;
                                    case MEDIUM:
                                        builder.append(context.getString(R.string.text_wind_speed_mid));
                                        break;
                                    default:
                                        builder.append(context.getString(R.string.text_wind_speed_low));
                                        break;
                                }

                                break;
                            case HEATING_TEMPERATURE:
                                builder.append(context.getString(R.string.text_center_slave_heat));
                                builder.append(context.getString(R.string.text_slave_temperature)).append(ctrlInfo.mTemperature);
                                break;
                            // Any control type not listed above, frost protection included, is
                            // described as the frost-protection setting, with mFrostProtection as
                            // its open or close state.
                            default:
                                builder.append(context.getString(R.string.text_frost_protection)).append(": ");
                                if (ctrlInfo.mFrostProtection) {
                                    builder.append(context.getString(R.string.text_door_open));
                                } else {
                                    builder.append(context.getString(R.string.text_door_close));
                                }
                                break;
                        }
                        return SpannableStringBuilder.valueOf(builder.toString());
                }
                // SYLAREX types without a case fall through to the empty text at the end.
                break;
            case RF315M:
                break;
            case BGM:
                // Background-music actions show the stored mVoice text exactly as it is, without a
                // lookup.
                return SpannableStringBuilder.valueOf(actionInfo.actionInfo.mVoice);
            case MT:
                return SpannableStringBuilder.valueOf(describeMtAction(actionInfo, context));
            case CUSTOM:
                return SpannableStringBuilder.valueOf(describeRemoteKeyAction(actionInfo, context));
        }
        // RF315M, unmatched SYLAREX types and main types that have no case in the switch all end
        // here with empty text.
        return SpannableStringBuilder.valueOf("");
    }

    /**
     * Reads the curtain position byte from the action value and prints it as a percentage after
     * the text_off string. For example, a value of 60 gives that text followed by "60%". The value
     * comes from actionInfo only, so a timer action with a null actionInfo cannot use this method.
     */
    public static String describeCurtainAction(MarcoActionInfo actionInfo, Context context) {
        byte value = GlobalData.soLib.actionUtil.getCurtainState(actionInfo.actionInfo.mValue);
        return context.getResources().getString(R.string.text_off) + (int) value + "%";
    }


    /**
     * Names the lock password that a condition refers to, followed by the open-door-lock text in
     * parentheses. It loads the lock's physical passwords for the current home and takes the first
     * one whose id equals mUnlockPWDID. The entry's note is used when it has one; otherwise "ID:"
     * plus the id is used. For example, id 5 with an empty note gives "ID:5(" + text + ")". With
     * no match, only the parenthesised suffix is returned.
     */
    public static String describeDoorLockPassword(Context context, ConditionInfo info, DeviceInfo tem) {
        List<DoorLockPhysicalPassword> list = GlobalData.soLib.slaveDoorLock.getPhysicalPasswordList(GlobalData.currentHome.mHomeId, tem.mDeviceId);
        StringBuilder builder = new StringBuilder();
        for (DoorLockPhysicalPassword item : list) {
            if (item.mPasswordId == info.mUnlockPWDID) {
                if (TextUtils.isEmpty(item.mNote)) {
                    builder.append("ID:").append(item.mPasswordId);
                } else {
                    builder.append(item.mNote);
                }
                // The loop stops at the first match, so passwords that share an id contribute only
                // one name.
                break;
            }
        }
        return builder.append("(").append(context.getString(R.string.text_open_door_lock)).append(")").toString();
    }


    /**
     * Resolves the device a condition points at by comparing both mSubId and mMd5 with each entry
     * of the home's device list. The first entry that agrees on both wins. Returns null when no
     * home is selected or when nothing matches, so every caller checks for null.
     */
    public static DeviceInfo findConditionDevice(ConditionInfo condInfo) {
        DeviceInfo dev = null;
        if (GlobalData.currentHome == null) {
            return null;
        }
        List<DeviceInfo> devList;
        // Location conditions are looked up among the home's location parts instead of its regular
        // devices. This is the only list that can satisfy a LOCATION condition.
        if (condInfo.mType == ConditionType.LOCATION) {
            devList = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);
        } else {
            devList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        }
        for (DeviceInfo item : devList) {
            // An entry needs both the same sub-id and the same md5; either one alone is not
            // enough.
            if ((item.mSubId == condInfo.mSubId) && (item.mMd5.equals(condInfo.mMd5))) {
                dev = item;
                break;
            }
        }
        return dev;
    }

    /**
     * Describes a library air-conditioner action. The value comes from actionInfo, or from
     * timerAction when actionInfo is null, so timer actions are described here too. For example,
     * power state 0, mode 1 and temperature 26 give the open-AC text, the cold text and "26°C".
     */
    public static String describeDbAcAction(MarcoActionInfo actionInfo, Context context) {
        String value = "";
        DbAcCtrlInfo mDbAcCtrlInfo;
        if (actionInfo.actionInfo != null) {
            mDbAcCtrlInfo = GlobalData.soLib.actionUtil.getDBACValue(actionInfo.actionInfo.mValue);
        } else {
            mDbAcCtrlInfo = GlobalData.soLib.actionUtil.getDBACValue(actionInfo.timerAction.mValue);
        }
        // Only a power state of 0 takes the open branch. Every other power state yields the
        // close-AC text alone, without mode or temperature.
        if (mDbAcCtrlInfo.mPowerState == 0x0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(context.getResources().getString(R.string.text_open_ac));
            // Modes outside 0 to 4 append no mode word, but the temperature is still appended
            // after the open text.
            switch (mDbAcCtrlInfo.mMode) {
                case 0x0:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_auto));
                    break;
                case 0x1:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_cold));
                    break;
                case 0x2:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_clearwet));
                    break;
                case 0x3:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_wind));
                    break;
                case 0x4:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_heat));
                    break;
            }
            buffer.append(mDbAcCtrlInfo.mTemperature).append("°C");
            value = buffer.toString();
        } else {
            value = context.getResources().getString(R.string.text_close_ac);
        }
        return value;
    }

    /**
     * Uses the same layout as describeDbAcAction for air-conditioner panel slaves, but here power
     * is a boolean. The value is read from actionInfo only. Any other power value produces just
     * the close-panel text.
     */
    public static String describeAcPanelAction(MarcoActionInfo actionInfo, Context context) {
        String value = "";
        AcPanelStateInfo mAcPanelStateInfo = GlobalData.soLib.actionUtil.getAcPanelActionInfo(actionInfo.actionInfo.mValue);
        if (mAcPanelStateInfo.mPower) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(context.getResources().getString(R.string.text_open_acpanel));
            // The mode numbering differs from the library AC: here 0 is cold and 1 is heat, and
            // any other mode adds no word before the temperature.
            switch (mAcPanelStateInfo.mMode) {
                case 0x0:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_cold));
                    break;
                case 0x1:
                    buffer.append(context.getResources().getString(R.string.text_ac_mode_heat));
                    break;
            }
            buffer.append(mAcPanelStateInfo.mTemperature).append("°C");
            value = buffer.toString();
        } else {
            value = context.getResources().getString(R.string.text_close_acpanel);
        }
        return value;
    }

    /**
     * Formats an action's delay as text, taking it from actionInfo or, when that is null, from
     * timerAction. The delay is a count of seconds, split into hours, minutes and seconds. For
     * example, 3725 gives hour 1, min 2 and second 5, so the text reads delay + "1" + hour + "2" +
     * minute + "5" + second + the execute suffix.
     */
    public static String describeActionDelay(MarcoActionInfo MarcoActionInfo, Context context) {
        String result = "";
        int Delay;
        if (MarcoActionInfo.actionInfo != null) {
            Delay = MarcoActionInfo.actionInfo.mDelay;
        } else {
            Delay = MarcoActionInfo.timerAction.mDelay;
        }
        // A zero delay skips the arithmetic and shows the execute-at-once text.
        if (Delay == 0) {
            result = context.getResources().getString(R.string.text_excute_at_once);
        } else {
            // This is integer division: hour counts whole hours and is not capped, so 90000 gives
            // 25. min is the remainder below 60 minutes, and second the remainder below 60
            // seconds.
            int hour = Delay / 3600;
            int min = (Delay % 3600) / 60;
            int second = Delay % 60;
            // Three layouts are used. With no hours and no minutes only seconds are shown. With no
            // hours, minutes and seconds are shown. Otherwise all three parts appear even when one
            // is zero, so 3605 prints 1 hour, 0 minute and 5 second.
            if (hour == 0 && min == 0) {
                result = context.getResources().getString(R.string.text_delay) + second + context.getResources().getString(R.string.text_second)
                        + context.getResources().getString(R.string.text_excute_delay);
            } else if (hour == 0 && min != 0) {
                result = context.getResources().getString(R.string.text_delay) + min + context.getResources().getString(R.string.text_scene_minute)
                        + second + context.getResources().getString(R.string.text_second)
                        + context.getResources().getString(R.string.text_excute_delay);
            } else {
                result = context.getResources().getString(R.string.text_delay) + hour + context.getResources().getString(R.string.text_scene_hour1)
                        + min + context.getResources().getString(R.string.text_scene_minute)
                        + second + context.getResources().getString(R.string.text_second)
                        + context.getResources().getString(R.string.text_excute_delay);
            }
        }
        return result;
    }

    /**
     * Wraps a device as a picker row with its icon. For switch roads it also records the
     * zero-based road index and a road name. getSwitchNoteName takes a one-based road number,
     * hence the +1. When no name is stored, the default name gets a letter: road 0 gives 'A' and
     * road 2 gives 'C'. Rows built with isFb false leave roadName unset and do not read
     * currentHome.
     */
    private static DeviceAllInfo createDeviceAllInfo(Context context, DeviceInfo item, int drawrableId, int fb1Road, boolean isFb) {
        DeviceAllInfo deviceAllListInfo = new DeviceAllInfo();
        deviceAllListInfo.dev = item;
        deviceAllListInfo.drawable = drawrableId;
        deviceAllListInfo.fb1Road = fb1Road;
        deviceAllListInfo.isFb1 = isFb;
        if (isFb) {
            String roadName = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, item.mDeviceId, fb1Road + 1);
            if (TextUtils.isEmpty(roadName)) {
                deviceAllListInfo.roadName = context.getResources().getString(R.string.text_fb_name_def) + (char) ('A' + fb1Road);
            } else {
                deviceAllListInfo.roadName = roadName;
            }
        }
        return deviceAllListInfo;
    }

    /**
     * Turns a member selection into text. A null or empty value means all members, and the exact
     * string "admin" means admin only. Anything else is split on commas and the number of pieces
     * is shown with the member suffix. For example, "a,b,c" gives 3, and "a,b," gives 2 because
     * String.split drops trailing empty pieces.
     */
    public static String describeMemberCount(Context context, String value) {
        String count;
        if (TextUtils.isEmpty(value)) {
            count = context.getString(R.string.text_all_members);
        } else if (TextUtils.equals(value, "admin")) {
            count = context.getString(R.string.text_admin_only);
        } else {
            String[] memberArray = value.split(",");
            count = memberArray.length + context.getString(R.string.text_member_suffix);
        }
        return count;
    }

    /**
     * Describes an RGBW bulb or strip action. When the bulb is on, a known mode gives its name in
     * brackets followed by the mode label. Any other mode is treated as a plain colour and shows
     * the colour text and the brightness. When the bulb is off, only the off text is shown. The
     * value comes from actionInfo only.
     */
    public static SpannableStringBuilder describeColorBulbAction(MarcoActionInfo actionInfo, Context context) {
        StringBuffer colorState = new StringBuffer();
        ColorBulbState colorBulbState = GlobalData.soLib.actionUtil.getColorBulbActionInfo(actionInfo.actionInfo.mValue);
        if (colorBulbState.mOnOff) {
            // Modes are compared with the numeric code from BulbModeType.getMode(), and the first
            // match in this chain wins.
            if (colorBulbState.mMode == BulbModeType.DINNER.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_dinner_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SUNLIGHT.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_sunlight_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.READING.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_reading_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SLEEP.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_sleep_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.MOVIE.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_movie_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_CHANGE.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_3_chang_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_FLASH.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_3_flash_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_CHANGE.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_7_chang_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_FLASH.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_7_flash_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_GRADIENT.getMode()) {
                colorState.append("[").append(context.getString(R.string.text_bulb_7_gradient_mode)).append("]").append(context.getString(R.string.text_irlib_label_model));
            } else {
                // This logging line has no effect on the result; the same RGB fields are used
                // further down for the span.
                Log.e("SpannableStringBuilder", "getColorBulbAction: colorBulbState.mRed = " + colorBulbState.mRed + "colorBulbState.mGreen = " + colorBulbState.mGreen + "colorBulbState.mBlue = " + colorBulbState.mBlue);
                colorState.append(context.getString(R.string.text_bulb_color)).append("  ")
                        .append(context.getResources().getString(R.string.text_bulb_color_br))
                        .append(colorBulbState.mBrightness);
            }
        } else {
            colorState.append(context.getResources().getString(R.string.text_off));
        }
        String colorAction = colorState.toString();
        SpannableStringBuilder style = new SpannableStringBuilder(colorAction);
        // The text is built only from string resources, brackets, spaces and the brightness
        // number. So a ● can come only from a resource string. Its first occurrence is coloured
        // with the bulb's red, green and blue at full alpha, which makes that character show the
        // set colour.
        if (colorAction.contains("●")) {
            Log.e("SpannableStringBuilder", "getColorBulbAction: " + colorAction);
            // The span covers exactly one character, from the index of ● up to index + 1.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted next to it outside the span.
            style.setSpan(new ForegroundColorSpan(Color.argb(255, colorBulbState.mRed, colorBulbState.mGreen, colorBulbState.mBlue)),
                    colorAction.indexOf("●"), colorAction.indexOf("●") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Fills list with the condition sources the user may pick, then sends message 1 on mHandler.
     * Devices come from listControllableDevices and are passed through createConditionDevInfo with
     * isFb1 false; entries it returns as null are skipped. Next, fixed entries are added according
     * to isScene. The list is cleared and refilled in ConditionDevType order, entries already used
     * by GlobalData.macroFullInfo are flagged, and room names are filled in. All of this runs on
     * the caller's thread; the message only signals completion.
     */
    public static void loadConditionDevList(Context context, boolean isScene, List<ConditionDevInfo> list, final Handler mHandler) {
        List<DeviceInfo> devListAll = listControllableDevices();
        List<ConditionDevInfo> conditionDevList = new ArrayList<>();
        // The caller's list is cleared before anything is added, so it never holds entries from an
        // earlier call alongside new ones.
        list.clear();
        for (DeviceInfo tem : devListAll) {
            // isFb1 is passed as false, so security remotes, door locks, scene panels and RF315M
            // devices appear here only when isScene is true.
            ConditionDevInfo devInfo = createConditionDevInfo(context, tem, isScene, false);
            if (devInfo != null) {
                conditionDevList.add(devInfo);
            }
        }
        // A scene gets a timing entry. Anything else gets a valid-time entry instead, so exactly
        // one of the two is added.
        if (isScene) {
            ConditionDevInfo mBigCondition = new ConditionDevInfo();
            mBigCondition.title = context.getResources().getString(R.string.text_timer);
            mBigCondition.name = context.getResources().getString(R.string.text_timing);
            mBigCondition.type = ConditionDevType.TIMER;
            conditionDevList.add(mBigCondition);
        } else {
            ConditionDevInfo mBigCondition = new ConditionDevInfo();
            mBigCondition.title = context.getResources().getString(R.string.text_timer);
            mBigCondition.type = ConditionDevType.VALID_TIME;
            mBigCondition.name = context.getResources().getString(R.string.text_valid_time);
            conditionDevList.add(mBigCondition);
        }
        // The security-mode entry is offered only outside scenes.
        if (!isScene) {
            ConditionDevInfo mBigCondition = new ConditionDevInfo();
            mBigCondition.title = context.getResources().getString(R.string.text_security_set);
            mBigCondition.name = context.getResources().getString(R.string.text_security_set);
            mBigCondition.type = ConditionDevType.SECURITY_MODE;
            conditionDevList.add(mBigCondition);
        }
        // The location entry is offered only in scene mode, and only when the current home has at
        // least one location part.
        if (isScene && GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId).size() != 0) {
            ConditionDevInfo mBigCondition = new ConditionDevInfo();
            mBigCondition.title = context.getResources().getString(R.string.text_condition_part);
            mBigCondition.type = ConditionDevType.LOCATION;
            mBigCondition.name = context.getResources().getString(R.string.text_condition_part);
            conditionDevList.add(mBigCondition);
        }
        // Orders the entries by the declaration order of ConditionDevType: for each ordinal in
        // turn, every entry of that type is copied into list. Entries of the same type keep their
        // relative order, so two door sensors stay in device-list order. An entry whose type is
        // null would throw here.
        for (int i = 0; i < ConditionDevType.values().length; i++) {
            for (ConditionDevInfo item : conditionDevList) {
                if (item.type.ordinal() == i) {
                    list.add(item);
                }
            }
        }

        // Marks entries already used as triggers of the macro being edited. THI_SENSOR entries are
        // skipped and keep their flags. Timer and location triggers match by type alone. Device
        // triggers match by md5 and sub-id, and they also set isTriggerAdd. Flags are only ever
        // set to true, never cleared.
        if (GlobalData.macroFullInfo.mTriggers.size() != 0) {
            for (ConditionDevInfo item : list) {
                if (item.type != ConditionDevType.THI_SENSOR) {
                    for (ConditionInfo info : GlobalData.macroFullInfo.mTriggers) {
                        // The fixed TIMER and LOCATION entries carry no md5. So when a trigger is
                        // not of their type, the md5 comparison against them fails instead of
                        // marking them.
                        if (info.mType == ConditionType.TIMER && item.type == ConditionDevType.TIMER) {
                            item.hasAdd = true;
                        } else if (info.mType == ConditionType.LOCATION && item.type == ConditionDevType.LOCATION) {
                            item.hasAdd = true;
                        } else if ((info.mMd5.equals(item.md5)) && (info.mSubId == item.mSubId)) {
                            item.hasAdd = true;
                            item.isTriggerAdd = true;
                        }
                    }
                }
            }
        }
        // Runs the same pass over mAdditions. Valid time, security mode and location are matched
        // by type, and device matches set isLimitAdd instead of isTriggerAdd.
        if (GlobalData.macroFullInfo.mAdditions.size() != 0) {
            for (ConditionDevInfo item : list) {
                if (item.type != ConditionDevType.THI_SENSOR) {
                    for (ConditionInfo info : GlobalData.macroFullInfo.mAdditions) {
                        if (info.mType == ConditionType.VALID_TIME && item.type == ConditionDevType.VALID_TIME) {
                            item.hasAdd = true;
                        } else if (info.mType == ConditionType.SECURITY_MODE && item.type == ConditionDevType.SECURITY_MODE) {
                            item.hasAdd = true;
                        } else if (info.mType == ConditionType.LOCATION && item.type == ConditionDevType.LOCATION) {
                            item.hasAdd = true;
                        } else if ((info.mMd5.equals(item.md5)) && (info.mSubId == item.mSubId)) {
                            item.hasAdd = true;
                            item.isLimitAdd = true;
                        }
                    }
                }
            }
        }
        // Room names are resolved from the home's rooms, with a default room of id 0 inserted at
        // the front. The first room whose id matches is used; an entry with no matching room keeps
        // whatever roomName it already had.
        if (list.size() > 0) {
            List<RoomInfo> roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
            // Inserting the id-0 room is what gives devices outside any room the default-room
            // name. The returned room list must accept add for this to work.
            roomList.add(0, new RoomInfo(0, context.getResources().getString(R.string.text_default_room), 1, "", 0));
            for (ConditionDevInfo item : list) {
                for (RoomInfo room : roomList) {
                    if (item.roomId == room.mRoomId) {
                        item.roomName = room.mName;
                        break;
                    }
                }
            }
        }
        // The message is sent only after list is complete, so the handler can read list when it
        // runs. It carries only what = 1 and no payload.
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }


    /**
     * Builds the condition-picker entry for one device. Returns null when dev is null or its type
     * is not offered in this context. isScene and isFb1 widen the set: smoke, shake, gas and
     * RF315M devices need a scene, remotes, locks and scene panels need a scene or isFb1, and the
     * SYLAREX feedback switches appear only outside scenes.
     */
    public static ConditionDevInfo createConditionDevInfo(Context context, DeviceInfo dev, boolean isScene, boolean isFb1) {
        ConditionDevInfo condition = null;
        if (dev != null) {
            switch (dev.mMainType) {
                case SLAVE:
                    // Each recognised slave type creates a new entry that copies the device's
                    // identity (main type, md5, sub-id, sub-type and room) and adds a
                    // type-specific title and ConditionDevType. Slave types not listed here leave
                    // condition null.
                    SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(dev.mSubType);
                    switch (slaveType) {
                        // RELAY_BETTER slaves are listed with the text_con_tem_hum title and type
                        // HUMANDTEM, the same type the hub devices further down use.
                        case RELAY_BETTER:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_con_tem_hum);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.HUMANDTEM;
                            condition.subType = dev.mSubType;
                            break;
                        case SMOKE_SENSOR:
                            // Smoke and shake sensors are offered only in scene mode. Outside it
                            // they return null, like an unknown type.
                            if (isScene) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_slave_type_smoke_sensor);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.type = ConditionDevType.SMOKE_SINER;
                                condition.subType = dev.mSubType;
                            }
                            break;
                        case WATER_LEAK_SENSOR:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_slave_type_waterleak_sensor);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.WATERLEAK_SINER;
                            condition.subType = dev.mSubType;
                            break;
                        case CONNECT_MODULE:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_slave_type_connect_module);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.CONNECT_MODILE;
                            condition.subType = dev.mSubType;
                            break;
                        case SHAKE_SENSOR:
                            if (isScene) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_slave_type_shake_sensor);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.type = ConditionDevType.SHAKE_SENSOR;
                                condition.subType = dev.mSubType;
                            }
                            break;
                        case THI_SENSOR:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_slave_type_thi_sensor);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.THI_SENSOR;
                            condition.subType = dev.mSubType;
                            break;
                        case SECURITY_RC:
                            // Builds the entry, then reads the slave's state. When mSafeRCMode is
                            // false, a macro-panel check request is sent for this device, so
                            // merely listing the remote triggers a library request. isRcMode
                            // records the mode read at this moment, before any reply to that
                            // request.
                            if (isScene || isFb1) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_security_remote);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.type = ConditionDevType.RC_REMOTE;
                                condition.subType = dev.mSubType;
                                SlaveStateInfo mSlaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, dev.mDeviceId);
                                if (!mSlaveStateInfo.mSafeRCMode) {
                                    GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId, dev.mDeviceId);
                                }
                                condition.isRcMode = mSlaveStateInfo.mSafeRCMode;
                            }
                            break;
                        case DOOR_LOCK_V2:
                            if (isScene || isFb1) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                // Door-lock entries also carry the device id, which most slave
                                // entries leave unset.
                                condition.devId = dev.mDeviceId;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_door_lock);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.subType = dev.mSubType;
                                condition.type = ConditionDevType.DOOR_LOCK_V2;
                                condition.subType = dev.mSubType;
                            }
                            break;
                        case DOOR_SENSOR:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_door_siner);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.DOOR_SINER;
                            condition.subType = dev.mSubType;
                            break;
                        case MOTION_SENSOR:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_ir_siner);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.IR_SINER;
                            condition.subType = dev.mSubType;
                            break;
                        case MACRO_KEY_1:
                        case MACRO_KEY_4:
                            if (isScene || isFb1) {
                                // Scene panels take isRcMode from mMacroPanelSafeMode rather than
                                // mSafeRCMode, and they send no check request.
                                SlaveStateInfo mSlaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, dev.mDeviceId);
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_scene_pannel);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.subType = dev.mSubType;
                                condition.type = ConditionDevType.SCENE_PANNEL;
                                condition.subType = dev.mSubType;
                                condition.isRcMode = mSlaveStateInfo.mMacroPanelSafeMode;
                            }
                            break;
                        // Feedback switches that also have scene keys become SWITCH_PANNEL entries
                        // with devId set, and they are offered in every mode.
                        case FEEDBACK_SWITCH_4_SCENARIO_2:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                        case FBE_LIVE_1:
                        case FBE_LIVE_2:
                        case FBE_LIVE_3:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_fackback_fb_and_scene_panel);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.devId = dev.mDeviceId;
                            condition.subType = dev.mSubType;
                            condition.type = ConditionDevType.SWITCH_PANNEL;
                            break;
                        // Plain feedback, FB1, card and IO modules become SWITCH entries with
                        // devId set, and they are offered in every mode.
                        case FEEDBACK_OUTLET:
                        case FB1_1:
                        case FB1_2:
                        case FB1_3:
                        case FB1_NEUTRAL_1:
                        case FB1_NEUTRAL_2:
                        case FB1_NEUTRAL_3:
                        case CARD_MODULE:
                        case IO_MODULAR:
                        case IO_MODULAR_NEUTRAL:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            condition.mSubId = dev.mSubId;
                            condition.title = context.getResources().getString(R.string.text_fackback_fb);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.devId = dev.mDeviceId;
                            condition.subType = dev.mSubType;
                            condition.type = ConditionDevType.SWITCH;
                            break;
                    }
                    break;
                case DATABASE:
                    // Library (DATABASE) devices never become condition entries.
                    break;
                case SYLAREX:
                    // SYLAREX sub-types are mapped with DeviceUtils.indexToDevType, as they are in
                    // describeMacroAction.
                    GlDevType devType = DeviceUtils.indexToDevType(dev.mSubType);
                    switch (devType) {
                        case THINKER:
                        case THINKER_PRO:
                        case THINKER_MINI:
                        case RESERVE:
                            condition = new ConditionDevInfo();
                            condition.mMainType = dev.mMainType;
                            condition.md5 = dev.mMd5;
                            // Hubs use sub-id 0 whatever dev.mSubId holds, so conditions on them
                            // are matched by md5 together with sub-id 0.
                            condition.mSubId = 0;
                            condition.title = context.getResources().getString(R.string.text_con_tem_hum);
                            condition.name = dev.mName;
                            condition.roomId = dev.mRoomId;
                            condition.type = ConditionDevType.HUMANDTEM;
                            condition.subType = dev.mSubType;
                            break;
                        case GAS_GUARD:
                            // Log output only; it does not affect which entry is built.
                            Log.e("GAS_GUARD", "getConditionDevInfo: ");
                            if (isScene) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_gas_sensor);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.devId = dev.mDeviceId;
                                condition.subType = dev.mSubType;
                                condition.type = ConditionDevType.GAS_GUARD;
                            }
                            break;
                        // ACCESSORY becomes a LOCATION entry only when isFb1 is set. It copies no
                        // md5, sub-id, name or room, so later md5 comparisons against it fail.
                        case ACCESSORY:
                            if (isFb1) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.type = ConditionDevType.LOCATION;
                                condition.subType = dev.mSubType;
                            }
                            break;
                        case FEEDBACK_SWITCH_1:
                        case FEEDBACK_SWITCH_2:
                        case FEEDBACK_SWITCH_3:
                        case FEEDBACK_SWITCH_4:
                            // These SYLAREX feedback switches are offered only outside scenes.
                            if (!isScene) {
                                condition = new ConditionDevInfo();
                                condition.mMainType = dev.mMainType;
                                condition.md5 = dev.mMd5;
                                condition.mSubId = dev.mSubId;
                                condition.title = context.getResources().getString(R.string.text_fackback_fb);
                                condition.name = dev.mName;
                                condition.roomId = dev.mRoomId;
                                condition.devId = dev.mDeviceId;
                                condition.subType = dev.mSubType;
                                condition.type = ConditionDevType.SWITCH;
                            }
                            break;
                    }
                    break;
                case RF315M:
                    // RF315M devices are offered when either isScene or isFb1 is set, under the
                    // third-party-device title.
                    if (isScene || isFb1) {
                        condition = new ConditionDevInfo();
                        condition.mMainType = dev.mMainType;
                        condition.md5 = dev.mMd5;
                        condition.mSubId = dev.mSubId;
                        condition.title = context.getResources().getString(R.string.text_third_part_dev);
                        condition.name = dev.mName;
                        condition.roomId = dev.mRoomId;
                        condition.type = ConditionDevType.RF315;
                        condition.subType = dev.mSubType;
                    }
                    break;
                default:
                    break;
            }
        }
        return condition;
    }


    /**
     * Describes a connect-module condition by the first road, checked from A to H, whose action is
     * not INVALID; any later roads are ignored. A state other than ON is shown as off. If A
     * through G are all INVALID, road H is printed whatever its own value. So an all-INVALID
     * condition gives the switch-H text followed by the off text.
     */
    public static String describeConnectModuleCondition(Context context, ConnectModuleConditionInfo info) {
        StringBuilder builder = new StringBuilder();
        if (info.mA != SwitchActionType.INVALID) {
            builder.append(context.getResources().getString(R.string.text_switch_a)).append("  ");
            if (info.mA == SwitchActionType.ON) {
                builder.append(context.getResources().getString(R.string.text_on));
            } else {
                builder.append(context.getResources().getString(R.string.text_off));
            }
        } else {
            if (info.mB != SwitchActionType.INVALID) {
                builder.append(context.getResources().getString(R.string.text_switch_b)).append("  ");
                if (info.mB == SwitchActionType.ON) {
                    builder.append(context.getResources().getString(R.string.text_on));
                } else {
                    builder.append(context.getResources().getString(R.string.text_off));
                }
            } else {
                if (info.mC != SwitchActionType.INVALID) {
                    builder.append(context.getResources().getString(R.string.text_switch_c)).append("  ");
                    if (info.mC == SwitchActionType.ON) {
                        builder.append(context.getResources().getString(R.string.text_on));
                    } else {
                        builder.append(context.getResources().getString(R.string.text_off));
                    }
                } else {
                    if (info.mD != SwitchActionType.INVALID) {
                        builder.append(context.getResources().getString(R.string.text_switch_d)).append("  ");
                        if (info.mD == SwitchActionType.ON) {
                            builder.append(context.getResources().getString(R.string.text_on));
                        } else {
                            builder.append(context.getResources().getString(R.string.text_off));
                        }
                    } else {
                        if (info.mE != SwitchActionType.INVALID) {
                            builder.append(context.getResources().getString(R.string.text_switch_e)).append("  ");
                            if (info.mE == SwitchActionType.ON) {
                                builder.append(context.getResources().getString(R.string.text_on));
                            } else {
                                builder.append(context.getResources().getString(R.string.text_off));
                            }
                        } else {
                            if (info.mF != SwitchActionType.INVALID) {
                                builder.append(context.getResources().getString(R.string.text_switch_f)).append("  ");
                                if (info.mF == SwitchActionType.ON) {
                                    builder.append(context.getResources().getString(R.string.text_on));
                                } else {
                                    builder.append(context.getResources().getString(R.string.text_off));
                                }
                            } else {
                                if (info.mG != SwitchActionType.INVALID) {
                                    builder.append(context.getResources().getString(R.string.text_switch_g)).append("  ");
                                    if (info.mG == SwitchActionType.ON) {
                                        builder.append(context.getResources().getString(R.string.text_on));
                                    } else {
                                        builder.append(context.getResources().getString(R.string.text_off));
                                    }
                                } else {
                                    builder.append(context.getResources().getString(R.string.text_switch_h)).append("  ");
                                    if (info.mH == SwitchActionType.ON) {
                                        builder.append(context.getResources().getString(R.string.text_on));
                                    } else {
                                        builder.append(context.getResources().getString(R.string.text_off));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Names the key pressed by a CUSTOM device action, treating the sub-type as an ordinal of
     * CustomType. For a learned CUSTOM remote, the key id is looked up in the device's key list
     * and the first matching key's stored name is returned, or the unknown text if none matches.
     * Other custom types map a one-based key code onto KeyType, and TV devices word CTL_SET and
     * CTL_MODE differently.
     */
    public static String describeRemoteKeyAction(MarcoActionInfo actionInfo, Context context) {
        boolean isTv;
        if (CustomType.values()[actionInfo.deviceInfo.mSubType] == CustomType.CUSTOM) {
            List<KeyInfo> keyInfoList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, actionInfo.deviceInfo.mDeviceId);
            byte keyId;
            if (actionInfo.actionInfo != null) {
                // The key id is read from actionInfo when it is present, otherwise from
                // timerAction.
                keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.actionInfo.mValue);
            } else {
                keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.timerAction.mValue);
            }
            for (KeyInfo item : keyInfoList) {
                if (item.mKeyId == keyId) {
                    return item.mName;
                }
            }
            return context.getString(R.string.text_unknown);
        } else {
            if (CustomType.values()[actionInfo.deviceInfo.mSubType] == CustomType.TV) {
                isTv = true;
            } else {
                isTv = false;
            }
            byte keyValue;
            if (actionInfo.actionInfo != null) {
                keyValue = GlobalData.soLib.actionUtil.getRCKey(actionInfo.actionInfo.mValue);
            } else {
                keyValue = GlobalData.soLib.actionUtil.getRCKey(actionInfo.timerAction.mValue);
            }
            // Converts the one-based key code to a zero-based KeyType ordinal: code 1 gives
            // KeyType.values()[0]. Byte values are signed, so a code above 127 turns negative and
            // is rejected by the range check below.
            int keyId = keyValue - 1;
            // Codes outside 1 to the number of KeyType members fall through to the unknown text
            // instead of indexing the enum.
            if (keyId >= 0 && keyId < KeyType.values().length) {
                StringBuffer buffer = new StringBuffer();
                switch (KeyType.values()[keyId]) {
                    case CTL_SWITCH:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_switch));
                        break;
                    case CTL_AVTV:
                        buffer.append(context.getResources().getString(R.string.text_tv_avtv));
                        break;
                    case CTL_EXIT:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_exit));
                        break;
                    case CTL_RETURN:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_back));
                        break;
                    case CTL_VOL_UP:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_vol_plus));
                        break;
                    case CTL_VOL_DOWN:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_vol_minus));
                        break;
                    case CTL_CH_UP:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_ch_plus));
                        break;
                    case CTL_CH_DOWN:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_ch_minus));
                        break;
                    case CTL_MUTE:
                        buffer.append(context.getResources().getString(R.string.text_mute));
                        break;
                    case CTL_FORWARD:
                        buffer.append(context.getResources().getString(R.string.text_foreward));
                        break;
                    case CTL_BACKWARD:
                        buffer.append(context.getResources().getString(R.string.text_backward));
                        break;
                    case CTL_NEXT:
                        buffer.append(context.getResources().getString(R.string.text_next_one));
                        break;
                    case CTL_PRE:
                        buffer.append(context.getResources().getString(R.string.text_pre));
                        break;
                    case CTL_PLAY_STOP:
                        buffer.append(context.getResources().getString(R.string.text_play_stop));
                        break;
                    case CTL_REPEAT:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_repeat));
                        break;
                    case CTL_RANDOM:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_random));
                        break;
                    case CTL_MOVE_OUT:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_moveout));
                        break;
                    case CTL_MENU:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_menu));
                        break;
                    case CTL_COLLECT:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_favourite));
                        break;
                    case CTL_SET:
                        // CTL_SET and CTL_MODE are the two keys whose wording depends on isTv. A
                        // CustomType.TV device gets the TV mode and screen texts.
                        if (isTv) {
                            buffer.append(context.getResources().getString(R.string.text_default_tv_mode));
                        } else {
                            buffer.append(context.getResources().getString(R.string.text_default_tv_setting));
                        }
                        break;
                    case CTL_DEL:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_del));
                        break;
                    case CTL_ROUND_BTN:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_round_btn));
                        break;
                    case CTL_AUTO:
                        buffer.append(context.getResources().getString(R.string.text_ac_mode_auto));
                        break;
                    case CTL_COOL_WIND:
                        buffer.append(context.getResources().getString(R.string.text_default_cool_wind));
                        break;
                    case CTL_WIND_SPEED:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_manual_wind_speed));
                        break;
                    case CTL_O2:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_o2));
                        break;
                    case CTL_WIND_DIR:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_manual_wind_dir));
                        break;
                    case CTL_TIME:
                        buffer.append(context.getResources().getString(R.string.text_control_timing));
                        break;
                    case CTL_WIND_CLASS:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_manual_wind_class));
                        break;
                    case CTL_DRY:
                        buffer.append(context.getResources().getString(R.string.text_ac_mode_clearwet));
                        break;
                    case CTL_HEAT:
                        buffer.append(context.getResources().getString(R.string.text_ac_mode_heat));
                        break;
                    case CTL_COOL:
                        buffer.append(context.getResources().getString(R.string.text_ac_mode_cold));
                        break;
                    case CTL_WIND:
                        buffer.append(context.getResources().getString(R.string.text_ac_mode_wind));
                        break;
                    case CTL_MODE:
                        if (isTv) {
                            buffer.append(context.getResources().getString(R.string.text_default_tv_screen));
                        } else {
                            buffer.append(context.getResources().getString(R.string.text_irlib_label_model));
                        }
                        break;
                    case CTL_SLEEP:
                        buffer.append(context.getResources().getString(R.string.text_default_tv_sleep));
                        break;
                    case CTL_CHANGE_BG:
                        buffer.append(context.getResources().getString(R.string.text_irlib_label_change_bg));
                        break;
                    // CTL_PLUG and CTL_LIGHT are shown as the symbols "+" and "-" rather than as
                    // words.
                    case CTL_PLUG:
                        buffer.append("+");
                        break;
                    case CTL_LIGHT:
                        buffer.append("-");
                        break;
                    case CTL_CURTAIN_OPEN:
                        buffer.append(context.getResources().getString(R.string.text_curtain_open));
                        break;
                    case CTL_CURTAIN_CLOSE:
                        buffer.append(context.getResources().getString(R.string.text_curtain_close));
                        break;
                    case CTL_CURTAIN_STOP:
                        buffer.append(context.getResources().getString(R.string.text_curtain_stop));
                        break;
                    case CTL_OK:
                        buffer.append(context.getResources().getString(R.string.default_tv_ok));
                        break;
                    case CTL_UP:
                        buffer.append(context.getResources().getString(R.string.default_tv_up));
                        break;
                    case CTL_DOWN:
                        buffer.append(context.getResources().getString(R.string.default_tv_down));
                        break;
                    case CTL_LEFT:
                        buffer.append(context.getResources().getString(R.string.default_tv_left));
                        break;
                    case CTL_RIGHT:
                        buffer.append(context.getResources().getString(R.string.default_tv_right));
                        break;
                    case CTL_0:
                        buffer.append("0");
                        break;
                    case CTL_1:
                        buffer.append("1");
                        break;
                    case CTL_2:
                        buffer.append("2");
                        break;
                    case CTL_3:
                        buffer.append("3");
                        break;
                    case CTL_4:
                        buffer.append("4");
                        break;
                    case CTL_5:
                        buffer.append("5");
                        break;
                    case CTL_6:
                        buffer.append("6");
                        break;
                    case CTL_7:
                        buffer.append("7");
                        break;
                    case CTL_8:
                        buffer.append("8");
                        break;
                    case CTL_9:
                        buffer.append("9");
                        break;
                    case CTL_LIGHT_ON:
                        buffer.append(context.getResources().getString(R.string.text_light_on));
                        break;
                    case CTL_LIGHT_OFF:
                        buffer.append(context.getResources().getString(R.string.text_light_off));
                        break;
                    case CTL_HOME:
                        buffer.append(context.getResources().getString(R.string.text_app_home));
                        break;
                    case CTL_FRESH:
                        buffer.append(context.getResources().getString(R.string.text_ctl_fresh));
                        break;
                    case CTL_PURITY:
                        buffer.append(context.getResources().getString(R.string.text_ctl_purity));
                        break;
                    case CTL_DEODORATE:
                        buffer.append(context.getResources().getString(R.string.text_ctl_deodorate));
                        break;
                    case CTL_POWER_SAVE:
                        buffer.append(context.getResources().getString(R.string.text_ctl_power_save));
                        break;
                    case CTL_LED:
                        buffer.append(context.getResources().getString(R.string.text_ctl_light));
                        break;
                }
                // A KeyType member without a case here returns an empty string, not the unknown
                // text.
                return buffer.toString();
            }
            return context.getString(R.string.text_unknown);
        }
    }


    /**
     * Reads the key id from actionInfo or, when that is null, from timerAction, and passes it to
     * describeIptvKey unchanged.
     */
    public static String describeIptvKeyAction(MarcoActionInfo actionInfo, Context context) {
        byte keyId;
        if (actionInfo.actionInfo != null) {
            keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.actionInfo.mValue);
        } else {
            keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.timerAction.mValue);
        }
        return describeIptvKey(keyId, context);
    }

    /** A library remote's key (TV, set-top box, else IPTV box) as its actions word it, for key pickers too. */
    public static String describeDatabaseKey(Context context, DatabaseType type, byte keyId) {
        // TV and STB go to describeTvStbKey, with isTv true only for TV. Every other type goes to
        // describeIptvKey. Both treat keyId as a zero-based enum ordinal, so it must fit the
        // chosen enum.
        return type == DatabaseType.TV || type == DatabaseType.STB
                ? describeTvStbKey(keyId, type == DatabaseType.TV, context) : describeIptvKey(keyId, context);
    }

    private static String describeIptvKey(byte keyId, Context context) {
        StringBuffer buffer = new StringBuffer();
        // keyId is used directly as a zero-based DbIptvKeyType ordinal, unlike the one-based codes
        // in describeRemoteKeyAction. A negative or too-large value makes the indexing throw, and
        // members without a case give empty text.
        switch (DbIptvKeyType.values()[keyId]) {
            case IPTV_POWER:
                buffer.append(context.getResources().getString(R.string.text_irlib_label_switch));
                break;
            case IPTV_VOLPLUSE:
                buffer.append(context.getResources().getString(R.string.text_default_tv_vol_plus));
                break;
            case IPTV_VOLMINUS:
                buffer.append(context.getResources().getString(R.string.text_default_tv_vol_minus));
                break;
            case IPTV_MENU:
                buffer.append(context.getResources().getString(R.string.text_default_tv_menu));
                break;
            case IPTV_STEEING:
                buffer.append(context.getResources().getString(R.string.text_default_tv_setting));
                break;
            case IPTV_UP:
                buffer.append(context.getResources().getString(R.string.default_tv_up));
                break;
            case IPTV_DOWN:
                buffer.append(context.getResources().getString(R.string.default_tv_down));
                break;
            case IPTV_LEFT:
                buffer.append(context.getResources().getString(R.string.default_tv_left));
                break;
            case IPTV_RIGHT:
                buffer.append(context.getResources().getString(R.string.default_tv_right));
                break;
            case IPTV_OK:
                buffer.append(context.getResources().getString(R.string.default_tv_ok));
                break;
            case IPTV_HOME:
                buffer.append(context.getResources().getString(R.string.text_app_home));
                break;
            case IPTV_BACK:
                buffer.append(context.getResources().getString(R.string.text_default_tv_back));
                break;
        }
        return buffer.toString();
    }

    public static String describeTvStbKeyAction(MarcoActionInfo actionInfo, boolean isTv, Context context) {
        byte keyId;
        if (actionInfo.actionInfo != null) {
            keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.actionInfo.mValue);
        } else {
            keyId = GlobalData.soLib.actionUtil.getRCKey(actionInfo.timerAction.mValue);
        }
        return describeTvStbKey(keyId, isTv, context);
    }

    /**
     * Names a library TV or set-top-box key. keyId indexes DbTvKeyType when isTv is true and
     * DbStbKeyType otherwise, so it must be a valid ordinal of that enum. Members without a case
     * leave the buffer empty.
     */
    private static String describeTvStbKey(byte keyId, boolean isTv, Context context) {
        StringBuffer buffer = new StringBuffer();
        if (isTv) {
            // Digit keys print the bare digit. TV_PINGXIAN takes the screen text and TV_ZHISHI the
            // mode text.
            switch (DbTvKeyType.values()[keyId]) {
                case TV_BACK:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_back));
                    break;
                case TV_HOME:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_home));
                    break;
                case TV_POWER:
                    buffer.append(context.getResources().getString(R.string.text_irlib_label_switch));
                    break;
                case TV_PINGXIAN:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_screen));
                    break;
                case TV_ZHISHI:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_mode));
                    break;
                case TV_SOUNDPLUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_vol_plus));
                    break;
                case TV_SOUNDMINES:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_vol_minus));
                    break;
                case TV_CHPLUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_ch_plus));
                    break;
                case TV_CHMINUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_ch_minus));
                    break;
                case TV_MUTE:
                    buffer.append(context.getResources().getString(R.string.text_mute));
                    break;
                case TV_SLEEP:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_sleep));
                    break;
                case TV_UP:
                    buffer.append(context.getResources().getString(R.string.default_tv_up));
                    break;
                case TV_DOWN:
                    buffer.append(context.getResources().getString(R.string.default_tv_down));
                    break;
                case TV_LEFT:
                    buffer.append(context.getResources().getString(R.string.default_tv_left));
                    break;
                case TV_RIGHT:
                    buffer.append(context.getResources().getString(R.string.default_tv_right));
                    break;
                case TV_DONE:
                    buffer.append(context.getResources().getString(R.string.default_tv_ok));
                    break;
                case TV_MENU:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_menu));
                    break;
                case TV_AVTV:
                    buffer.append(context.getResources().getString(R.string.text_tv_avtv));
                    break;
                case TV_1:
                    buffer.append("1");
                    break;
                case TV_2:
                    buffer.append("2");
                    break;
                case TV_3:
                    buffer.append("3");
                    break;
                case TV_4:
                    buffer.append("4");
                    break;
                case TV_5:
                    buffer.append("5");
                    break;
                case TV_6:
                    buffer.append("6");
                    break;
                case TV_7:
                    buffer.append("7");
                    break;
                case TV_8:
                    buffer.append("8");
                    break;
                case TV_9:
                    buffer.append("9");
                    break;
                case TV_0:
                    buffer.append("0");
                    break;
            }
        } else {
            // The STB branch has no power or home key. Its digits and arrows reuse the same
            // strings as the TV branch.
            switch (DbStbKeyType.values()[keyId]) {
                case STB_SOUNDPLUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_vol_plus));
                    break;
                case STB_SOUNDMINUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_vol_minus));
                    break;
                case STB_CHPLUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_ch_plus));
                    break;
                case STB_CHMINUS:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_ch_minus));
                    break;
                case STB_MUTE:
                    buffer.append(context.getResources().getString(R.string.text_mute));
                    break;
                case STB_WAIT:
                    buffer.append(context.getResources().getString(R.string.text_stb_wait));
                    break;
                case STB_LOVE:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_favourite));
                    break;
                case STB_SET:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_setting));
                    break;
                case STB_EXIT:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_exit));
                    break;
                case STB_RETURN:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_back));
                    break;
                case STB_UP:
                    buffer.append(context.getResources().getString(R.string.default_tv_up));
                    break;
                case STB_DOWN:
                    buffer.append(context.getResources().getString(R.string.default_tv_down));
                    break;
                case STB_LEFT:
                    buffer.append(context.getResources().getString(R.string.default_tv_left));
                    break;
                case STB_RIGHT:
                    buffer.append(context.getResources().getString(R.string.default_tv_right));
                    break;
                case STB_OK:
                    buffer.append(context.getResources().getString(R.string.default_tv_ok));
                    break;
                case STB_MENU:
                    buffer.append(context.getResources().getString(R.string.text_default_tv_menu));
                    break;
                case STB_1:
                    buffer.append("1");
                    break;
                case STB_2:
                    buffer.append("2");
                    break;
                case STB_3:
                    buffer.append("3");
                    break;
                case STB_4:
                    buffer.append("4");
                    break;
                case STB_5:
                    buffer.append("5");
                    break;
                case STB_6:
                    buffer.append("6");
                    break;
                case STB_7:
                    buffer.append("7");
                    break;
                case STB_8:
                    buffer.append("8");
                    break;
                case STB_9:
                    buffer.append("9");
                    break;
                case STB_0:
                    buffer.append("0");
                    break;
            }
        }
        return buffer.toString();
    }

    /**
     * Describes a feedback-switch action from its decoded SwitchCtrlInfo. The method returns the
     * buffer it built, and describeSlaveAction uses that buffer directly as its result.
     */
    public static StringBuffer describeFeedbackSwitchState(String value, Context context) {
        StringBuffer buffer = new StringBuffer();
        SwitchCtrlInfo ctrlInfo = GlobalData.soLib.actionUtil.getFeedbackSwicthActionInfo(value);
        // With mRockBack set, the letters of all controlled roads are joined and followed by the
        // on/off-state text; for example, A and C controlled give "AC" plus that text. If no road
        // is controlled, the not-control text is shown instead.
        if (ctrlInfo.mRockBack) {
            if (ctrlInfo.mACtrl || ctrlInfo.mBCtrl || ctrlInfo.mCCtrl || ctrlInfo.mDCtrl) {
                if (ctrlInfo.mACtrl) {
                    buffer.append("A");
                }
                if (ctrlInfo.mBCtrl) {
                    buffer.append("B");
                }
                if (ctrlInfo.mCCtrl) {
                    buffer.append("C");
                }
                if (ctrlInfo.mDCtrl) {
                    buffer.append("D");
                }
                buffer.append(context.getResources().getString(R.string.text_state_onoff));
            } else {
                buffer.append(context.getResources().getString(R.string.text_not_control));
            }
        } else {
            // Without mRockBack, each controlled road prints its letter followed by on or off. For
            // example, A on and B off give "A" + on + "B" + off, and uncontrolled roads are
            // skipped.
            if (ctrlInfo.mACtrl) {
                buffer.append("A");
                if (ctrlInfo.mAOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (ctrlInfo.mBCtrl) {
                buffer.append("B");
                if (ctrlInfo.mBOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (ctrlInfo.mCCtrl) {
                buffer.append("C");
                if (ctrlInfo.mCOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
            if (ctrlInfo.mDCtrl) {
                buffer.append("D");
                if (ctrlInfo.mDOn) {
                    buffer.append(context.getResources().getString(R.string.text_on));
                } else {
                    buffer.append(context.getResources().getString(R.string.text_off));
                }
            }
        }
        return buffer;
    }

    /**
     * Summarises which roads of one feedback device are already used by the macro being edited.
     * Triggers set the is?TriggerAdd flags, additions set the is?LimitAdd flags, and both record
     * the wanted state in the shared aOn/aOff to dOn/dOff flags. When editing, the condition at
     * editIndex in the list chosen by isTrigger is skipped, so the condition being edited does not
     * count against itself. Returns null when no condition matches the device.
     */
    public static Fb1ConditionAddDetial buildFeedbackConditionDetail(ConditionDevInfo device,
                                                                     boolean isEdit, boolean isTrigger, int editIndex) {
        Fb1ConditionAddDetial addInfo = null;
        int i = 0;
        for (ConditionInfo info : GlobalData.macroFullInfo.mTriggers) {
            // i tracks the position of info in mTriggers and is advanced on both paths. For
            // example, editIndex 2 skips the third trigger.
            if (isEdit && isTrigger && editIndex == i) {
                i++;
                continue;
            }
            i++;
            // A condition matches the device only when both the md5 and the sub-id agree.
            if ((info.mMd5.equals(device.md5)) && (info.mSubId == device.mSubId)) {
                if (addInfo == null) {
                    addInfo = new Fb1ConditionAddDetial();
                }
                SwitchCtrlInfo ctrlInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(info.mValue);
                // Only the first controlled road, in A, B, C, D order, is recorded for each
                // condition. A value that controls both A and B marks only A.
                if (ctrlInfo.mACtrl) {
                    addInfo.isATriggerAdd = true;
                    if (ctrlInfo.mAOn) {
                        addInfo.aOn = true;
                    } else {
                        addInfo.aOff = true;
                    }
                } else if (ctrlInfo.mBCtrl) {
                    addInfo.isBTriggerAdd = true;
                    if (ctrlInfo.mBOn) {
                        addInfo.bOn = true;
                    } else {
                        addInfo.bOff = true;
                    }
                } else if (ctrlInfo.mCCtrl) {
                    addInfo.isCTriggerAdd = true;
                    if (ctrlInfo.mCOn) {
                        addInfo.cOn = true;
                    } else {
                        addInfo.cOff = true;
                    }
                } else if (ctrlInfo.mDCtrl) {
                    addInfo.isDTriggerAdd = true;
                    if (ctrlInfo.mDOn) {
                        addInfo.dOn = true;
                    } else {
                        addInfo.dOff = true;
                    }
                }
            }
        }
        // The counter restarts for mAdditions. editIndex refers to this list when isTrigger is
        // false.
        i = 0;
        for (ConditionInfo info : GlobalData.macroFullInfo.mAdditions) {
            if (isEdit && !isTrigger && editIndex == i) {
                i++;
                continue;
            }
            i++;
            if ((info.mMd5.equals(device.md5)) && (info.mSubId == device.mSubId)) {
                if (addInfo == null) {
                    addInfo = new Fb1ConditionAddDetial();
                }
                SwitchCtrlInfo ctrlInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(info.mValue);
                if (ctrlInfo.mACtrl) {
                    addInfo.isALimitAdd = true;
                    if (ctrlInfo.mAOn) {
                        addInfo.aOn = true;
                    } else {
                        addInfo.aOff = true;
                    }
                } else if (ctrlInfo.mBCtrl) {
                    addInfo.isBLimitAdd = true;
                    if (ctrlInfo.mBOn) {
                        addInfo.bOn = true;
                    } else {
                        addInfo.bOff = true;
                    }
                } else if (ctrlInfo.mCCtrl) {
                    addInfo.isCLimitAdd = true;
                    if (ctrlInfo.mCOn) {
                        addInfo.cOn = true;
                    } else {
                        addInfo.cOff = true;
                    }
                } else if (ctrlInfo.mDCtrl) {
                    addInfo.isDLimitAdd = true;
                    if (ctrlInfo.mDOn) {
                        addInfo.dOn = true;
                    } else {
                        addInfo.dOff = true;
                    }
                }
            }
        }
        return addInfo;
    }

    /**
     * Builds the device name followed, for each controlled road, by its letter and the turn-on or
     * turn-off text. For example, the name + "A" + turn on + "C" + turn off. Unlike
     * buildFeedbackConditionDetail, every controlled road is listed.
     */
    private static String describeFeedbackCondition(Context context, DeviceInfo device, ConditionInfo info) {
        StringBuffer buffer = new StringBuffer();
        SwitchCtrlInfo ctrlInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(info.mValue);
        buffer.append(device.mName);
        if (ctrlInfo.mACtrl) {
            buffer.append("A");
            if (ctrlInfo.mAOn) {
                buffer.append(context.getResources().getString(R.string.text_turn_on));
            } else {
                buffer.append(context.getResources().getString(R.string.text_turn_off));
            }
        }
        if (ctrlInfo.mBCtrl) {
            buffer.append("B");
            if (ctrlInfo.mBOn) {
                buffer.append(context.getResources().getString(R.string.text_turn_on));
            } else {
                buffer.append(context.getResources().getString(R.string.text_turn_off));
            }
        }
        if (ctrlInfo.mCCtrl) {
            buffer.append("C");
            if (ctrlInfo.mCOn) {
                buffer.append(context.getResources().getString(R.string.text_turn_on));
            } else {
                buffer.append(context.getResources().getString(R.string.text_turn_off));
            }
        }
        if (ctrlInfo.mDCtrl) {
            buffer.append("D");
            if (ctrlInfo.mDOn) {
                buffer.append(context.getResources().getString(R.string.text_turn_on));
            } else {
                buffer.append(context.getResources().getString(R.string.text_turn_off));
            }
        }
        return buffer.toString();
    }

    /**
     * Lists picker entries for one main type. With isFb1, SLAVE switches are expanded into one
     * entry per road. Without it, only MOTION_SENSOR and DOOR_SENSOR slaves equal to type are
     * listed. DATABASE yields only AC devices, and SYLAREX and RF315M yield nothing.
     */
    public static List<DeviceAllInfo> listDevicesForScene(Context context, boolean isFb1,
                                                          DeviceMainType mainType, SlaveType type) {
        // The rows are built fresh on every call from the current home's full device list, so the
        // method needs currentHome to be set.
        List<DeviceAllInfo> data = new ArrayList<>();
        List<DeviceInfo> deviceListAll = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo item : deviceListAll) {
            // A device is kept when there is no control centre, or when the centre's mSubType is
            // not 1. Otherwise only devices whose md5 equals the centre's md5 are kept.
            if (GlobalData.controlCenter == null || !(GlobalData.controlCenter.mSubType == 1) || item.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                switch (mainType) {
                    case SLAVE:
                        if (item.mMainType == DeviceMainType.SLAVE) {
                            if (isFb1) {
                                // All nine flags start false. This one SwitchCtrlInfo is shared by
                                // every row built for this device, so changing one row's ctrlInfo
                                // changes the others too.
                                SwitchCtrlInfo info = new SwitchCtrlInfo(false, false, false, false, false, false, false, false, false);
                                switch (GlobalData.slaveUtil.getSlaveType(item.mSubType)) {
                                    case FEEDBACK_OUTLET:
                                    case FB1_1:
                                    case CARD_MODULE:
                                    case FB1_NEUTRAL_1:
                                        // One-road devices get a single row for road 0.
                                        DeviceAllInfo itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb2_a_normal, 0, true);
                                        itemInfo.ctrlInfo = info;
                                        data.add(itemInfo);
                                        break;
                                    case FB1_2:
                                    case FB1_NEUTRAL_2:
                                        // Multi-road devices get one row per zero-based road.
                                        // FB1_2, for example, yields roads 0 and 1, named A and B
                                        // by default.
                                        for (int i = 0; i < 2; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb2_ab_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                    case FB1_3:
                                    case FB1_NEUTRAL_3:
                                        for (int i = 0; i < 3; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb2_abc_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                    case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                                    case FBE_LIVE_1:
                                        itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb1_scene_switch_a_normal, 0, true);
                                        itemInfo.ctrlInfo = info;
                                        data.add(itemInfo);
                                        break;
                                    case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                                    case FBE_LIVE_2:
                                        for (int i = 0; i < 2; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb2_scene_switch_ab_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                    case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                                    case FBE_LIVE_3:
                                        for (int i = 0; i < 3; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_fb3_scene_switch_abc_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                    case IO_MODULAR:
                                    case IO_MODULAR_NEUTRAL:
                                        for (int i = 0; i < 4; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_io_1234_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                    // FEEDBACK_SWITCH_4_SCENARIO_2 gets four rows like the IO
                                    // modules, but with its own icon. Slave types without a case
                                    // here add no row.
                                    case FEEDBACK_SWITCH_4_SCENARIO_2:
                                        for (int i = 0; i < 4; i++) {
                                            itemInfo = createDeviceAllInfo(context, item, R.drawable.homepage_wifi_io_1234_normal, i, true);
                                            itemInfo.ctrlInfo = info;
                                            data.add(itemInfo);
                                        }
                                        break;
                                }
                            } else {
                                // Without isFb1, a slave is listed only when its type equals the
                                // requested type, and then only for MOTION_SENSOR or DOOR_SENSOR.
                                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(item.mSubType);
                                if (slaveType == type) {
                                    switch (type) {
                                        case MOTION_SENSOR:
                                            data.add(createDeviceAllInfo(context, item, R.drawable.homepage_rentiganyingqi_normal, 0, false));
                                            break;
                                        case DOOR_SENSOR:
                                            data.add(createDeviceAllInfo(context, item, R.drawable.homepage_menciganyingqi_normal, 0, false));
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    case SYLAREX:
                        break;
                    case RF315M:
                        break;
                    case DATABASE:
                        if (item.mMainType == DeviceMainType.DATABASE) {
                            // The sub-type is used as a DatabaseType ordinal, so it must be within
                            // the enum's range.
                            DatabaseType dtype = DatabaseType.values()[item.mSubType];
                            switch (dtype) {
                                case AC:
                                    data.add(createDeviceAllInfo(context, item, R.drawable.homepage_kongtiao_normal, 0, false));
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        // Room names are filled as in loadConditionDevList, with the default room of id 0 inserted
        // first and the first matching room used.
        if (data.size() > 0) {
            List<RoomInfo> roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
            roomList.add(0, new RoomInfo(0, context.getResources().getString(R.string.text_default_room), 1, "", 0));
            for (DeviceAllInfo item : data) {
                for (RoomInfo room : roomList) {
                    if (item.dev.mRoomId == room.mRoomId) {
                        item.room = room.mName;
                        break;
                    }
                }
            }
        }
        return data;
    }

    /**
     * Names what an action acts on. For a MACRO action this is the target macro's name, looked up
     * by mCtrlMacro in the home's macro list, or the macro-deleted text if no macro has that id.
     * Otherwise it is the device name with its room in parentheses. AC_MANAGE devices also get the
     * sub-unit count and a unit label.
     */
    public static String describeActionTarget(Context context, MarcoActionInfo action) {
        String target = null;
        StringBuilder currentTarget = new StringBuilder();
        // Only a non-null actionInfo can select the macro branch, so timer actions always take the
        // device branch.
        if (action.actionInfo != null && action.actionInfo.mType == MacroActionType.MACRO) {
            List<MacroInfo> list = GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId);
            boolean hasTargetTitle = false;
            for (MacroInfo tem : list) {
                if (tem.mMacroId == action.actionInfo.mCtrlMacro) {
                    hasTargetTitle = true;
                    target = tem.mName;
                    break;
                }
            }
            if (hasTargetTitle) {
                currentTarget.append(target);
            } else {
                currentTarget.append(context.getString(R.string.text_macro_deleted));
            }
        } else {
            DeviceInfo tempDev = action.deviceInfo;
            currentTarget.append(tempDev.mName);
            // A device in the default room gets the default-room name without a room lookup.
            if (tempDev.mRoomId == 0) {
                currentTarget.append(" (").append(context.getResources().getString(R.string.text_default_room)).append(")");
            } else {
            // A room id that matches no room adds no parentheses at all.
            List<RoomInfo> RoomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
            for (RoomInfo tem : RoomList) {
                if (tempDev.mRoomId == tem.mRoomId) {
                    currentTarget.append(" (");
                    currentTarget.append(tem.mName);
                    currentTarget.append(")");
                    break;
                }
            }
            }
            // Only SYLAREX devices of type AC_MANAGE get the sub-unit suffix.
            if (tempDev.mMainType == DeviceMainType.SYLAREX
                    && DeviceUtils.indexToDevType(tempDev.mSubType) == GlDevType.AC_MANAGE) {
                currentTarget.append(" ");
                // mSubIdList is read from actionInfo, so AC_MANAGE targets need a non-null
                // actionInfo. An empty list shows the all text. For example, three selected ids
                // give " 3" + units text + label.
                if (action.actionInfo.mSubIdList.size() == 0) {
                    currentTarget.append(context.getString(R.string.evttype_all));
                } else {
                    currentTarget.append(action.actionInfo.mSubIdList.size());
                    currentTarget.append(context.getString(R.string.text_units_ge));
                }
                // The control type from the action value chooses the unit label, using the same
                // decoding that describeMacroAction uses.
                AcManageCtrlInfo ctrlInfo = GlobalData.soLib.actionUtil.getAcManageActionInfo(action.actionInfo.mValue);
                switch (ctrlInfo.mCtrlType) {
                    case AIR_CON_POWER:
                    case AIR_CON_MODE:
                    case AIR_CON_SPEED:
                    case AIR_CON_TEMPERATURE:
                        currentTarget.append(context.getString(R.string.text_center_slave_air));
                        break;
                    // default is placed above the heating cases, so any control type not in the
                    // air or fresh groups, frost protection included, gets the heating label.
                    default:
                    case HEATING_POWER:
                    case HEATING_TEMPERATURE:
                        currentTarget.append(context.getString(R.string.text_center_slave_heat));
                        break;
                    case FRESH_POWER:
                    case FRESH_MODE:
                    case FRESH_SPEED:
                        currentTarget.append(context.getString(R.string.text_center_slave_fresh));
                        break;
                }
            }
        }
        return currentTarget.toString();
    }

    /**
     * Prints the road label, the roads of the MT action separated by commas, a space, the status
     * label and on or off. For example, roads [1, 3] switched on give label + "1,3" + " " + status
     * + on. An empty road list leaves the label followed directly by the space.
     */
    public static String describeMtAction(MarcoActionInfo action, Context context) {
        boolean relayValue = GlobalData.soLib.actionUtil.getMTSActionInfoIsOn(action.actionInfo.mValue);
        ArrayList<Integer> roadList = GlobalData.soLib.actionUtil.getMTSActionInfoRoadList(action.actionInfo.mValue);
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(context.getString(R.string.text_mt_road));
        // A comma is added only between items, never after the last one.
        for (int i = 0; i < roadList.size(); i++) {
            stringBuffer.append(roadList.get(i));
            if (i < roadList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append(" ");
        stringBuffer.append(context.getString(R.string.text_slave_status));
        if (relayValue) {
            stringBuffer.append(context.getString(R.string.text_mt_action_on));
        } else {
            stringBuffer.append(context.getString(R.string.text_mt_action_off));
        }
        return stringBuffer.toString();
    }

    /**
     * Keeps SLAVE, SYLAREX and RF315M devices that belong to the control centre, matched by md5.
     * When the centre is neither THINKER_MINI nor THINKER_MINI_86, devices of the linked centres
     * in GlobalData.linkInfos are kept too. GlobalData.controlCenter is read for each such device,
     * so it must be set.
     */
    private static List<DeviceInfo> listControllableDevices() {
        // The result keeps the order of the home's device list, and each device is added at most
        // once.
        List<DeviceInfo> list = new ArrayList<>();
        List<DeviceInfo> DevtList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo item : DevtList) {
            // Main types other than SLAVE, SYLAREX and RF315M are dropped.
            switch (item.mMainType) {
                case SLAVE:
                case SYLAREX:
                case RF315M:
                    if (item.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                        list.add(item);
                    } else if (GlobalData.controlCenter.mSubType != GlDevType.THINKER_MINI.ordinal()
                            && GlobalData.controlCenter.mSubType != GlDevType.THINKER_MINI_86.ordinal()) {
                        // The first linked centre whose md5 matches adds the device, and the loop
                        // then stops so that it is not added twice.
                        for (CenterLinkInfo info : GlobalData.linkInfos) {
                            if (item.mMd5.equals(info.mMd5)) {
                                list.add(item);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        return list;
    }

    /**
     * Summarises a macro's triggers for a list row. If mAutoOn is false or there are no triggers,
     * it gives the no-condition text. Otherwise triggers are visited in order and each can append
     * text. The loop stops after the first trigger that sets hasVSLIDTrigger, so normally only one
     * trigger is shown.
     */
    public static String describeMacroTriggers(Context context, MacroInfo info) {
        StringBuffer conditionBuffer = new StringBuffer();
        boolean hasVSLIDTrigger = false;
        if (info.mAutoOn) {
            if (info.mTriggers.size() > 0) {
                // i counts the triggers visited so far, so i equal to the size marks the last one.
                int i = 0;
                // stops at the first trigger that yields a description
                for (ConditionInfo cond : info.mTriggers) {
                    i++;
                    switch (cond.mType) {
                        // default is checked only after every listed case, despite its position.
                        // Every type without its own case prints repeat days from mWeek and the
                        // time from mTime via TimeUtils.
                        default:
                            hasVSLIDTrigger = true;
                            conditionBuffer.append(TimeUtils.describeRepeatDays((byte) cond.mWeek, context));
                            conditionBuffer.append(TimeUtils.formatMinutesAsClock(cond.mTime));
                            break;
                        case TEMPERATURE:
                            // Temperature, humidity and illuminance conditions are described only
                            // when findConditionDevice still finds the device. Otherwise nothing
                            // is appended and the loop goes on to the next trigger.
                            DeviceInfo temDev = findConditionDevice(cond);
                            if (temDev != null) {
                                conditionBuffer.append(temDev.mName);
                                conditionBuffer.append(context.getResources().getString(R.string.text_tem));
                                // The comparison direction and the threshold are both decoded from
                                // mValue. For example, a bigger flag with 30 gives name +
                                // temperature + bigger + "30℃".
                                if (GlobalData.soLib.conditionUtil.getTempHumBigger(cond.mValue)) {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_bigger));
                                } else {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_smaller));
                                }
                                conditionBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(cond.mValue));
                                conditionBuffer.append("℃");
                                hasVSLIDTrigger = true;
                            }
                            break;
                        case HUMIDITY:
                            DeviceInfo humDev = findConditionDevice(cond);
                            if (humDev != null) {
                                conditionBuffer.append(humDev.mName);
                                conditionBuffer.append(context.getResources().getString(R.string.text_hum));
                                if (GlobalData.soLib.conditionUtil.getTempHumBigger(cond.mValue)) {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_bigger));
                                } else {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_smaller));
                                }
                                conditionBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(cond.mValue));
                                conditionBuffer.append("%");
                                hasVSLIDTrigger = true;
                            }
                            break;
                        case DEVICE:
                        case UNLOCK:
                            DeviceInfo tem = findConditionDevice(cond);
                            if (tem != null) {
                                // Every main type except SYLAREX and RF315M goes through the
                                // slave sub-type switch.
                                switch (tem.mMainType) {
                                    default:
                                        SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(tem.mSubType);
                                        switch (slaveType) {
                                            case SHAKE_SENSOR:
                                                hasVSLIDTrigger = true;
                                                // The shake value is parsed as a decimal integer. 0
                                                // gives the not-shaken text and any other number the
                                                // shaken text. A non-numeric value throws
                                                // NumberFormatException.
                                                if (Integer.parseInt(cond.mValue) == 0) {
                                                    conditionBuffer.append(context.getResources().getString(R.string.text_none_shaked));
                                                } else {
                                                    conditionBuffer.append(context.getResources().getString(R.string.text_has_shaked));
                                                }
                                                break;
                                            case MACRO_KEY_1:
                                            case MACRO_KEY_4:
                                                hasVSLIDTrigger = true;
                                                // The road in the value is one-based and becomes a
                                                // key letter: road 1 gives 'A' and road 4 gives 'D'.
                                                char key = (char) ((byte) (GlobalData.soLib.conditionUtil.getMacroBoradRoad(cond.mValue) - 1) + 'A');
                                                conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_macro)).append(" ")
                                                .append(key).append(" ").append(context.getResources().getString(R.string.text_press));
                                                break;
                                            case SECURITY_RC:
                                                byte road = GlobalData.soLib.conditionUtil.getMacroBoradRoad(cond.mValue);
                                                SlaveStateInfo mSlaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, tem.mDeviceId);
                                                // A security-remote trigger is described only when
                                                // the slave is not in macro-panel safe mode, or when
                                                // the road is 3. Road 3 prints the link text, 1 the
                                                // set-defend text, 2 the clear-defend text, and any
                                                // other road the SOS text. When the trigger is not
                                                // described, the flag is cleared and the loop moves
                                                // on.
                                                if ((!mSlaveStateInfo.mMacroPanelSafeMode || road == 3)) {
                                                    hasVSLIDTrigger = true;
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_press));
                                                    switch (road) {
                                                        case 3:
                                                            conditionBuffer.append(context.getResources().getString(R.string.text_link));
                                                            break;
                                                        case 1:
                                                            conditionBuffer.append(context.getResources().getString(R.string.text_set_defend));
                                                            break;
                                                        case 2:
                                                            conditionBuffer.append(context.getResources().getString(R.string.text_clear_defend));
                                                            break;
                                                        default:
                                                            conditionBuffer.append(context.getResources().getString(R.string.text_sos));
                                                            break;
                                                    }
                                                    conditionBuffer.append(context.getResources().getString(R.string.text_key));
                                                } else {
                                                    hasVSLIDTrigger = false;
                                                }
                                                break;
                                            case DOOR_LOCK_V2:
                                                hasVSLIDTrigger = true;
                                                // The door-lock text joins the device description,
                                                // the password name from describeDoorLockPassword
                                                // and the relative time from mDuration.
                                                conditionBuffer.append(AddDevUtils.describeDevice(context, tem));
                                                conditionBuffer.append(describeDoorLockPassword(context, cond, tem));
                                                conditionBuffer.append(TimeUtils.describeRelativeTime(context, cond.mDuration));
                                                break;
                                            case DOOR_SENSOR:
                                                hasVSLIDTrigger = true;
                                                // getDoorMotionState provides the single boolean
                                                // that door, motion, smoke and water-leak sensors
                                                // all use for their two texts.
                                                if (GlobalData.soLib.conditionUtil.getDoorMotionState(cond.mValue)) {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_door_open));
                                                } else {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_door_close));
                                                }
                                                break;
                                            case MOTION_SENSOR:
                                                hasVSLIDTrigger = true;
                                                if (GlobalData.soLib.conditionUtil.getDoorMotionState(cond.mValue)) {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_has_people));
                                                } else {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_no_people));
                                                }
                                                break;
                                            case SMOKE_SENSOR:
                                                hasVSLIDTrigger = true;
                                                if (GlobalData.soLib.conditionUtil.getDoorMotionState(cond.mValue)) {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_has_smoke));
                                                } else {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_no_smoke));
                                                }
                                                break;
                                            case WATER_LEAK_SENSOR:
                                                hasVSLIDTrigger = true;
                                                if (GlobalData.soLib.conditionUtil.getDoorMotionState(cond.mValue)) {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_has_waterleak));
                                                } else {
                                                    conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_no_waterleak));
                                                }
                                                break;
                                            default:
                                                hasVSLIDTrigger = true;
                                                // The flag is set even when the slave is not a
                                                // feedback switch and nothing is appended, so such a
                                                // trigger still ends the loop.
                                                if (GlobalData.slaveUtil.isFeedbackSwitch(slaveType)) {
                                                    // Values that parse below 1000 are shown as a key
                                                    // press with a letter, as for the macro keys. Larger
                                                    // values are shown as road states through
                                                    // describeFeedbackCondition.
                                                    if (Integer.parseInt(cond.mValue) < Integer.parseInt("1000")) {
                                                        char keyLetter = (char) ((byte) (GlobalData.soLib.conditionUtil.getMacroBoradRoad(cond.mValue) - 1) + 'A');
                                                        conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_macro)).append(" ").append(keyLetter).append(" ").append(context.getResources().getString(R.string.text_press));
                                                    } else {
                                                        conditionBuffer.append(describeFeedbackCondition(context, tem, cond));
                                                    }
                                                }
                                        }
                                        break;
                                    case SYLAREX:
                                        // SYLAREX sub-types are mapped with
                                        // DeviceUtils.indexToDevType, as they are in the action
                                        // describers.
                                        GlDevType devType = DeviceUtils.indexToDevType(tem.mSubType);
                                        switch (devType) {
                                            case GAS_GUARD:
                                                hasVSLIDTrigger = true;
                                                conditionBuffer.append(tem.mName);
                                                break;
                                            case FEEDBACK_SWITCH_1:
                                            case FEEDBACK_SWITCH_2:
                                            case FEEDBACK_SWITCH_3:
                                            case FEEDBACK_SWITCH_4:
                                                hasVSLIDTrigger = true;
                                                conditionBuffer.append(describeFeedbackCondition(context, tem, cond));
                                                break;
                                            case PLUG:
                                            case PLUG_POWER:
                                            case PLUG_FOUR:
                                                hasVSLIDTrigger = true;
                                                PlugConditionInfo powerInfo = GlobalData.soLib.conditionUtil.getWiFiSocketConditionInfo(cond.mValue);
                                                conditionBuffer.append(tem.mName);
                                                // In power mode the plug shows the power-on or
                                                // power-off text chosen by mIsPowerStart. Otherwise
                                                // it shows the on or off state of channel A.
                                                if (powerInfo.mIsPowerMode) {
                                                    if (powerInfo.mIsPowerStart) {
                                                        conditionBuffer.append(context.getResources().getString(R.string.text_socket_power_on));
                                                    } else {
                                                        conditionBuffer.append(context.getResources().getString(R.string.text_socket_power_off));
                                                    }
                                                } else {
                                                    if (powerInfo.mSwitchCtrlInfo.mAOn) {
                                                        conditionBuffer.append(context.getResources().getString(R.string.text_on));
                                                    } else {
                                                        conditionBuffer.append(context.getResources().getString(R.string.text_off));
                                                    }
                                                }
                                                break;
                                            default:
                                                // Other SYLAREX types set the flag but append
                                                // nothing, so they end the loop with no text from
                                                // this trigger.
                                                hasVSLIDTrigger = true;
                                                break;
                                        }
                                        break;
                                    case RF315M:
                                        hasVSLIDTrigger = true;
                                        conditionBuffer.append(tem.mName).append(context.getResources().getString(R.string.text_third_part_dev));
                                        break;
                                }
                            }
                            break;
                        case ILLUMINANCE:
                            DeviceInfo dss = findConditionDevice(cond);
                            if (dss != null) {
                                conditionBuffer.append(dss.mName);
                                conditionBuffer.append(context.getResources().getString(R.string.text_light_intensity));
                                if (GlobalData.soLib.conditionUtil.getIlluminanceBigger(cond.mValue)) {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_bigger));
                                } else {
                                    conditionBuffer.append(context.getResources().getString(R.string.text_smaller));
                                }
                                conditionBuffer.append(GlobalData.soLib.conditionUtil.getIlluminanceValue(cond.mValue));
                                conditionBuffer.append("LUX");
                                hasVSLIDTrigger = true;
                            }
                            break;
                        case LOCATION:
                            // Location conditions decode a type and an enter flag. Type 0 gives
                            // the all-part in or leave text, 1 a fixed text whatever isEnter says,
                            // 2 the named part with in or leave, and 3 the some-part in or leave
                            // text. Any other type appends nothing and leaves the flag false.
                            byte locationType = GlobalData.soLib.conditionUtil.getLocationType(cond.mValue);
                            boolean isEnter = GlobalData.soLib.conditionUtil.getLocationEvent(cond.mValue);
                            switch (locationType) {
                                case 0:
                                    if (isEnter) {
                                        conditionBuffer.append(context.getString(R.string.text_all_part_in));
                                        hasVSLIDTrigger = true;
                                    } else {
                                        conditionBuffer.append(context.getString(R.string.text_all_part_leave));
                                        hasVSLIDTrigger = true;
                                    }
                                    break;
                                case 1:
                                    conditionBuffer.append(context.getString(R.string.text_some_and_or_part_in));
                                    hasVSLIDTrigger = true;
                                    break;
                                case 2:
                                    // Type 2 needs the part device, and findConditionDevice
                                    // searches the location parts because this condition's type is
                                    // LOCATION. If the part is gone, nothing is appended and the
                                    // flag stays false.
                                    DeviceInfo tems = findConditionDevice(cond);
                                    if (tems != null) {
                                        hasVSLIDTrigger = true;
                                        conditionBuffer.append(tems.mName);
                                        if (isEnter) {
                                            conditionBuffer.append(context.getString(R.string.text_part_in));
                                        } else {
                                            conditionBuffer.append(context.getString(R.string.text_part_leave));
                                        }
                                    }
                                    break;
                                case 3:
                                    if (isEnter) {
                                        conditionBuffer.append(context.getString(R.string.text_some_part_in));
                                        hasVSLIDTrigger = true;
                                    } else {
                                        conditionBuffer.append(context.getString(R.string.text_some_part_leave));
                                        hasVSLIDTrigger = true;
                                    }
                                    break;
                            }
                            break;
                    }
                    // This break is outside the inner switch, so it leaves the for loop and stops
                    // at the first described trigger.
                    if (hasVSLIDTrigger) {
                        break;
                    } else if (i == info.mTriggers.size()) {
                        conditionBuffer.append(context.getResources().getString(R.string.text_no_vslid_condition));
                    }
                }
            } else {
                // With no triggers, the no-condition text is used, the same text as for a macro
                // whose mAutoOn is false.
                hasVSLIDTrigger = false;
                conditionBuffer.append(context.getResources().getString(R.string.text_no_condition));
            }
        } else {
            conditionBuffer.append(context.getResources().getString(R.string.text_no_condition));
        }
        return conditionBuffer.toString();
    }

    /**
     * Summarises how a door- or motion-style device is already used by the macro being edited. Any
     * matching trigger sets isATriggerAdd and records aOn or aOff from the decoded state. Any
     * matching addition sets isALimitAdd but records its state in bOn or bOff, so trigger and
     * addition states stay in separate fields. Returns null when nothing matches.
     */
    public static Fb1ConditionAddDetial buildDoorMotionDetail(ConditionDevInfo info, boolean isSlaveDoor) {
        Fb1ConditionAddDetial addInfo = null;
        for (ConditionInfo condInfo : GlobalData.macroFullInfo.mTriggers) {
            if ((condInfo.mMd5.equals(info.md5))
                    && (condInfo.mSubId == info.mSubId)) {
                if (addInfo == null) {
                    addInfo = new Fb1ConditionAddDetial();
                }
                addInfo.isATriggerAdd = true;
                if (GlobalData.soLib.conditionUtil.getDoorMotionState(condInfo.mValue)) {
                    addInfo.aOn = true;
                } else {
                    addInfo.aOff = true;
                }
            }
        }
        // Additions are matched the same way as triggers, by md5 and sub-id.
        for (ConditionInfo condInfo : GlobalData.macroFullInfo.mAdditions) {
            if ((condInfo.mMd5.equals(info.md5))
                    && (condInfo.mSubId == info.mSubId)) {
                if (addInfo == null) {
                    addInfo = new Fb1ConditionAddDetial();
                }
                addInfo.isALimitAdd = true;
                if (GlobalData.soLib.conditionUtil.getDoorMotionState(condInfo.mValue)) {
                    addInfo.bOn = true;
                } else {
                    addInfo.bOff = true;
                }
            }
        }
        return addInfo;
    }

    /**
     * Builds the alarm text, then the siren duration in seconds from getSirenSecond, then the
     * second unit. For example, 30 gives alarm + "30" + second. The value comes from actionInfo
     * only.
     */
    private static CharSequence describeSirenAction(MarcoActionInfo actionInfo, Context context) {
        short second = GlobalData.soLib.actionUtil.getSirenSecond(actionInfo.actionInfo.mValue);
        StringBuffer value = new StringBuffer();
        value.append(context.getResources().getString(R.string.text_alarm)).append(second).append(context.getResources().getString(R.string.text_second));
        String string = value.toString();
        Log.e("getSirenAction", "getSirenAction: " + string);
        return string;
    }

    /**
     * Formats the actions of slaves that are neither AC panels nor sirens. Types without a case
     * that are not feedback switches give empty text.
     */
    public static String describeSlaveAction(MarcoActionInfo actionInfo, Context context) {
        StringBuffer slaveState = new StringBuffer();
        SlaveType devType = GlobalData.slaveUtil.getSlaveType(actionInfo.deviceInfo.mSubType);
        switch (devType) {
            case MANIPULATOR:
                boolean mSwitchCtrlInfo = GlobalData.soLib.actionUtil.getManipulatorActionOnOff(actionInfo.actionInfo.mValue);
                if (mSwitchCtrlInfo) {
                    slaveState.append(context.getResources().getString(R.string.text_turn_on));
                } else {
                    slaveState.append(context.getResources().getString(R.string.text_turn_off));
                }
                break;
            case CURTAIN:
                // The curtain position is appended as a byte after the text_off string and
                // followed by "%", in the same format as describeCurtainAction.
                byte value = GlobalData.soLib.actionUtil.getCurtainState(actionInfo.actionInfo.mValue);
                slaveState.append(context.getResources().getString(R.string.text_off)).append(value).append("%");
                break;
            case DIMMER_SWITCH:
                // A dimmer shows light on or off when mCtrlOnOff is set. Otherwise it shows the
                // open text plus the brightness percentage from mLight, e.g. 40 gives open text +
                // "40%".
                LightSwitchState lightInfo = GlobalData.soLib.actionUtil.getLightSwitchActionInfo(actionInfo.actionInfo.mValue);
                if (lightInfo.mCtrlOnOff) {
                    if (lightInfo.mOnOff) {
                        slaveState.append(context.getResources().getString(R.string.text_light_on));
                    } else {
                        slaveState.append(context.getResources().getString(R.string.text_light_off));
                    }
                } else {
                    slaveState.append(context.getResources().getString(R.string.text_door_open)).append(lightInfo.mLight).append("%");
                }
                break;
            default:
                if (GlobalData.slaveUtil.isFeedbackSwitch(devType)) {
                    // The buffer is replaced by the one describeFeedbackSwitchState returns, not
                    // appended to.
                    slaveState = describeFeedbackSwitchState(actionInfo.actionInfo.mValue, context);
                }
                break;
        }
        return slaveState.toString();
    }

    /**
     * Summarises how a Wi-Fi socket is already used by the macro being edited, and returns null
     * when nothing matches.
     */
    public static Fb1ConditionAddDetial buildSocketConditionDetail(ConditionDevInfo deviceTitle) {
        Fb1ConditionAddDetial addDetial = null;
        for (ConditionInfo info : GlobalData.macroFullInfo.mTriggers) {
            if ((info.mMd5.equals(deviceTitle.md5)) && (info.mSubId == deviceTitle.mSubId)) {
                if (addDetial == null) {
                    addDetial = new Fb1ConditionAddDetial();
                }
                // socketTriggerAddNum counts every matching trigger, so two triggers on one socket
                // give 2. Additions are not counted.
                addDetial.socketTriggerAddNum++;
                PlugConditionInfo powerInfo = GlobalData.soLib.conditionUtil.getWiFiSocketConditionInfo(info.mValue);
                // Each condition sets one letter. With channel A on, power mode picks B when
                // mIsPowerStart is set and C when it is not, while non-power mode picks A. With
                // channel A off, D is chosen whatever the mode.
                if (powerInfo.mSwitchCtrlInfo.mAOn) {
                    if (powerInfo.mIsPowerMode) {
                        if (powerInfo.mIsPowerStart) {
                            addDetial.isBTriggerAdd = true;
                        } else {
                            addDetial.isCTriggerAdd = true;
                        }
                    } else {
                        addDetial.isATriggerAdd = true;
                    }
                } else {
                    addDetial.isDTriggerAdd = true;
                }
            }
        }
        // Additions set the same letters as triggers, but in the Limit flags.
        for (ConditionInfo info : GlobalData.macroFullInfo.mAdditions) {
            if ((info.mMd5.equals(deviceTitle.md5)) && (info.mSubId == deviceTitle.mSubId)) {
                if (addDetial == null) {
                    addDetial = new Fb1ConditionAddDetial();
                }
                PlugConditionInfo powerInfo = GlobalData.soLib.conditionUtil.getWiFiSocketConditionInfo(info.mValue);
                if (powerInfo.mSwitchCtrlInfo.mAOn) {
                    if (powerInfo.mIsPowerMode) {
                        if (powerInfo.mIsPowerStart) {
                            addDetial.isBLimitAdd = true;
                        } else {
                            addDetial.isCLimitAdd = true;
                        }
                    } else {
                        addDetial.isALimitAdd = true;
                    }
                } else {
                    addDetial.isDLimitAdd = true;
                }
            }
        }
        return addDetial;
    }
}
