/*
 * Binds each scene condition in a list to one row of the scene_condition_item layout. Each row
 * shows either a device section (rl_dev_con) or a time section (ll_time_con), filled from the
 * condition's type and its encoded mValue. convert switches on the condition type, looks up the
 * linked device through SceneUtils, then switches on the device's main type and subtype to pick a
 * decoder from GlobalData.soLib.conditionUtil. The isTrigger flag fixed at construction decides
 * whether device conditions that support it show a duration. The edit button label is reset at the
 * start of each bind, some branches replace it with a delete label, and the button is made visible
 * at the end.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.View;

import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.gl.ConditionInfo;
import com.gl.ConnectModuleConditionInfo;
import com.gl.DeviceInfo;
import com.gl.PlugConditionInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * Row adapter over ConditionInfo items. The layout id and data list go to CommonAdapter, and all
 * per-row work happens in convert, which reads only the condition, the device lookups and the two
 * fields below.
 */
public class ConditionAdapter extends CommonAdapter<ConditionInfo> {

    /**
     * Used for every resource string lookup and passed on to the AddDevUtils, SceneUtils and
     * TimeUtils helpers that build localized text.
     */
    private Context context;
    /**
     * When true, conditions that carry a duration show TimeUtils.describeRelativeTime(mDuration)
     * in text_con_time, and when false that field is cleared. Plug, macro-key, security remote,
     * temperature, illuminance and humidity rows never show a duration in either mode.
     */
    private boolean isTrigger;

    /**
     * The boolean parameter named condition is stored as isTrigger. The layout is always
     * R.layout.scene_condition_item, so every row shares both the device and the time sections and
     * convert toggles them.
     */
    public ConditionAdapter(Context context, boolean condition, List<ConditionInfo> mDatas) {
        super(context, R.layout.scene_condition_item, mDatas);
        this.context = context;
        this.isTrigger = condition;
    }

    /**
     * Fills one row. The outer switch picks the section and the text format from condition.mType.
     * Device-backed types then branch on the resolved DeviceInfo: main type RF315M, main type
     * SYLAREX with the subtype mapped by DeviceUtils, or any other main type with the subtype
     * mapped by GlobalData.slaveUtil.
     */
    @Override
    public void convert(ViewHolder viewHolder, final ConditionInfo condition, int paramInt) {
        // Set first so that the branches that turn the button into a delete button can overwrite
        // it. Those are RF315M, gas guard, shake sensor and a device that can no longer be found.
        // Every other branch keeps this edit label.
        viewHolder.setText(R.id.bnt_edit_con, context.getResources().getString(R.string.edit_txt));
        // DEVICE and UNLOCK share the device handling below. Any type not listed here falls to the
        // final default, which renders the row as a timing condition.
        switch (condition.mType) {
            case DEVICE:
            case UNLOCK: {
                // The device section is shown and the time section hidden, so only condition_name,
                // text_action_name and text_con_time matter for this row.
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                // A null result means the condition points at a device that can't be found, and
                // the row is drawn by the deleted-device else branch further down instead of the
                // decoding below.
                DeviceInfo info = SceneUtils.findConditionDevice(condition);
                if (info != null) {
                    // The display name comes from AddDevUtils, unlike the temperature,
                    // illuminance, humidity and location branches, which show info.mName directly.
                    viewHolder.setText(R.id.condition_name, AddDevUtils.getDeviceName(context, info));
                    // Only RF315M and SYLAREX are named here. Every other main type is treated as
                    // a slave device whose subtype is resolved through GlobalData.slaveUtil.
                    switch (info.mMainType) {
                        case RF315M: {
                            // RF315M devices get no decoded action: the button becomes delete, the
                            // action reads as a third-party device and no time is shown, whatever
                            // isTrigger is.
                            viewHolder.setText(R.id.bnt_edit_con, context.getResources().getString(R.string.text_delete));
                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_third_part_dev));
                            viewHolder.setText(R.id.text_con_time, "");
                            break;
                        }

                        // The inner switch below decides both the action text and whether a
                        // duration is shown for each SYLAREX device kind.
                        case SYLAREX: {
                            // For SYLAREX devices mSubType is an index that DeviceUtils maps to a
                            // device type before switching.
                            switch (DeviceUtils.indexToDevType(info.mSubType)) {
                                // All three plug kinds decode mValue with the same Wi-Fi socket
                                // parser, so they render identically.
                                case PLUG:
                                case PLUG_FOUR:
                                case PLUG_POWER: {
                                    PlugConditionInfo plugInfo = GlobalData.soLib.conditionUtil.getWiFiSocketConditionInfo(condition.mValue);
                                    // In power mode only mIsPowerStart matters and the switch
                                    // state is not read. Otherwise only channel A of
                                    // mSwitchCtrlInfo is reported.
                                    if (plugInfo.mIsPowerMode) {
                                        if (plugInfo.mIsPowerStart) {
                                            viewHolder.setText(R.id.text_action_name, context.getString(R.string.text_socket_power_on));
                                        } else {
                                            viewHolder.setText(R.id.text_action_name, context.getString(R.string.text_socket_power_off));
                                        }
                                    } else {
                                        if (plugInfo.mSwitchCtrlInfo.mAOn) {
                                            viewHolder.setText(R.id.text_action_name, context.getString(R.string.text_on));
                                        } else {
                                            viewHolder.setText(R.id.text_action_name, context.getString(R.string.text_off));
                                        }
                                    }
                                    // Plug rows never show a duration, even for triggers.
                                    viewHolder.setText(R.id.text_con_time, "");
                                    break;
                                }

                                // The four feedback switch kinds share one decoder. Channels that
                                // a one- or two-gang switch lacks are simply not flagged in the
                                // decoded info.
                                case FEEDBACK_SWITCH_1:
                                case FEEDBACK_SWITCH_2:
                                case FEEDBACK_SWITCH_3:
                                case FEEDBACK_SWITCH_4: {
                                    SwitchCtrlInfo switchInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(condition.mValue);
                                    // Only channels whose Ctrl flag is set are listed, in A to D
                                    // order, each letter followed by the on or off text with no
                                    // separator. For example, A set and on, B unset, C set and off
                                    // gives "A" + on text + "C" + off text. With no flags set the
                                    // label is empty.
                                    StringBuffer sb = new StringBuffer();
                                    if (switchInfo.mACtrl) {
                                        sb.append("A");
                                        if (switchInfo.mAOn) {
                                            sb.append(context.getResources().getString(R.string.text_on));
                                        } else {
                                            sb.append(context.getResources().getString(R.string.text_off));
                                        }
                                    }
                                    if (switchInfo.mBCtrl) {
                                        sb.append("B");
                                        if (switchInfo.mBOn) {
                                            sb.append(context.getResources().getString(R.string.text_on));
                                        } else {
                                            sb.append(context.getResources().getString(R.string.text_off));
                                        }
                                    }
                                    if (switchInfo.mCCtrl) {
                                        sb.append("C");
                                        if (switchInfo.mCOn) {
                                            sb.append(context.getResources().getString(R.string.text_on));
                                        } else {
                                            sb.append(context.getResources().getString(R.string.text_off));
                                        }
                                    }
                                    if (switchInfo.mDCtrl) {
                                        sb.append("D");
                                        if (switchInfo.mDOn) {
                                            sb.append(context.getResources().getString(R.string.text_on));
                                        } else {
                                            sb.append(context.getResources().getString(R.string.text_off));
                                        }
                                    }
                                    viewHolder.setText(R.id.text_action_name, sb.toString());
                                    // The duration applies only when the adapter shows trigger
                                    // conditions. In condition lists the time field is blanked.
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // Placement doesn't affect matching in a Java switch. This default
                                // ends with break, so it never falls into GAS_GUARD below, and it
                                // blanks both labels for unhandled SYLAREX kinds.
                                default: {
                                    viewHolder.setText(R.id.text_action_name, "");
                                    viewHolder.setText(R.id.text_con_time, "");
                                    break;
                                }

                                // Gas guard rows only offer delete and show no action or time.
                                // Being the last case, they need no break before the switch ends.
                                case GAS_GUARD: {
                                    viewHolder.setText(R.id.bnt_edit_con, context.getResources().getString(R.string.text_delete));
                                    viewHolder.setText(R.id.text_action_name, "");
                                    viewHolder.setText(R.id.text_con_time, "");
                                }
                            }
                            // Leaves the SYLAREX case so control doesn't fall into the
                            // slave-device default.
                            break;
                        }

                        // Non-SYLAREX, non-RF315M devices are resolved to a SlaveType from
                        // mSubType, and the switch below picks a decoder for each type.
                        default: {
                            SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(info.mSubType);
                            switch (slaveType) {
                                case MACRO_KEY_1:
                                case MACRO_KEY_4: {
                                    // getMacroBoradRoad extracts a 1-based key number from mValue.
                                    byte value = GlobalData.soLib.conditionUtil.getMacroBoradRoad(condition.mValue);
                                    // 1-based key number shown as a letter starting at 'A'
                                    char roadStr = (char) ((byte) (value - 1) + 'A');
                                    // The label reads macro text, space, key letter, space, press
                                    // text. For example, value 2 gives (byte)(1) + 'A' = 'B'.
                                    viewHolder.setText(R.id.text_action_name, new StringBuffer().append(context.getResources().getString(R.string.text_macro)).append(" ")
                                            .append(roadStr).append(" ").append(context.getResources().getString(R.string.text_press)).toString());
                                    viewHolder.setText(R.id.text_con_time, "");
                                    break;
                                }

                                // Security remote: the current safe-mode flag comes from the live
                                // slave state for this home and device, not from the condition.
                                // The key number comes from the same decoder as macro keys.
                                case SECURITY_RC: {
                                    // Uses GlobalData.currentHome, so the home must be selected
                                    // before the list is bound.
                                    SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, info.mDeviceId);
                                    byte value = GlobalData.soLib.conditionUtil.getMacroBoradRoad(condition.mValue);
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(context.getResources().getString(R.string.text_press));
                                    // Keys 1 to 3 map to arm, disarm and link. The result is
                                    // wrapped as press + key name + key text.
                                    switch (value) {
                                        case 1: {
                                            sb.append(context.getResources().getString(R.string.text_set_defend));
                                            break;
                                        }
                                        case 2: {
                                            sb.append(context.getResources().getString(R.string.text_clear_defend));
                                            break;
                                        }
                                        case 3: {
                                            sb.append(context.getResources().getString(R.string.text_link));
                                            break;
                                        }
                                        // Every value other than 1, 2 and 3, including 0 and 4, is
                                        // labelled SOS.
                                        default: {
                                            sb.append(context.getResources().getString(R.string.text_sos));
                                            break;
                                        }
                                    }
                                    sb.append(context.getResources().getString(R.string.text_key));
                                    // While the panel is in safe mode, every key except link (3)
                                    // gets an "(invalid)" suffix. For example, value 1 in safe
                                    // mode gives press + set-defend + key + "(" + invalid + ")".
                                    if (slaveStateInfo.mMacroPanelSafeMode && (value != 3)) {
                                        sb.append("(");
                                        sb.append(context.getResources().getString(R.string.text_invalid));
                                        sb.append(")");
                                    }
                                    viewHolder.setText(R.id.text_action_name, sb.toString());
                                    viewHolder.setText(R.id.text_con_time, "");
                                    break;
                                }

                                // getDoorMotionState returns one boolean for the condition. Here
                                // true is shown as door open and false as door closed.
                                case DOOR_SENSOR: {
                                    if (GlobalData.soLib.conditionUtil.getDoorMotionState(condition.mValue)) {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_door_open));
                                    } else {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_door_close));
                                    }
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // The same door/motion decoder is reused: true means people
                                // present, false means nobody.
                                case MOTION_SENSOR: {
                                    if (GlobalData.soLib.conditionUtil.getDoorMotionState(condition.mValue)) {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_has_people));
                                    } else {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_no_people));
                                    }
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // Same boolean decoder: true is smoke detected, false is no smoke.
                                case SMOKE_SENSOR: {
                                    if (GlobalData.soLib.conditionUtil.getDoorMotionState(condition.mValue)) {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_has_smoke));
                                    } else {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_no_smoke));
                                    }
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // Same boolean decoder: true is water leak detected, false is no
                                // leak.
                                case WATER_LEAK_SENSOR: {
                                    if (GlobalData.soLib.conditionUtil.getDoorMotionState(condition.mValue)) {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_has_waterleak));
                                    } else {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_no_waterleak));
                                    }
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // The lock's text is built by SceneUtils from both the condition
                                // and the device, because the description needs device details as
                                // well as mValue.
                                case DOOR_LOCK_V2: {
                                    viewHolder.setText(R.id.text_action_name, SceneUtils.describeDoorLockPassword(context , condition , info));
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // Shake rows always offer delete. mValue is parsed as a decimal
                                // integer, where 0 means no shake and any other number means
                                // shaken. Integer.parseInt throws NumberFormatException on
                                // non-numeric text.
                                case SHAKE_SENSOR: {
                                    viewHolder.setText(R.id.bnt_edit_con, context.getResources().getString(R.string.text_delete));
                                    if (Integer.parseInt(condition.mValue) == 0) {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_none_shaked));
                                    } else {
                                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_has_shaked));
                                    }
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }

                                // mValue is decoded into a ConnectModuleConditionInfo, and
                                // SceneUtils turns that structure into the action text.
                                case CONNECT_MODULE: {
                                    ConnectModuleConditionInfo info1 = GlobalData.soLib.conditionUtil.getConnectModuleInfo(condition.mValue);
                                    viewHolder.setText(R.id.text_action_name, SceneUtils.describeConnectModuleCondition(context, info1));
                                    if (isTrigger) {
                                        viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                    } else {
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                    break;
                                }
                                // Any other slave type. Only feedback switches, as judged by
                                // slaveUtil, get decoded text. Everything else gets blank labels.
                                default: {
                                    if (GlobalData.slaveUtil.isFeedbackSwitch(slaveType)) {
                                        // mValue is read as a decimal number to choose the
                                        // encoding. Below 1000 it is treated as a macro key press,
                                        // and 1000 or more as a channel on/off mask. For example,
                                        // 999 takes the key branch and 1000 the channel branch.
                                        int defPassword = Integer.parseInt(condition.mValue);
                                        if (defPassword < Integer.parseInt("1000")) {
                                            byte value = GlobalData.soLib.conditionUtil.getMacroBoradRoad(condition.mValue);
                                            // 1-based key number shown as a letter starting at 'A'
                                            char roadStr = (char) ((byte) (value - 1) + 'A');
                                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_macro)
                                                    + " " + roadStr + " " + context.getResources().getString(R.string.text_press));
                                            // Key-press conditions on a feedback switch, like
                                            // macro keys, never show a duration.
                                            viewHolder.setText(R.id.text_con_time, "");
                                        } else {
                                            // This builds the same channel label as the SYLAREX
                                            // feedback switch branch above. Only channels with
                                            // their Ctrl flag set are listed.
                                            SwitchCtrlInfo switchInfo = GlobalData.soLib.conditionUtil.getFBSConditionInfo(condition.mValue);
                                            // The letters and on/off texts are concatenated
                                            // without separators, and the label is empty when no
                                            // Ctrl flag is set.
                                            StringBuffer sb = new StringBuffer();
                                            if (switchInfo.mACtrl) {
                                                sb.append("A");
                                                if (switchInfo.mAOn) {
                                                    sb.append(context.getResources().getString(R.string.text_on));
                                                } else {
                                                    sb.append(context.getResources().getString(R.string.text_off));
                                                }
                                            }
                                            if (switchInfo.mBCtrl) {
                                                sb.append("B");
                                                if (switchInfo.mBOn) {
                                                    sb.append(context.getResources().getString(R.string.text_on));
                                                } else {
                                                    sb.append(context.getResources().getString(R.string.text_off));
                                                }
                                            }
                                            if (switchInfo.mCCtrl) {
                                                sb.append("C");
                                                if (switchInfo.mCOn) {
                                                    sb.append(context.getResources().getString(R.string.text_on));
                                                } else {
                                                    sb.append(context.getResources().getString(R.string.text_off));
                                                }
                                            }
                                            if (switchInfo.mDCtrl) {
                                                sb.append("D");
                                                if (switchInfo.mDOn) {
                                                    sb.append(context.getResources().getString(R.string.text_on));
                                                } else {
                                                    sb.append(context.getResources().getString(R.string.text_off));
                                                }
                                            }
                                            viewHolder.setText(R.id.text_action_name, sb.toString());
                                            // Channel-state conditions follow the trigger rule and
                                            // show mDuration only when isTrigger is true.
                                            if (isTrigger) {
                                                viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                                            } else {
                                                viewHolder.setText(R.id.text_con_time, "");
                                            }
                                        }
                                    } else {
                                        // Unrecognised slave types still show the device name but
                                        // no action or time.
                                        viewHolder.setText(R.id.text_action_name, "");
                                        viewHolder.setText(R.id.text_con_time, "");
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // The device can't be found: the row offers delete and names the device as
                    // deleted. The action is set to a single space while the time is empty.
                    viewHolder.setText(R.id.bnt_edit_con, context.getResources().getString(R.string.text_delete));
                    viewHolder.setText(R.id.condition_name, context.getResources().getString(R.string.text_had_del_decive));
                    viewHolder.setText(R.id.text_action_name, " ");
                    viewHolder.setText(R.id.text_con_time, "");
                }
                break;
            }

            // Temperature rows show the device's raw mName. The action is prefix + bigger or
            // smaller + value + degree sign. For example, bigger with value 26 reads text_tem +
            // text_bigger + "26°C".
            case TEMPERATURE: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                DeviceInfo info = SceneUtils.findConditionDevice(condition);
                if (info != null) {
                    viewHolder.setText(R.id.condition_name, info.mName);
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append(context.getResources().getString(R.string.text_tem));
                    if (GlobalData.soLib.conditionUtil.getTempHumBigger(condition.mValue)) {
                        sBuffer.append(context.getResources().getString(R.string.text_bigger));
                    } else {
                        sBuffer.append(context.getResources().getString(R.string.text_smaller));
                    }
                    // getTempHumValue is shared with humidity, and only the unit suffix differs
                    // between the two.
                    sBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(condition.mValue)).append("\u00b0C");
                    viewHolder.setText(R.id.text_action_name, sBuffer.toString());
                } else {
                    viewHolder.setText(R.id.condition_name, context.getResources().getString(R.string.text_had_del_decive));
                    viewHolder.setText(R.id.text_action_name, " ");
                }
                // Cleared in both outcomes and in both modes, so temperature rows never show a
                // duration.
                viewHolder.setText(R.id.text_con_time, "");
                break;
            }

            // Same structure as temperature but with the illuminance decoders and a "LUX" suffix.
            // The time field is always cleared after the if/else.
            case ILLUMINANCE: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                DeviceInfo info = SceneUtils.findConditionDevice(condition);
                if (info != null) {
                    viewHolder.setText(R.id.condition_name, info.mName);
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append(context.getResources().getString(R.string.text_light_intensity));
                    if (GlobalData.soLib.conditionUtil.getIlluminanceBigger(condition.mValue)) {
                        sBuffer.append(context.getResources().getString(R.string.text_bigger));
                    } else {
                        sBuffer.append(context.getResources().getString(R.string.text_smaller));
                    }
                    sBuffer.append(GlobalData.soLib.conditionUtil.getIlluminanceValue(condition.mValue)).append("LUX");
                    viewHolder.setText(R.id.text_action_name, sBuffer.toString());
                } else {
                    viewHolder.setText(R.id.condition_name, context.getResources().getString(R.string.text_had_del_decive));
                    viewHolder.setText(R.id.text_action_name, " ");
                }
                viewHolder.setText(R.id.text_con_time, "");
                break;
            }

            // Validity window: only the time section is shown. mBegin and mEnd are formatted as
            // clock times by formatMinutesAsClock.
            case VALID_TIME: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.GONE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.text_valid_time, context.getResources().getString(R.string.text_valid_time));
                viewHolder.setText(R.id.start_time, context.getResources().getString(R.string.text_start_time) + TimeUtils.formatMinutesAsClock(condition.mBegin));
                viewHolder.setText(R.id.end_time, context.getResources().getString(R.string.text_end_time) + TimeUtils.formatMinutesAsClock(condition.mEnd));
                // The cast keeps only the low 8 bits of mWeek, which describeRepeatDays turns into
                // a repeat description.
                viewHolder.setText(R.id.repeat_ex, context.getResources().getString(R.string.text_repeat) + TimeUtils.describeRepeatDays((byte) condition.mWeek, context));
                break;
            }

            // Security mode conditions have no device, so the name and time are blanked and only
            // the mode label is set from mSecurityType.
            case SECURITY_MODE: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                viewHolder.setText(R.id.condition_name, "");
                viewHolder.setText(R.id.text_con_time, "");
                switch (condition.mSecurityType) {
                    case DISARM: {
                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_disarm));
                        break;
                    }

                    case HOME: {
                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_at_home_alarm));
                        break;
                    }

                    case LEAVE: {
                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_go_out_alarm));
                        break;
                    }
                    case NIGHT: {
                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_night_alarm));
                        break;
                    }

                    // An unlisted security type leaves text_action_name as it was before this
                    // bind.
                    default:
                        break;
                }
                break;
            }

            // Humidity reuses the temperature decoders, getTempHumBigger and getTempHumValue, with
            // a humidity prefix and a "%" suffix.
            case HUMIDITY: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                DeviceInfo info = SceneUtils.findConditionDevice(condition);
                if (info != null) {
                    viewHolder.setText(R.id.condition_name, info.mName);
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append(context.getResources().getString(R.string.text_hum));
                    if (GlobalData.soLib.conditionUtil.getTempHumBigger(condition.mValue)) {
                        sBuffer.append(context.getResources().getString(R.string.text_bigger));
                    } else {
                        sBuffer.append(context.getResources().getString(R.string.text_smaller));
                    }
                    sBuffer.append(GlobalData.soLib.conditionUtil.getTempHumValue(condition.mValue)).append("%");
                    viewHolder.setText(R.id.text_action_name, sBuffer.toString());
                } else {
                    viewHolder.setText(R.id.condition_name, context.getResources().getString(R.string.text_had_del_decive));
                    viewHolder.setText(R.id.text_action_name, " ");
                }
                viewHolder.setText(R.id.text_con_time, "");
                break;
            }

            // Location conditions decode a type and an enter/leave flag from mValue. The device
            // section is shown and the name starts blank, and only type 2 fills it.
            case LOCATION: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.GONE);
                viewHolder.setText(R.id.condition_name, "");
                byte type = GlobalData.soLib.conditionUtil.getLocationType(condition.mValue);
                boolean inOrOut = GlobalData.soLib.conditionUtil.getLocationEvent(condition.mValue);
                switch (type) {
                    // Type 0 covers all members, and the flag picks arrive or leave.
                    case 0: {
                        if (inOrOut) {
                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_all_part_in));
                        } else {
                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_all_part_leave));
                        }
                        break;
                    }
                    // Type 1 uses one fixed label and ignores inOrOut.
                    case 1: {
                        viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_some_and_or_part_in));
                        break;
                    }
                    // Type 2 ties the condition to one device. If that device can't be found, the
                    // deleted-device name and a single-space action are shown.
                    case  2: {
                        DeviceInfo tempDevice = SceneUtils.findConditionDevice(condition);
                        if (tempDevice == null) {
                            viewHolder.setText(R.id.condition_name, R.string.text_had_del_decive);
                            viewHolder.setText(R.id.text_action_name, " ");
                        } else {
                            viewHolder.setText(R.id.condition_name, tempDevice.mName);
                            if (inOrOut) {
                                viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_part_in));
                            } else {
                                viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_part_leave));
                            }
                        }
                        break;
                    }
                    // Type 3 covers some members, and the flag picks arrive or leave. Types
                    // outside 0 to 3 set no action text.
                    case  3: {
                        if (inOrOut) {
                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_some_part_in));
                        } else {
                            viewHolder.setText(R.id.text_action_name, context.getResources().getString(R.string.text_some_part_leave));
                        }
                        break;
                    }
                }
                // Location rows follow the trigger rule for every type, including types outside 0
                // to 3.
                if (isTrigger) {
                    viewHolder.setText(R.id.text_con_time, TimeUtils.describeRelativeTime(context, condition.mDuration));
                } else {
                    viewHolder.setText(R.id.text_con_time, "");
                }
                break;
            }

            // Any other condition type is shown as a timing condition. start_time holds the repeat
            // days from mWeek and end_time holds the clock time from mTime, while repeat_ex is
            // blanked.
            default: {
                viewHolder.getView(R.id.rl_dev_con).setVisibility(View.GONE);
                viewHolder.getView(R.id.ll_time_con).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.text_valid_time, context.getResources().getString(R.string.text_control_timing));
                viewHolder.setText(R.id.start_time, TimeUtils.describeRepeatDays((byte) condition.mWeek, context));
                viewHolder.setText(R.id.repeat_ex, "");
                viewHolder.setText(R.id.end_time, TimeUtils.formatMinutesAsClock(condition.mTime));
                break;
            }
        }
        // Runs after every branch, so the button is visible on every row whether it reads edit or
        // delete.
        viewHolder.getView(R.id.bnt_edit_con).setVisibility(View.VISIBLE);
    }
}
