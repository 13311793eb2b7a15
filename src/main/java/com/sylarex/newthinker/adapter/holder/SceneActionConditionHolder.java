/*
 * Binds one row of a list that mixes trigger conditions and actions into an item layout that
 * contains a panel for each. The caller passes an ActionConditionData together with a position,
 * and update uses data.type to choose which panel is visible and which list is indexed. Condition
 * rows branch first on the condition kind and then, for device conditions, on the device's main
 * type and sub type. Packed mValue strings are decoded through GlobalData.soLib.conditionUtil into
 * localized text. Action rows are described by SceneUtils helpers, and isAdmin, which is fixed
 * when the holder is built, decides whether the two action icons appear. Views are looked up once
 * and reused on every rebind, so each branch overwrites the text it depends on.
 */
package com.sylarex.newthinker.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.been.ActionConditionData;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.gl.ConditionInfo;
import com.gl.ConnectModuleConditionInfo;
import com.gl.DeviceInfo;
import com.gl.MacroActionType;
import com.gl.PlugConditionInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Caches the row's views so that update can rebind them without repeated lookups. A recycled
 * holder keeps whatever text and visibility the previous bind left behind.
 */
public class SceneActionConditionHolder extends RecyclerView.ViewHolder {
    private LinearLayout llCondition;
    private LinearLayout llAction;
    private LinearLayout llDevCon;
    private LinearLayout llTimeCon;
    private TextView conditionAction;
    private TextView conName;
    private TextView startTime;
    private TextView repeat;
    private TextView endTime;
    private TextView duration;
    private TextView validTime;
    private TextView actionName;
    private TextView timeDely;
    private TextView action;
    private ImageView timeDelyIv;
    private ImageView actionIv;
    /**
     * Set once in the constructor and read only in action rows. It toggles the delay icon and the
     * action icon, and has no effect on condition rows.
     */
    private boolean isAdmin;

    /**
     * The inflated view must contain every id looked up below, for both the condition panel and
     * the action panel. A missing id leaves its field null, and the first setText or setVisibility
     * on that field in update throws a NullPointerException.
     */
    public SceneActionConditionHolder(View view, boolean isAdmin) {
        super(view);
        this.isAdmin = isAdmin;
        llCondition = (LinearLayout) view.findViewById(R.id.ll_condition_item);
        llAction = (LinearLayout) view.findViewById(R.id.ll_action_item);
        llDevCon = (LinearLayout) view.findViewById(R.id.rl_dev_con);
        llTimeCon = (LinearLayout) view.findViewById(R.id.ll_time_con);
        conName = (TextView) view.findViewById(R.id.condition_name);
        conditionAction = (TextView) view.findViewById(R.id.text_action_name);
        startTime = (TextView) view.findViewById(R.id.start_time);
        repeat = (TextView) view.findViewById(R.id.repeat_ex);
        endTime = (TextView) view.findViewById(R.id.end_time);
        duration = (TextView) view.findViewById(R.id.text_con_time);
        validTime = (TextView) view.findViewById(R.id.text_valid_time);
        actionName = (TextView) view.findViewById(R.id.action_name);
        timeDely = (TextView) view.findViewById(R.id.text_delay);
        action = (TextView) view.findViewById(R.id.text_action);
        timeDelyIv = (ImageView) view.findViewById(R.id.img_delay);
        actionIv = (ImageView) view.findViewById(R.id.img_action);
    }

    /**
     * The same position indexes conditionInfos when data.type is 0 or 1 and actionInfos otherwise,
     * so the caller must pass an index that is valid for the list the type selects. For example,
     * type 0 with position 2 reads conditionInfos.get(2), while type 2 with position 2 reads
     * actionInfos.get(2). An out-of-range index makes List.get throw.
     */
    public void update(ActionConditionData data, int position) {
        // Every localized string below is resolved through this context's resources, so the text
        // follows the locale the item view was inflated under.
        Context context = itemView.getContext();
        // types 0 and 1 are conditions, any other type is an action
        if (data.type == 0 || data.type == 1) {
            // Both panels are set explicitly on every bind because the same holder may have shown
            // an action row last time.
            llCondition.setVisibility(View.VISIBLE);
            llAction.setVisibility(View.GONE);
            // Shared by the device, illuminance, temperature, humidity and location cases. Each of
            // those fills it through SceneUtils.findConditionDevice, where null stands for a
            // device that no longer exists.
            DeviceInfo com;
            ConditionInfo info = data.conditionInfos.get(position) ;
            // Cleared first because only some conditions show a hold time.
            duration.setText("");
            // Any kind not matched by a case below falls to the default branch, which renders it
            // as a timed trigger.
            switch (info.mType) {
                // A time-window condition. It uses the time panel, filled with the window label,
                // begin and end clock texts, and the repeat days. mWeek is narrowed to byte, so
                // only its low 8 bits reach describeRepeatDays.
                case VALID_TIME:
                    llDevCon.setVisibility(View.GONE);
                    llTimeCon.setVisibility(View.VISIBLE);
                    validTime.setText(context.getResources().getString(R.string.text_valid_time));
                    startTime.setText(context.getResources().getString(R.string.text_start_time)
                            + TimeUtils.formatMinutesAsClock(info.mBegin));
                    endTime.setText(context.getResources().getString(R.string.text_end_time) + TimeUtils.formatMinutesAsClock(info.mEnd));
                    repeat.setText(context.getResources().getString(R.string.text_repeat)
                            + TimeUtils.describeRepeatDays((byte)info.mWeek,context));
                    break;
                // DEVICE and UNLOCK conditions share one path. The text depends on which device
                // the condition refers to, so the device is looked up before anything is decoded
                // from mValue.
                case DEVICE:
                case UNLOCK:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    com = SceneUtils.findConditionDevice(info);
                    if (com != null) {
                        // The name comes from AddDevUtils.getDeviceName, whereas the sensor-value
                        // cases further down show com.mName directly.
                        conName.setText(AddDevUtils.getDeviceName(context,com));
                        // Declared here but assigned only in the default branch of the main-type
                        // switch below. Its scope ends with this if block, which is why the
                        // location case can reuse the name type for a byte.
                        SlaveType type;
                        // Dispatch on the device's main type. RF315M devices show a fixed label,
                        // SYLAREX devices are decoded by their sub-type index, and every other
                        // main type goes through the slave-type lookup.
                        switch (com.mMainType) {
                            case RF315M:
                                conditionAction.setText(R.string.text_third_part_dev);
                                break;
                            case SYLAREX:
                                // indexToDevType converts the raw sub-type index into a
                                // device-type enum. Only the plug family and the four
                                // feedback-switch variants produce condition text in this switch.
                                switch (DeviceUtils.indexToDevType(com.mSubType)) {
                                    case PLUG:
                                    case PLUG_FOUR:
                                    case PLUG_POWER:
                                        // mValue is decoded into a PlugConditionInfo. Power mode
                                        // takes precedence and shows power-on or power-off.
                                        // Outside power mode, only channel A's on flag
                                        // (mSwitchCtrlInfo.mAOn) decides between the on and off
                                        // text.
                                        PlugConditionInfo plugConditionInfo = GlobalData.soLib.conditionUtil.getWiFiSocketConditionInfo(info.mValue);
                                        if (plugConditionInfo.mIsPowerMode) {
                                            if (plugConditionInfo.mIsPowerStart) {
                                                conditionAction.setText(R.string.text_socket_power_on);
                                            } else {
                                                conditionAction.setText(R.string.text_socket_power_off);
                                            }
                                        } else {
                                            if (plugConditionInfo.mSwitchCtrlInfo.mAOn) {
                                                conditionAction.setText(R.string.text_on);
                                            } else {
                                                conditionAction.setText(R.string.text_off);
                                            }
                                        }
                                        break;
                                    case FEEDBACK_SWITCH_1:
                                    case FEEDBACK_SWITCH_2:
                                    case FEEDBACK_SWITCH_3:
                                    case FEEDBACK_SWITCH_4:
                                        // Text is built one channel at a time, and a channel
                                        // appears only when its Ctrl flag is set. For example,
                                        // with A controlled and on, and C controlled and off, the
                                        // result is "A" + text_on + "C" + text_off, with no
                                        // separators. If no channel is controlled the text is
                                        // empty.
                                        SwitchCtrlInfo fbsConditionInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(info.mValue);
                                        StringBuffer stringBuffer = new StringBuffer();
                                        if (fbsConditionInfo.mACtrl) {
                                            stringBuffer.append("A");
                                            if (fbsConditionInfo.mAOn) {
                                                stringBuffer.append(context.getResources().getString(R.string.text_on));
                                            } else {
                                                stringBuffer.append(context.getResources().getString(R.string.text_off));
                                            }
                                        }
                                        if (fbsConditionInfo.mBCtrl) {
                                            stringBuffer.append("B");
                                            if (fbsConditionInfo.mBOn) {
                                                stringBuffer.append(context.getResources().getString(R.string.text_on));
                                            } else {
                                                stringBuffer.append(context.getResources().getString(R.string.text_off));
                                            }
                                        }
                                        if (fbsConditionInfo.mCCtrl) {
                                            stringBuffer.append("C");
                                            if (fbsConditionInfo.mCOn) {
                                                stringBuffer.append(context.getResources().getString(R.string.text_on));
                                            } else {
                                                stringBuffer.append(context.getResources().getString(R.string.text_off));
                                            }
                                        }
                                        if (fbsConditionInfo.mDCtrl) {
                                            stringBuffer.append("D");
                                            if (fbsConditionInfo.mDOn) {
                                                stringBuffer.append(context.getResources().getString(R.string.text_on));
                                            } else {
                                                stringBuffer.append(context.getResources().getString(R.string.text_off));
                                            }
                                        }
                                        conditionAction.setText(stringBuffer.toString());
                                        // Only rows from list type 0 show a hold duration,
                                        // formatted from info.mDuration. Type 1 rows clear the
                                        // field again.
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                }

                                // Ends the SYLAREX case once the sub-type switch has run, so a
                                // Sylarex device never reaches the slave-type branch.
                                break;
                            default:
                                // Non-Sylarex, non-RF main types are treated as slaves and
                                // dispatched on the slave type resolved from mSubType.
                                type = GlobalData.slaveUtil.getSlaveType(com.mSubType);
                                switch (type) {
                                    // The door, motion, smoke and water-leak cases all read the
                                    // same boolean through getDoorMotionState and differ only in
                                    // the pair of strings shown. Each also shows the list-type-0
                                    // hold duration.
                                    case DOOR_SENSOR:
                                        if (GlobalData.soLib.conditionUtil.getDoorMotionState(info.mValue)) {
                                            conditionAction.setText(context.getResources().getString(R.string.text_door_open));
                                        } else {
                                            conditionAction.setText(context.getResources().getString(R.string.text_door_close));
                                        }
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case MOTION_SENSOR:
                                        if (GlobalData.soLib.conditionUtil.getDoorMotionState(info.mValue)) {
                                            conditionAction.setText(context.getResources().getString(R.string.text_has_people));
                                        } else {
                                            conditionAction.setText(context.getResources().getString(R.string.text_no_people));
                                        }
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case SMOKE_SENSOR:
                                        if (GlobalData.soLib.conditionUtil.getDoorMotionState(info.mValue)) {
                                            conditionAction.setText(context.getResources().getString(R.string.text_has_smoke));
                                        } else {
                                            conditionAction.setText(context.getResources().getString(R.string.text_no_smoke));
                                        }
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case WATER_LEAK_SENSOR:
                                        if (GlobalData.soLib.conditionUtil.getDoorMotionState(info.mValue)) {
                                            conditionAction.setText(context.getResources().getString(R.string.text_has_waterleak));
                                        } else {
                                            conditionAction.setText(context.getResources().getString(R.string.text_no_waterleak));
                                        }
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case SHAKE_SENSOR:
                                        // mValue is parsed as a decimal integer. Zero means not
                                        // shaken and any other number means shaken. A non-numeric
                                        // mValue makes Integer.valueOf throw
                                        // NumberFormatException.
                                        if (Integer.valueOf(info.mValue) == 0) {
                                            conditionAction.setText(R.string.text_none_shaked);
                                        } else {
                                            conditionAction.setText(R.string.text_has_shaked);
                                        }
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case DOOR_LOCK_V2:
                                        // The lock text needs both the condition and the device,
                                        // so it is built by SceneUtils.describeDoorLockPassword
                                        // rather than by decoding mValue here.
                                        conditionAction.setText(SceneUtils.describeDoorLockPassword(context, info, com));
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case MACRO_KEY_1:
                                    case MACRO_KEY_4:
                                        // The letter is computed by offsetting from 'A' by road
                                        // minus one. A road of 0 would give (byte)(-1) + 'A' = 64,
                                        // which is '@'. No duration is set in this case, so the
                                        // field keeps the empty text set before the switch.
                                        byte roadMacro = GlobalData.soLib.conditionUtil.getMacroBoradRoad(info.mValue);
                                        // road 1, 2, 3 ... is shown as key A, B, C ...
                                        char roadConMacroLetter = (char) ((byte) (roadMacro - 1) + 'A');
                                        StringBuffer boradMacroName = new StringBuffer();
                                        // The result is text_macro, a space, the key letter, a
                                        // space, and text_press. For road 2 that is text_macro + "
                                        // B " + text_press.
                                        boradMacroName.append(context.getResources().getString(R.string.text_macro)).append(" ")
                                                .append(roadConMacroLetter).append(" ")
                                                .append(context.getResources().getString(R.string.text_press));
                                        conditionAction.setText(boradMacroName.toString());
                                        break;
                                    case CONNECT_MODULE:
                                        // mValue is decoded into a ConnectModuleConditionInfo, and
                                        // SceneUtils turns that into text. The hold duration
                                        // follows the same list-type-0 rule as the sensors.
                                        ConnectModuleConditionInfo cmInfo = GlobalData.soLib.conditionUtil.getConnectModuleInfo(info.mValue);
                                        conditionAction.setText(SceneUtils.describeConnectModuleCondition(context, cmInfo));
                                        if (data.type == 0) {
                                            duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                        } else {
                                            duration.setText("");
                                        }
                                        break;
                                    case SECURITY_RC:
                                        // The remote's live state is read for the current home,
                                        // because its safe-mode flag decides whether the key is
                                        // marked invalid. GlobalData.currentHome must therefore be
                                        // set whenever a security remote condition is shown.
                                        SlaveStateInfo infor = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, com.mDeviceId);
                                        byte roadRc = GlobalData.soLib.conditionUtil.getMacroBoradRoad(info.mValue);
                                        StringBuffer boradRcName = new StringBuffer();
                                        boradRcName.append(context.getResources().getString(R.string.text_press));
                                        // Road 1 maps to text_set_defend, road 2 to
                                        // text_clear_defend, road 3 to text_link, and any other
                                        // value, including 0 and 4, to text_sos.
                                        switch (roadRc) {
                                            case 1:
                                                boradRcName.append(context.getResources().getString(R.string.text_set_defend));
                                                break;
                                            case 2:
                                                boradRcName.append(context.getResources().getString(R.string.text_clear_defend));
                                                break;
                                            case 3:
                                                boradRcName.append(context.getResources().getString(R.string.text_link));
                                                break;
                                            default:
                                                boradRcName.append(context.getResources().getString(R.string.text_sos));
                                                break;
                                        }
                                        boradRcName.append(context.getResources().getString(R.string.text_key));
                                        // In safe mode, every key except road 3 gets a suffix. For
                                        // example, road 2 becomes text_press + text_clear_defend +
                                        // text_key + "(" + text_invalid + ")", while road 3 stays
                                        // unmarked.
                                        if (infor.mMacroPanelSafeMode && roadRc != 3) {
                                            boradRcName.append("(");
                                            boradRcName.append(context.getResources().getString(R.string.text_invalid));
                                            boradRcName.append(")");
                                        }
                                        conditionAction.setText(boradRcName.toString());
                                        break;
                                    default:
                                        // Among the slave types not matched above, only feedback
                                        // switches produce text here. Any other slave type leaves
                                        // conditionAction unchanged.
                                        if (GlobalData.slaveUtil.isFeedbackSwitch(type)) {
                                            // mValue is compared numerically against 1000. "999"
                                            // takes the key-press branch and "1000" takes the
                                            // channel-state branch. A non-numeric mValue makes
                                            // Integer.parseInt throw. The key-press branch sets no
                                            // duration, so the field stays cleared.
                                            if (Integer.parseInt(info.mValue) < Integer.parseInt("1000")) {
                                                byte road1 = GlobalData.soLib.conditionUtil.getMacroBoradRoad(info.mValue);
                                                // The road number becomes a key letter the same way
                                                // as in the macro-key case above: road 3 gives 'C'.
                                                char roadConFbsLetter = (char) ((byte) (road1 - 1) + 'A');
                                                String fbsName = context.getResources().getString(R.string.text_macro) + " " +
                                                        roadConFbsLetter + " " +
                                                        context.getResources().getString(R.string.text_press);

                                                conditionAction.setText(fbsName);
                                            } else {
                                                // Same channel text as the Sylarex feedback-switch
                                                // case above, so keep the two in step if the format
                                                // changes.
                                                SwitchCtrlInfo fbsConditionInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(info.mValue);
                                                // Only channels whose Ctrl flag is set contribute
                                                // their letter and on/off text. The hold duration
                                                // then follows the list-type-0 rule.
                                                StringBuilder stringBuffer = new StringBuilder();
                                                if (fbsConditionInfo.mACtrl) {
                                                    stringBuffer.append("A");
                                                    if (fbsConditionInfo.mAOn) {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_on));
                                                    } else {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_off));
                                                    }
                                                }
                                                if (fbsConditionInfo.mBCtrl) {
                                                    stringBuffer.append("B");
                                                    if (fbsConditionInfo.mBOn) {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_on));
                                                    } else {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_off));
                                                    }
                                                }
                                                if (fbsConditionInfo.mCCtrl) {
                                                    stringBuffer.append("C");
                                                    if (fbsConditionInfo.mCOn) {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_on));
                                                    } else {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_off));
                                                    }
                                                }
                                                if (fbsConditionInfo.mDCtrl) {
                                                    stringBuffer.append("D");
                                                    if (fbsConditionInfo.mDOn) {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_on));
                                                    } else {
                                                        stringBuffer.append(context.getResources().getString(R.string.text_off));
                                                    }
                                                }
                                                conditionAction.setText(stringBuffer.toString());
                                                if (data.type == 0) {
                                                    duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                                                } else {
                                                    duration.setText("");
                                                }
                                            }
                                        }
                                        break;
                                }
                                break;
                        }
                    } else {
                        // A condition whose device has been deleted shows a placeholder name. Its
                        // action text is a single space, not an empty string, and the duration
                        // keeps the empty text set before the switch.
                        conName.setText(context.getResources().getString(R.string.text_had_del_decive));
                        conditionAction.setText(" ");
                    }
                    break;
                // Illuminance is shown as the label, the text_bigger or text_smaller comparison,
                // the threshold decoded from mValue, and "LUX", all without spaces. The device
                // name is the raw com.mName.
                case ILLUMINANCE:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    com = SceneUtils.findConditionDevice(info);
                    if (com != null) {
                        conName.setText(com.mName);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(context.getResources().getString(R.string.text_light_intensity));
                        if (GlobalData.soLib.conditionUtil.getIlluminanceBigger(info.mValue)) {
                            stringBuffer.append(context.getResources().getString(R.string.text_bigger));
                        } else {
                            stringBuffer.append(context.getResources().getString(R.string.text_smaller));
                        }
                        stringBuffer.append(GlobalData.soLib.conditionUtil.getIlluminanceValue(info.mValue));
                        stringBuffer.append("LUX");
                        conditionAction.setText(stringBuffer.toString());
                    } else {
                        conName.setText(context.getResources().getString(R.string.text_had_del_decive));
                        conditionAction.setText(" ");
                    }
                    break;
                // Temperature and humidity share the getTempHumBigger and getTempHumValue decoders
                // and differ only in the label and the unit appended.
                case TEMPERATURE:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    com = SceneUtils.findConditionDevice(info);
                    if (com != null) {
                        conName.setText(com.mName);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(context.getResources().getString(R.string.text_tem));
                        if (GlobalData.soLib.conditionUtil.getTempHumBigger(info.mValue)) {
                            stringBuffer.append(context.getResources().getString(R.string.text_bigger));
                        } else {
                            stringBuffer.append(context.getResources().getString(R.string.text_smaller));
                        }
                        stringBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(info.mValue));
                        stringBuffer.append("°C");
                        conditionAction.setText(stringBuffer.toString());
                    } else {
                        conName.setText(context.getResources().getString(R.string.text_had_del_decive));
                        conditionAction.setText(" ");
                    }
                    break;
                // Same layout as temperature, except that the text_hum label is used and the unit
                // is "%".
                case HUMIDITY:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    com = SceneUtils.findConditionDevice(info);
                    if (com != null) {
                        conName.setText(com.mName);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(context.getResources().getString(R.string.text_hum));
                        if (GlobalData.soLib.conditionUtil.getTempHumBigger(info.mValue)) {
                            stringBuffer.append(context.getResources().getString(R.string.text_bigger));
                        } else {
                            stringBuffer.append(context.getResources().getString(R.string.text_smaller));
                        }
                        stringBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(info.mValue));
                        stringBuffer.append("%");
                        conditionAction.setText(stringBuffer.toString());
                    } else {
                        conName.setText(context.getResources().getString(R.string.text_had_del_decive));
                        conditionAction.setText(" ");
                    }
                    break;
                // This condition is not tied to a device. The mode name goes in conName, and
                // conditionAction is blanked so that text from a recycled row does not show.
                case SECURITY_MODE:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    conditionAction.setText("");
                    switch(info.mSecurityType)
                    {
                        case LEAVE:
                            conName.setText(R.string.text_go_out_alarm);
                            break;
                        case DISARM:
                            conName.setText(R.string.text_disarm);
                            break;
                        case HOME:
                            conName.setText(R.string.text_at_home_alarm);
                            break;
                        case NIGHT:
                            conName.setText(R.string.text_night_alarm);
                            break;
                    }
                    break;
                // conName is cleared first because only location type 2 names a device. The
                // location type and the enter/leave event are both decoded from mValue.
                case LOCATION:
                    llDevCon.setVisibility(View.VISIBLE);
                    llTimeCon.setVisibility(View.GONE);
                    conName.setText("");
                    byte type = GlobalData.soLib.conditionUtil.getLocationType(info.mValue);
                    boolean event = GlobalData.soLib.conditionUtil.getLocationEvent(info.mValue);
                    // Type 0 means all parts entering or leaving. Type 1 shows a single text
                    // whatever the event is. Type 2 refers to one device and shows the placeholder
                    // if that device has been deleted. Type 3 means some parts entering or
                    // leaving.
                    switch (type) {
                        case 0:
                            if (event) {
                                conditionAction.setText(R.string.text_all_part_in);
                            } else {
                                conditionAction.setText(R.string.text_all_part_leave);
                            }
                            break;
                        case 1:
                            conditionAction.setText(R.string.text_some_and_or_part_in);
                            break;
                        case 2:
                            com = SceneUtils.findConditionDevice(info);
                            if (com == null) {
                                conName.setText(R.string.text_had_del_decive);
                                conditionAction.setText(" ");
                            } else {
                                conName.setText(com.mName);
                                if (event) {
                                    conditionAction.setText(R.string.text_part_in);
                                } else {
                                    conditionAction.setText(R.string.text_part_leave);
                                }
                            }
                            break;
                        case 3:
                            if (event) {
                                conditionAction.setText(R.string.text_some_part_in);
                            } else {
                                conditionAction.setText(R.string.text_some_part_leave);
                            }
                            break;
                    }
                    // Location conditions follow the same duration rule as device conditions: the
                    // hold time is shown only for list type 0.
                    if (data.type == 0) {
                        duration.setText(TimeUtils.describeRelativeTime(context, info.mDuration));
                    } else {
                        duration.setText("");
                    }

                    break;
                // Any other condition kind is shown as a timed trigger on the time panel. The
                // repeat days go into the startTime view, the clock time from info.mTime goes into
                // the endTime view, and the repeat view is emptied.
                default:
                    llDevCon.setVisibility(View.GONE);
                    llTimeCon.setVisibility(View.VISIBLE);
                    validTime.setText(context.getResources().getString(R.string.text_control_timing));
                    startTime.setText(TimeUtils.describeRepeatDays((byte)info.mWeek , context));
                    repeat.setText("");
                    endTime.setText(TimeUtils.formatMinutesAsClock(info.mTime));
                    break;
            }
        } else {
            // An action row. The condition panel is hidden and the entry is read from actionInfos,
            // not conditionInfos.
            llCondition.setVisibility(View.GONE);
            llAction.setVisibility(View.VISIBLE);
            MarcoActionInfo actionInfo = data.actionInfos.get(position);
            // Macro-type actions are described without any device check. Other actions, including
            // those whose inner actionInfo is null, need deviceInfo and otherwise show the
            // deleted-device placeholder with text_unknown.
            if (actionInfo.actionInfo != null && actionInfo.actionInfo.mType == MacroActionType.MACRO) {
                actionName.setText(SceneUtils.describeActionTarget(context ,actionInfo));
                action.setText(SceneUtils.describeMacroAction(context , actionInfo));
            } else {
                if (actionInfo.deviceInfo == null) {
                    actionName.setText(R.string.text_had_del_decive);
                    action.setText(R.string.text_unknown);
                } else {
                    actionName.setText(SceneUtils.describeActionTarget(context ,actionInfo));
                    action.setText(SceneUtils.describeMacroAction(context , actionInfo));
                }
            }
            // The delay text is set for every action, including rows that show the deleted-device
            // placeholder.
            timeDely.setText(SceneUtils.describeActionDelay(actionInfo, context));
            // Both icons are toggled together on every bind, so a recycled row cannot keep icons
            // left over from a bind that used a different admin setting.
            if(isAdmin) {
                timeDelyIv.setVisibility(View.VISIBLE);
                actionIv.setVisibility(View.VISIBLE);
            } else {
                timeDelyIv.setVisibility(View.GONE);
                actionIv.setVisibility(View.GONE);
            }
        }
    }
}
