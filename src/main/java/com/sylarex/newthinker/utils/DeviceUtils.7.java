package com.sylarex.newthinker.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.AirConSubType;
import com.gl.CompanyType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DeviceInfo;
import com.gl.RcStateInfo;
import com.gl.Rf315mType;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class DeviceUtils {

    /**
     * Picks the icon for a device from its main type and subtype. Reads GlobalData.currentHome, so
     * that must be set before any branch that compares against the control center or queries live
     * state. Types with no mapping return null, so callers must accept a null Drawable.
     */
    public static Drawable getDeviceDrawable(Context context, DeviceInfo devInfo) {
        Drawable icon = null;
        // A null device gets the blank placeholder icon instead of null.
        if (devInfo == null) {
            icon = context.getResources().getDrawable(
                    R.drawable.ui_icon_blank_select);
        } else {
            switch (devInfo.mMainType) {
                case BGM:// 背景音乐
                    icon = context.getResources().getDrawable(
                            R.drawable.icon_jdplay_normal);
                    break;
                case MT:
                    icon = context.getResources().getDrawable(
                            R.drawable.icon_mt_air_switch_mormal);
                    break;
                case SYLAREX:
                    Log.e("gas", "getDevDrawableWithoutState: " + getGlDevType(devInfo.mSubType).name());
                    // getGlDevType maps the raw subtype; any subtype not listed below falls to the
                    // generic default icon.
                    switch (getGlDevType(devInfo.mSubType)) {
                        case THINKER_MINI:
                            icon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                            break;
                        case THINKER:
                            // the home's control center gets its own icon
                            icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                    context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_normal) :
                                    context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                            break;
                        case THINKER_PRO:
                            // Only the SYLAREX_STORE_VERSION company type picks a Thinker Pro
                            // icon here. The control-center variant is chosen the same way as for
                            // THINKER.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                        context.getResources().getDrawable(R.drawable.thinker_pro_hc_online) :
                                        context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                            }
                            break;
                        case THINKER_485:
                            // The control center of the current home gets the hc icon; any other
                            // 485 host gets the normal icon.
                            icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                    context.getResources().getDrawable(R.drawable.thinker_485_hc_online) :
                                    context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                            break;
                        case THINKER_MINI_86:
                            icon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                            break;
                        case PLUG:
                        case PLUG_POWER:
                        case PLUG_FOUR:
                            icon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                            break;
                        case RGBW_BULB:
                            icon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                            break;
                        case WIFI_CURTAIN:
                            // Curtain and feedback-switch icons come from helpers because they
                            // depend on the device, not only its subtype.
                            icon = context.getResources().getDrawable(getWifiCurtainIconRes(devInfo));
                            break;
                        case AC_MANAGE:
                            icon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                            break;
                        case FEEDBACK_SWITCH_1:
                            // The number passed matches the gang count in the subtype name, 1 to
                            // 4.
                            icon = context.getResources().getDrawable(getFeedbackSwitchIconRes(devInfo, 1));
                            break;
                        case FEEDBACK_SWITCH_2:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIconRes(devInfo, 2));
                            break;
                        case FEEDBACK_SWITCH_3:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIconRes(devInfo, 3));
                            break;
                        case FEEDBACK_SWITCH_4:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIconRes(devInfo, 4));
                            break;
                        case LOCATION_HOST:
                            icon = context.getResources().getDrawable(R.drawable.location_base_online);
                            break;
                        case SMART_PI:
                            icon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                            break;
                        case PM25:
                            icon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                            break;
                        case GAS_GUARD:
                            icon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                            break;
                        default:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                            break;
                    }
                    break;
                case CAMERA:
                    icon = context.getResources().getDrawable(
                            R.drawable.room_shexiangtou_normal);
                    break;
                case AIR_CON:
                    // mSubType is used as an enum ordinal, so it must lie in 0..values().length-1
                    // or values()[] throws ArrayIndexOutOfBoundsException. Reordering the
                    // AirConSubType constants silently changes which icon each stored subtype
                    // shows.
                    switch (AirConSubType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(
                                    R.drawable.homepage_kongtiao_normal);
                            break;
                        case UNDERFLOOR_HEATING:
                            icon = context.getResources().getDrawable(
                                    R.drawable.slave_heating_online);
                            break;
                        default:
                            icon = context.getResources().getDrawable(
                                    R.drawable.slave_fresh_online);
                            break;
                    }
                    break;
                case DATABASE:
                    // Same ordinal rule as above: mSubType must be a valid DatabaseType index, and
                    // the constant order must match the stored numbering.
                    switch (DatabaseType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            break;
                        case STB:
                            icon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            break;
                        case TV:
                            icon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            break;
                        case IPTV:
                            icon = context.getResources().getDrawable(R.drawable.iptv_on);
                            break;
                        default:
                            break;
                    }
                    break;
                case CUSTOM:
                    // Same ordinal rule for CustomType; any constant not listed below falls to the
                    // generic custom icon.
                    switch (CustomType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            break;
                        case STB:
                            icon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            break;
                        case TV:
                            icon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            break;
                        case FAN:
                            icon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                            break;
                        case CURTAIN:
                            icon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                            break;
                        case SOUNDBOX:
                            icon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                            break;
                        case RC_LIGHT:
                            icon = context.getResources().getDrawable(R.drawable.room_light_normal);
                            break;
                        case IPTV:
                            icon = context.getResources().getDrawable(R.drawable.iptv_on);
                            break;
                        case AC_FAN:
                            icon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                            break;
                        case PROJECTOR:
                            icon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                            break;
                        case AIR_PURIFIER:
                            icon = context.getResources().getDrawable(R.drawable.air_clean_online);
                            break;
                        case ONE_KEY:
                            icon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                            break;
                        default:
                            icon = context.getResources().getDrawable(
                                    R.drawable.room_zidingyi_normal);
                            break;
                    }
                    break;
                case RF315M:
                    RcStateInfo rcState;
                    // Queries the native library for this remote's state on every call, keyed by
                    // the current home id and device id.
                    rcState = GlobalData.soLib.rcHandle.getRcState(
                            GlobalData.currentHome.mHomeId, devInfo.mDeviceId);
                    // Only LOCAL and REMOTE pick an icon; every other online state leaves icon
                    // null.
                    switch (rcState.mOnline) {
                        case LOCAL:
                        case REMOTE:
                            // Same ordinal rule for Rf315mType, checked only once the remote is
                            // online.
                            switch (Rf315mType.values()[devInfo.mSubType]) {
                                case GAS:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_meiqijaince_normal);
                                    break;
                                case PIR:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_hongwaiganying_normal);
                                    break;
                                case SHAKE:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_zhendongchuangan_normal);
                                    break;
                                case SMOKE:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_yanwujiance_normal);
                                    break;
                                case SOS:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_jinjianniu_normal);
                                    break;
                                case DOOR:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_mencibaojing_normal);
                                    break;
                                case WATER_LEAK:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_loushui_normal);
                                    break;
                                case OTHERS:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_qitaanfang_normal);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                    break;
                case SLAVE:
                    // Slave subtypes are mapped through slaveUtil rather than by ordinal, so
                    // unknown values reach the default branch instead of throwing.
                    switch (GlobalData.slaveUtil.getSlaveType(devInfo.mSubType)) {
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                            break;
                        case DOOR_SENSOR:
                            // Door, smoke and water-leak sensors read live slave state on each
                            // call. mSensorState true selects the triggered variant, false the
                            // normal one.
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.room_menciganyingqi_on_normal) : context
                                    .getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                            break;
                        // Always the same drawable; sensor state is not read for this type.
                        case MOTION_SENSOR:
                            icon = context.getResources()
                                    .getDrawable(R.drawable.room_rentiganyingqi_youren_normal);
                            break;
                        case SMOKE_SENSOR:
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.icon_smoke_sensor_smoking) :
                                    context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                            break;
                        case WATER_LEAK_SENSOR:
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_leaking) :
                                    context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                            break;
                        case SHAKE_SENSOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                            break;
                        case CURTAIN:
                            icon = context.getResources().getDrawable(R.drawable.homepage_curtain10_normal);
                            break;
                        case AIR_CON_PANEL:
                            icon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                            break;
                        case DIMMER_SWITCH:
                            icon = context.getResources().getDrawable(R.drawable.light_1);
                            break;
                        case SIREN:
                            icon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                            break;
                        case MANIPULATOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                            break;
                        case RELAY_BETTER:
                            icon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                            break;
                        case FEEDBACK_OUTLET:
                        // Subtypes that share a channel count share one icon: the plain outlet and
                        // both one-channel FB1 variants use the single-key drawable.
                        case FB1_1:
                        case FB1_NEUTRAL_1:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_normal);
                            break;
                        case FB1_2:
                        case FB1_NEUTRAL_2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_normal);
                            break;
                        case FB1_3:
                        case FB1_NEUTRAL_3:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_normal);
                            break;
                        // Scenario switches and FBE live switches are likewise grouped by the
                        // count in their names, 1 to 3.
                        case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                        case FBE_LIVE_1:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb1_scene_switch_a_normal);
                            break;
                        case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                        case FBE_LIVE_2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            break;
                        case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                        case FBE_LIVE_3:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            break;
                        case CARD_MODULE:
                            icon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                            break;
                        case MACRO_KEY_1:
                            icon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                            break;
                        case MACRO_KEY_4:
                            icon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                            break;
                        case IO_MODULAR:
                        // The neutral and non-neutral IO modules share one icon.
                        case IO_MODULAR_NEUTRAL:
                            icon = context.getResources().getDrawable(R.drawable.homepage_io_1234_normal);
                            break;
                        case SECURITY_RC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                            break;
                        case THI_SENSOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                            break;
                        // Unrecognised slave types get the same blank placeholder as a null
                        // device.
                        default:
                            icon = context.getResources().getDrawable(R.drawable.ui_icon_blank_select);
                            break;
                    }
                    break;
                case GUOGEE:
                    icon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                    break;
                case DOORBELL:
                    // The doorbell subtype is compared as a raw int. 0 and 1 are the only values
                    // mapped; anything else leaves icon null.
                    switch (devInfo.mSubType) {
                        case 0:
                            icon = context.getResources().getDrawable(R.drawable.icon_doorbell_normal);
                            break;
                        case 1:
                            icon = context.getResources().getDrawable(R.drawable.icon_tosee_camera_normal);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Can be null; see the cases above that set no icon.
        return icon;
    }

    /**
     * Finds the room of the host being edited (GlobalData.editHost, which must be set) among the
     * rooms returned for hostId. Falls back to a default room, so the result is never null.
     */
    public static RoomInfo getEditHostRoom(Context context, String hostId){
         RoomInfo editRoom = null;
        //查找正在编辑的主机所在的房间
        ArrayList<RoomInfo> roomList = GlobalData.soLib.roomHandle.getRoomList(hostId);
        // The first room whose id matches wins. An empty list skips the loop and falls through to
        // the default room.
        for (RoomInfo roomInfo : roomList) {
            // Room ids are compared as numbers. Only the room id of editHost is consulted, not its
            // host id.
            if (roomInfo.mRoomId == GlobalData.editHost.mRoomId) {
                editRoom = roomInfo;
                break;
            }
        }
        //当查找不到对应的房间时，用这个显示默认房间
        if (editRoom == null) {
            // The default room uses id 0 and the localized default-room name; context is only
            // needed for this string.
            editRoom = new RoomInfo(0, context.getResources().getString(
                    R.string.text_default_room), 0, "", 0);
        }

        return editRoom;
    }
}
