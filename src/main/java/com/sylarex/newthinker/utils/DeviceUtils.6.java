package com.sylarex.newthinker.utils;

import android.content.Context;
import android.util.Log;
import com.sylarex.newthinker.been.DevDrawableAndStateInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.AirConSubType;
import com.gl.CompanyType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.GlDevStateInfo;
import com.gl.GlDevType;
import com.gl.RcStateInfo;
import com.gl.Rf315mType;
import com.gl.SlaveStateInfo;
import com.judian.support.jdplay.api.JdDeviceManager;
import com.npzhijialianhe.thksmart.R;

public class DeviceUtils {

    /**
     * 根据设备类型获取图标和连接状态
     *
     * @param context    用于获取drawable资源
     * @param deviceInfo 传入的设备信息
     * @return 包含对应设备drawable资源和设备连接状态信息的实体
     */
    public static DevDrawableAndStateInfo getDevDrawable(Context context, DeviceInfo deviceInfo) {
        // Picks an icon by main type, then by subtype, then by company type and connection state.
        // SYLAREX, DATABASE, CUSTOM, AIR_CON, SLAVE and GUOGEE read their state from
        // GlobalData.soLib. BGM asks JdDeviceManager instead. MT, DOORBELL, CAMERA and unlisted
        // main types use fixed states. A new drawable is loaded from resources on every call.
        DevDrawableAndStateInfo result = new DevDrawableAndStateInfo();

        // The add icon is returned only when there is neither a device nor a current home. In that
        // case result.state is not assigned.
        if (deviceInfo == null && GlobalData.currentHome == null) {
            result.devIcon = context.getResources().getDrawable(R.drawable.add_icon);
        } else {
            // Every branch below reads deviceInfo, and most read GlobalData.currentHome.mHomeId.
            // Callers therefore need a non-null device and a selected home to reach here. This log
            // line runs on every such call.
            Log.e("mMainType","getDevDrawable: deviceInfo.mMainTyp = "+deviceInfo.mMainType.name());
            switch (deviceInfo.mMainType) {
                case SYLAREX:
                    // The native state is stored in result.state before the subtype is checked.
                    // This means even out-of-range subtypes report a real connection state.
                    GlDevStateInfo glDeviceStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = glDeviceStateInfo.mState;
                    // mSubType is used as an ordinal into GlDevType. Values at or beyond its
                    // length get the custom icon and skip the subtype switch. result.state has
                    // already been set from the native state just above.
                    if (deviceInfo.mSubType >= GlDevType.values().length) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                        // This break leaves the main-type switch, not an inner one, so control
                        // goes straight to the return.
                        break;
                    }
                    switch (DeviceUtils.indexToDevType(deviceInfo.mSubType)) {
                        case THINKER:
                            // In the store version the icon ignores connection state, and only the
                            // control-center match changes it. result.state still carries the
                            // native state set above.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // mMd5 is compared with the home's mCtrlCenter, ignoring case. A
                                // match picks the control-center variant of the icon. mMd5 must be
                                // non-null, or the call throws NullPointerException.
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                                }
                            } else {
                                // The default label shares the online block, so any state other
                                // than OFFLINE and NEED_BIND_AGAIN shows the online icon. The
                                // SYLAREX and SLAVE subtypes below use this same layout.
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_MINI:
                            // Same structure as THINKER: store version by control-center match
                            // only, other versions by state and then by control-center match.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_zhongkong_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_zhongkong_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_PRO:
                            // In the store version, THINKER_PRO uses the same online icons as the
                            // non-store online case.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case PLUG:
                        case PLUG_POWER:
                        case PLUG_FOUR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // Plug variants share one icon set and have no control-center
                                // variant.
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_offline);
                                        break;
                                }
                            }
                            break;
                        case THINKER_MINI_86:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_485:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case RGBW_BULB:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_offline);
                                        break;
                                }
                            }
                            break;
                        case WIFI_CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_wifi_curtain10_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Online curtains get the resource id returned by
                                        // getWifiCurtainIcon for this device. Offline ones share
                                        // homepage_curtain2_offline.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getWifiCurtainIcon(deviceInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_curtain2_offline);
                                        break;
                                }
                            }
                            break;
                        case AC_MANAGE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_offline);
                                        break;
                                }
                            }
                            break;
                        case RGBW_LIGHT_STRIP:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_online);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_1:// 反馈开关
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_a_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // The second argument matches the gang count: 1 here, then
                                        // 2, 3 and 4 for FEEDBACK_SWITCH_2 to FEEDBACK_SWITCH_4.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_ab_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_abc_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_4:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_io_1234_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 4));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abcd_off_offline);
                                        break;
                                }
                            }
                            break;
                        case LOCATION_HOST:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.location_base_online);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.location_base_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.location_base_offline);
                                        break;
                                }
                            }
                            break;
                        case SMART_PI:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_offline);
                                        break;
                                }
                            }
                            break;
                        case PM25:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_offline);
                                        break;
                                }
                            }
                            break;
                        case GAS_GUARD:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_offline);
                                        break;
                                }
                            }
                            break;
                        // UV_DISINFECTION has no store-version branch, so its icon follows the
                        // connection state on every company type.
                        case UV_DISINFECTION:
                            switch (glDeviceStateInfo.mState) {
                                case LOCAL:
                                case REMOTE:
                                default:
                                    //在线
                                    result.devIcon = context.getResources().getDrawable(R.drawable.uv_disinfection_online);
                                    break;
                                case OFFLINE:
                                case NEED_BIND_AGAIN:
                                    result.devIcon = context.getResources().getDrawable(R.drawable.uv_disinfection_offline);
                                    break;
                            }
                            break;
                        // SYLAREX subtypes not listed above get homepage_kalaiwo_normal online
                        // and homepage_kelaiwo_offline offline.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kelaiwo_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case DATABASE:
                    // Remote-control style devices read their state from rcHandle rather than
                    // deviceHandle. mOnline is copied to result.state before the icon is chosen.
                    RcStateInfo rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState.mOnline;
                    // mSubType is taken as an ordinal into DatabaseType without a range check. It
                    // must be below DatabaseType.values().length, or the array lookup throws
                    // ArrayIndexOutOfBoundsException.
                    switch (DatabaseType.values()[deviceInfo.mSubType]) {
                        case AC:// 空调
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                // Unlike the SYLAREX and SLAVE branches, only LOCAL and REMOTE
                                // count as online here. OFFLINE, NEED_BIND_AGAIN and any other
                                // state fall to default and get the offline icon. The DATABASE,
                                // CUSTOM and AIR_CON branches all follow this layout.
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case TV:// 电视
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_dianshi_offline);
                                        break;
                                }
                            }
                            break;
                        case IPTV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_ofline);
                                        break;
                                }
                            }
                            break;
                        // Any DatabaseType other than AC, TV and IPTV is drawn with the set-top
                        // box icons.
                        default:// 机顶盒
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jidinghe_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case CUSTOM:
                    // CUSTOM devices use the same rcHandle state query as DATABASE devices.
                    RcStateInfo rcState1 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState1.mOnline;
                    // mSubType must be a valid CustomType ordinal; an index at or beyond its
                    // length throws ArrayIndexOutOfBoundsException.
                    switch (CustomType.values()[deviceInfo.mSubType]) {
                        case AC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case TV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_dianshi_offline);
                                        break;
                                }
                            }
                            break;
                        case STB:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jidinghe_offline);
                                        break;
                                }
                            }
                            break;
                        case CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_offline);
                                        break;
                                }
                            }
                            break;
                        case FAN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_offline);
                                        break;
                                }
                            }
                            break;
                        case RC_LIGHT:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_light_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_light_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_light_offline);
                                        break;
                                }
                            }
                            break;
                        case SOUNDBOX:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_offline);
                                        break;
                                }
                            }
                            break;
                        case IPTV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_ofline);
                                        break;
                                }
                            }
                            break;
                        case AC_FAN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_offline);
                                        break;
                                }
                            }
                            break;
                        case PROJECTOR: //投影仪
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_offline);
                                        break;
                                }
                            }
                            break;
                        case AIR_PURIFIER://空气净化器
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_offline);
                                        break;
                                }
                            }
                            break;
                        case ONE_KEY:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_offline);
                                        break;
                                }
                            }
                            break;
                        // CustomType values not listed above use the generic custom-device icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_icon_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case BGM:
                    // In the store version the icon is always the normal one. Only result.state
                    // shows whether the device was found.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_normal);
                        // For BGM, the connection state comes from the JdDeviceManager lookup by
                        // mCamUid, not from the native library. A null result means OFFLINE, and
                        // any device found is reported as LOCAL, never REMOTE.
                        if (JdDeviceManager.getInstance(context.getApplicationContext()).queryDeviceByUuid(deviceInfo.mCamUid) == null) {
                            result.state = DevConnectState.OFFLINE;
                        } else {
                            result.state = DevConnectState.LOCAL;
                        }
                    } else {
                        Log.e("DeviceUtils", "刷新背景音乐xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                        if (JdDeviceManager.getInstance(context.getApplicationContext()).queryDeviceByUuid(deviceInfo.mCamUid) == null) {
                            result.state = DevConnectState.OFFLINE;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_offline);
                        } else {
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_normal);
                        }
                    }
                    break;
                case MT:
                    // MT devices are always reported as LOCAL, and no state query is made.
                    result.state = DevConnectState.LOCAL;
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_mt_air_switch);
                    } else {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_mt_air_switch_mormal);
                    }
                    break;
                case AIR_CON:
                    // AIR_CON devices also take their state from rcHandle.
                    RcStateInfo rcState3 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState3.mOnline;
                    // mSubType must be a valid AirConSubType ordinal; an index at or beyond its
                    // length throws ArrayIndexOutOfBoundsException.
                    switch (AirConSubType.values()[deviceInfo.mSubType]) {
                        case AC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case UNDERFLOOR_HEATING:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_online);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_onffline);
                                        break;
                                }
                            }
                            break;
                        // AirConSubType values other than AC and UNDERFLOOR_HEATING use the
                        // slave_fresh icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_online);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_onffline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case RF315M:
                    RcStateInfo rcState2 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    // Only the store version copies rcState2.mOnline into result.state. The other
                    // branch uses the state only to choose between the normal and offline icon
                    // sets.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.state = rcState2.mOnline;
                        // This is the fallback icon for the store version. TRIGGER and any
                        // unmatched subtype below leave it in place.
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                        // Same ordinal guard as the SYLAREX branch: out-of-range subtypes get
                        // room_qitaanfang_normal, the same icon as OTHERS.
                        if (deviceInfo.mSubType >= Rf315mType.values().length) {
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                            // This break exits the main-type switch, skipping the Rf315mType
                            // lookup below.
                            break;
                        }
                        switch (Rf315mType.values()[deviceInfo.mSubType]) {
                            case TRIGGER:
                                break;
                            case SMOKE:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_normal);
                                break;
                            case GAS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_normal);
                                break;
                            case SHAKE:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_normal);
                                break;
                            case PIR:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_normal);
                                break;
                            case WATER_LEAK:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_normal);
                                break;
                            case SOS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_normal);
                                break;
                            case DOOR:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_normal);
                                break;
                            case OTHERS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (rcState2.mOnline) {
                            case LOCAL:
                            case REMOTE:
                                // Out-of-range subtypes get the OTHERS icon here too.
                                if (deviceInfo.mSubType >= Rf315mType.values().length) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                    // Here break leaves only the connection-state switch. The
                                    // outcome is the same, because nothing follows that switch in
                                    // the RF315M case.
                                    break;
                                }
                                switch (Rf315mType.values()[deviceInfo.mSubType]) {
                                    // TRIGGER assigns no icon in this branch, so devIcon keeps
                                    // whatever the result already held.
                                    case TRIGGER:
                                        break;
                                    case SMOKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_normal);
                                        break;
                                    case GAS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_normal);
                                        break;
                                    case SHAKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_normal);
                                        break;
                                    case PIR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_normal);
                                        break;
                                    case WATER_LEAK:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_normal);
                                        break;
                                    case SOS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_normal);
                                        break;
                                    case DOOR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_normal);
                                        break;
                                    case OTHERS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case OFFLINE:
                            case NEED_BIND_AGAIN:
                            // default sits with the offline cases, so any state other than LOCAL
                            // or REMOTE uses the offline sensor icons.
                            default:
                                // Out-of-range subtypes get the offline OTHERS icon.
                                if (deviceInfo.mSubType >= Rf315mType.values().length) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_offline);
                                    break;
                                }
                                switch (Rf315mType.values()[deviceInfo.mSubType]) {
                                    case TRIGGER:
                                        break;
                                    case SMOKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_offline);
                                        break;
                                    case GAS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_offline);
                                        break;
                                    case SHAKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_offline);
                                        break;
                                    case PIR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_offline);
                                        break;
                                    case WATER_LEAK:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_offline);
                                        break;
                                    case SOS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_offline);
                                        break;
                                    case DOOR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_offline);
                                        break;
                                    case OTHERS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_offline);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                case SLAVE:
                    // Slave devices take their state from slaveHandle. The same slaveStateInfo
                    // feeds the brightness, curtain and switch icon helpers below.
                    SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = slaveStateInfo.mOnline;
                    // The slave subtype is translated by GlobalData.slaveUtil before matching.
                    // Types not listed fall to the default case at the end.
                    switch (GlobalData.slaveUtil.getSlaveType(deviceInfo.mSubType)) {
                        case RELAY:
                        // RELAY and RELAY_BETTER share the relay icons.
                        case RELAY_BETTER:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_offline);
                                        break;
                                }
                            }
                            break;
                        case MOTION_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // The sensor flag is read from a fresh getSlaveState call
                                        // rather than from slaveStateInfo. When mSensorState is
                                        // true, room_rentiganyingqi_youren_normal is shown instead
                                        // of the idle icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState == true) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_rentiganyingqi_youren_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_offline);
                                        break;
                                }
                            }
                            break;
                        case MANIPULATOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    // Here the offline labels come first. Because each group ends
                                    // in break, label order does not change which icon is chosen.
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        //掉线就显示掉线图标
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                                        break;
                                }
                            }
                            break;
                        case IO_MODULAR:
                        // Both IO module variants are drawn with the four-channel switch state
                        // icon.
                        case IO_MODULAR_NEUTRAL:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 4));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_io_1234_offline);
                                        break;
                                }
                            }
                            break;
                        case DOOR_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Same fresh query as the motion sensor: a true
                                        // mSensorState selects room_menciganyingqi_on_normal.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState == true) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_menciganyingqi_on_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_offline);
                                        break;
                                }
                            }
                            break;
                        case THI_SENSOR: // 温湿度传感器
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_offline);
                                        break;
                                }
                            }
                            break;
                        case DIMMER_SWITCH:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // The store version always shows the off icon, regardless of
                                // brightness.
                                result.devIcon = context.getResources().getDrawable(R.drawable.light_shutdown);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Brightness buckets: 0 gives light_shutdown, 1–20 gives
                                        // light_5, 21–40 gives light_4, 41–60 gives light_3, 61–80
                                        // gives light_2, and anything above 80 gives light_1. The
                                        // suffix number runs opposite to brightness. For example,
                                        // mCurLight 55 gives light_3, and a negative value lands
                                        // in the 1–20 test and gives light_5.
                                        if (slaveStateInfo.mCurLight == 0) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_shutdown);
                                        } else if (slaveStateInfo.mCurLight <= 20) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_5);
                                        } else if (slaveStateInfo.mCurLight <= 40) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_4);
                                        } else if (slaveStateInfo.mCurLight <= 60) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_3);
                                        } else if (slaveStateInfo.mCurLight <= 80) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_2);
                                        } else if (slaveStateInfo.mCurLight > 80) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_1);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_4_SCENARIO_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // FEEDBACK_SWITCH_4_SCENARIO_2 picks its online icon
                                        // through getWifiIoStateIcon. Offline, it shares the IO
                                        // module's room_io_1234_offline icon.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getWifiIoStateIcon(slaveStateInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_io_1234_offline);
                                        break;
                                }
                            }
                            break;
                        case MACRO_KEY_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_offline);
                                        break;
                                }
                            }
                            break;
                        case MACRO_KEY_4:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_offline);
                                        break;
                                }
                            }
                            break;
                        // DOOR_LOCK and DOOR_LOCK_V2 share one icon set.
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                                        break;
                                }
                            }
                            break;
                        case WATER_LEAK_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // A true mSensorState from a fresh query selects
                                        // icon_waterleak_sensor_leaking over the normal icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_leaking);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                                        }
                                        break;
                                }
                            }
                            break;
                        case SHAKE_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                                        break;
                                }
                            }
                            break;
                        case SMOKE_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // A true mSensorState from a fresh query selects
                                        // icon_smoke_sensor_smoking over the normal icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_smoking);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                                        }
                                        break;
                                }
                            }
                            break;
                        case CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_wifi_curtain10_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Online curtains get the resource id that
                                        // getCurtainIconRes derives from slaveStateInfo.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getCurtainIconRes(slaveStateInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_curtain2_offline);
                                        break;
                                }
                            }
                            break;
                        case AIR_CON_PANEL:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_offline);
                                        break;
                                }
                            }
                            break;
                        case CARD_MODULE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                                        break;
                                }
                            }
                            break;
                        case SIREN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                                        break;
                                }
                            }
                            break;
                        case FB1_2:
                        case FB1_NEUTRAL_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_ab_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FB1_3:
                        case FB1_NEUTRAL_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_abc_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_off_offline);
                                        break;
                                }
                            }
                            break;

                        case FBE_LIVE_3:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Scenario switches use getSceneSwitchIcon with their gang
                                        // count: 3 here, 2 and 1 in the next two cases.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb3_with_secne_offline);
                                        break;
                                }
                            }
                            break;
                        case FBE_LIVE_2:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb2_with_secne_offline);
                                        break;
                                }
                            }
                            break;

                        case FBE_LIVE_1:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb1_scene_switch_a_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb1_with_secne_offline);
                                        break;
                                }
                            }
                            break;
                        // FEEDBACK_OUTLET shares the single-gang switch icons and passes count 1.
                        case FEEDBACK_OUTLET:
                        case FB1_1:
                        case FB1_NEUTRAL_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_a_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_off_offline);
                                        break;
                                }
                            }
                            break;
                        case CONNECT_MODULE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_normal);
                                        break;
                                }
                            }
                            break;
                        case SECURITY_RC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_offline);
                                        break;
                                    // There are no LOCAL or REMOTE labels here. Every state except
                                    // OFFLINE and NEED_BIND_AGAIN falls to default and uses the
                                    // normal icon.
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                                        break;
                                }
                            }
                            break;
                        // Unmatched slave types use the homepage_zhendongchuangan icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_normal);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case DOORBELL:// 门铃
                    // Only subtypes 0 and 1 are handled. Any other doorbell subtype leaves both
                    // state and icon as they were.
                    switch (deviceInfo.mSubType) {
                        case 0:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_doorbell_normal);
                            break;
                        case 1:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_tosee_camera_normal);
                            break;
                    }
                    break;
                case CAMERA:// 摄像头
                    switch (deviceInfo.mSubType) {
                        case 0:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            break;
                        case 1:
                            // The store version skips the status check and always reports subtype
                            // 1 as LOCAL.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.state = DevConnectState.LOCAL;
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            } else {
                                // A non-zero status from getEzCamStatus counts as online (LOCAL);
                                // zero marks the camera OFFLINE.
                                if (DeviceUtils.getEzCamStatus(deviceInfo) != 0) {
                                    result.state = DevConnectState.LOCAL;
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                                } else {
                                    result.state = DevConnectState.OFFLINE;
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_offline);
                                }
                            }
                            break;
                        // Camera subtypes other than 0 and 1 are shown as LOCAL with the normal
                        // icon, without any status check.
                        default:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            break;
                    }
                    break;

                case GUOGEE:
                    // GUOGEE uses the same deviceHandle query as SYLAREX devices.
                    GlDevStateInfo glDeviceStateInfo1 = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = glDeviceStateInfo1.mState;
                    // The store version keeps the native state copied just above and always shows
                    // the normal panel icon.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                    } else {
                        switch (glDeviceStateInfo1.mState) {
                            case LOCAL:
                                result.state = DevConnectState.REMOTE;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                                break;
                            case REMOTE:
                                result.state = DevConnectState.LOCAL;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                                break;
                            // Any state other than LOCAL or REMOTE, including NEED_BIND_AGAIN, is
                            // reported as OFFLINE with the offline panel icon.
                            default:
                                result.state = DevConnectState.OFFLINE;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_offline);
                                break;
                        }
                    }
                    break;
                default:
                    // Main types not listed above are shown as LOCAL with the camera icon.
                    result.state = DevConnectState.LOCAL;
                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                    break;
            }
        }
        return result;
    }

}
