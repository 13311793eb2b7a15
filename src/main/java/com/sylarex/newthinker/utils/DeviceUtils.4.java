package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.activity.UnknownDeviceDetailAty;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;
import com.sylarex.newthinker.bulb.SmartBulbControlActivity;
import com.sylarex.newthinker.camera.CameraDetailActivity;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.GLWiFiCurtainDetailAty;
import com.sylarex.newthinker.devinfo.GLWifiFbSwitchDetail;
import com.sylarex.newthinker.devinfo.HostDetialInfoAty;
import com.sylarex.newthinker.gogas.GasSensorActivity;
import com.sylarex.newthinker.gogas.GasSensorDetailAty;
import com.sylarex.newthinker.hotel.music.HotelMusicPanelPropertyActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.jdplay.JdPlayPropertyActivity;
import com.sylarex.newthinker.location.LocationBaseDevInfo;
import com.sylarex.newthinker.mt.ui.MtAirSwitchMainActivity;
import com.sylarex.newthinker.mt.ui.MtAirSwitchPropertyActivity;
import com.sylarex.newthinker.plugswitch.PlugSettingMainActivity;
import com.sylarex.newthinker.remotebtnkey.CurtainRemoteKey;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.remotebtnkey.RcLightRemoteKey;
import com.sylarex.newthinker.remotebtnkey.TVAndSTBRemoteKey;
import com.sylarex.newthinker.slave.CenterAirSlaveCtrAty;
import com.sylarex.newthinker.slave.DoorLockManagerAty;
import com.sylarex.newthinker.slave.GLAutoCurtainDetail;
import com.sylarex.newthinker.slave.GLSlaveDetail;
import com.sylarex.newthinker.slave.SecurityRemoteAty;
import com.sylarex.newthinker.slave.THISensorAty;
import com.sylarex.newthinker.socket.PlugCtrlMainActivity;
import com.sylarex.newthinker.socket.SocketItemAty;
import com.sylarex.newthinker.uv.UVDisinfectionActivity;
import com.sylarex.newthinker.uv.UVDisinfectionlampDetailActivity;
import com.sylarex.newthinker.ykbmini.AddYKBControlDevActivity;
import com.sylarex.newthinker.ykbmini.YKBMiniPropertyActivity;
import com.sylarex.newthinker.ykbmini.YKBMiniTimerListActivity;
import com.gl.CenterLinkInfo;
import com.gl.CustomType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;
import com.ixretro.play.DoorBellPropertyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes device screens and answers device-state and linkage questions, all from state held in
 * GlobalData (editHost, currentHome, controlCenter, soLib).
 */
public class DeviceUtils {

    /**
     * 打开设备详情界面
     */
    public static void openDeviceDetail(final Context context, boolean isPropertyPage) {
        Intent intent = null;
        switch (GlobalData.editHost.mMainType) {
            case SYLAREX: // 云 Eye
                // Sub types at or past the end of GlDevType go to the unknown-device screen, so
                // indexToDevType only ever gets an index inside the enum.
                if (GlobalData.editHost.mSubType >= GlDevType.values().length) {//未知设备
                    intent = new Intent(context, UnknownDeviceDetailAty.class);
                } else {
                    switch (indexToDevType(GlobalData.editHost.mSubType)) {
                        case PLUG://智能插座
                        case PLUG_FOUR:
                        case PLUG_POWER://智能带功率插座
                            if (isPropertyPage) {
                                intent = new Intent(context, SocketItemAty.class);
                            } else {
                                //若处于离线状态，则不允许跳进入控制页面
                                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                                    return;
                                } else {
                                    intent = new Intent(context, PlugCtrlMainActivity.class);
                                }
                            }
                            break;

                        case SMART_PI:
                            if (isPropertyPage) {
                                intent = new Intent(context, YKBMiniPropertyActivity.class);
                            } else {
                                //判断添加控制设备权限和定时权限
                                final List<String> titleList = new ArrayList<>();
                                final boolean homeAdminIsMe = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
                                if (homeAdminIsMe) {
                                    titleList.add(context.getResources().getString(R.string.text_add_control_dev));
                                }
                                titleList.add(context.getResources().getString(R.string.text_smart_timer));
                                titleList.add(context.getResources().getString(R.string.text_dev_attribute));
                                // Nothing is started here. intent stays null and the method ends
                                // without opening a screen until the user picks an item.
                                DialogUtils.showItemListDialog((AppCompatActivity) context, titleList,
                                        new OnItemClickListenerImp() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                super.onItemClick(view, position);
                                                // Admin list: 0 add control device, 1 timer, 2
                                                // attributes. Non-admin list: 0 timer, 1 attributes.
                                                // The branches below follow that shift.
                                                if (position == 0) {
                                                    if (homeAdminIsMe) {
                                                        Intent intent = new Intent(context, AddYKBControlDevActivity.class);
                                                        context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(context, YKBMiniTimerListActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                } else if (position == 1) {
                                                    if (homeAdminIsMe) {
                                                        Intent intent = new Intent(context, YKBMiniTimerListActivity.class);
                                                        context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(context, YKBMiniPropertyActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, YKBMiniPropertyActivity.class);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        });
                            }
                            break;
                        case THINKER_MINI_86:
                        case THINKER_485:
                        case THINKER_MINI:
                        case THINKER:
                        case THINKER_PRO:
                            intent = new Intent(context, HostDetialInfoAty.class);
                            break;
                        // No screen exists for this type. intent stays null and nothing opens.
                        case PM25://PM2.5
                            break;
                        case WIFI_CURTAIN://WiFi 窗帘
                            intent = new Intent(context, GLWiFiCurtainDetailAty.class);
                            break;
                        case AC_MANAGE://中央空调
                            if (isPropertyPage) {
                                intent = new Intent(context, HostDetialInfoAty.class);
                            } else {
                                // Position 0 opens host details. Any later position opens the
                                // slave control screen with ctrType set to position minus one.
                                DialogUtils.showDeviceActionDialog(
                                        (AppCompatActivity) context, GlobalData.editHost.mName, false, new OnItemClickListenerImp() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                Intent intent;
                                                if (position == 0) {
                                                    intent = new Intent(context, HostDetialInfoAty.class);
                                                } else {
                                                    intent = new Intent(context, CenterAirSlaveCtrAty.class);
                                                    // Position 1 gives ctrType 0 and position 3 gives 2.
                                                    // The value is narrowed to a byte.
                                                    intent.putExtra("ctrType", (byte) (position - 1));
                                                }
                                                context.startActivity(intent);
                                            }
                                        });
                                // Returns because the dialog's handler starts the activity itself
                                // once the user chooses.
                                return;
                            }
                            break;
                        case FEEDBACK_SWITCH_1://wifi反馈开关
                        case FEEDBACK_SWITCH_2://wifi反馈开关
                        case FEEDBACK_SWITCH_3://wifi反馈开关
                        case FEEDBACK_SWITCH_4://wifi反馈开关
                            if (isPropertyPage) {
                                intent = new Intent(context, GLWifiFbSwitchDetail.class);
                            } else {
                                intent = new Intent(context, PlugSettingMainActivity.class);
                            }
                            break;
                        case RGBW_BULB://调色灯泡
                        case RGBW_LIGHT_STRIP://调色灯灯带
                            if (isPropertyPage) {
                                intent = new Intent(context, ColorBulbDetailAty.class);
                            } else {
                                intent = new Intent(context, SmartBulbControlActivity.class);
                            }
                            break;
                        case LOCATION_HOST://定位
                            intent = new Intent(context, LocationBaseDevInfo.class);
                            break;
                        case GAS_GUARD: // 可燃气体传感器
                            if (isPropertyPage) {
                                intent = new Intent(context, GasSensorDetailAty.class);
                            } else {
                                intent = new Intent(context, GasSensorActivity.class);
                            }
                            break;
                        case UV_DISINFECTION:
                            if (isPropertyPage) {
                                intent=new Intent(context, UVDisinfectionlampDetailActivity.class);
                            }else {
                                intent = new Intent(context, UVDisinfectionActivity.class);
                            }
                            break;
                        // Known Eye types without their own screen fall back to the generic slave
                        // detail page.
                        default:
                            intent = new Intent(context, GLSlaveDetail.class);
                            break;
                    }
                }
                break;
            case SLAVE: // 子设备
                // 按子设备类型序号选择界面
                int slaveTypeIndex = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType).ordinal();
                switch (slaveTypeIndex) {
                    case 25:
                    case 11:
                        intent = new Intent(context, GLAutoCurtainDetail.class);
                        break;
                    case 28:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, TVAndSTBRemoteKey.class);
                        }
                        break;
                    case 26:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, DoorLockManagerAty.class);
                        }
                        break;
                    case 37:
                        // This screen opens whatever the value of isPropertyPage.
                        intent = new Intent(context, SecurityRemoteAty.class);
                        break;
                    case 34:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, THISensorAty.class);
                        }
                        break;
                    default:
                        intent = new Intent(context, GLSlaveDetail.class);
                        break;
                }
                break;
            case RF315M: // 万能接收器
                intent = new Intent(context, GLSlaveDetail.class);
                break;
            // DATABASE shares this branch, but the CUSTOM checks below exclude it, so it always
            // reaches TVAndSTBRemoteKey. The && short-circuit also means CustomType is never
            // indexed for it.
            case DATABASE: // 与CUSTOM一样解析
            case CUSTOM://红外遥控设备
                if (isPropertyPage) {
                    intent = new Intent(context, RCPropertiesAty.class);
                } else {
                    if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM
                            && CustomType.values()[GlobalData.editHost.mSubType] == CustomType.CURTAIN) {
                        //窗帘
                        intent = new Intent(context, CurtainRemoteKey.class);
                    } else if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM
                            && (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.RC_LIGHT  // 红外灯
                            || CustomType.values()[GlobalData.editHost.mSubType] == CustomType.ONE_KEY)) {//红外一键
                        intent = new Intent(context, RcLightRemoteKey.class);
                    } else {
                        intent = new Intent(context, TVAndSTBRemoteKey.class);
                    }
                }
                break;
            case MT:
                if (isPropertyPage) {
                    intent = new Intent(context, MtAirSwitchPropertyActivity.class);
                } else {
                    intent = new Intent(context, MtAirSwitchMainActivity.class);
                }
                break;
            case CAMERA:
                intent = new Intent(context, CameraDetailActivity.class);
                break;
            case AIR_CON: // 空调
                if (isPropertyPage) {
                    intent = new Intent(context, RCPropertiesAty.class);
                } else {
                    intent = new Intent(context, TVAndSTBRemoteKey.class);
                }
                break;
            case BGM:
                intent = new Intent(context, JdPlayPropertyActivity.class);
                break;
            case DOORBELL: // 门铃
                intent = new Intent(context, DoorBellPropertyActivity.class);
                break;
            case GUOGEE: //宾馆背景音乐
                intent = new Intent(context, HotelMusicPanelPropertyActivity.class);
                break;
            default:
                intent = new Intent(context, UnknownDeviceDetailAty.class);
                break;
        }
        // intent is null only for PM25 and for the dialog-driven SMART_PI and AC_MANAGE paths,
        // which start activities on their own or not at all.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 判断设备是否在线
     */
    public static boolean isDeviceOnline(DeviceInfo info) {
        boolean onlineState = false;
        if (info != null) {
            switch (info.mMainType) {
                case SYLAREX: // Eye 类
                    if (GlobalData.soLib.deviceHandle
                            .getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                                    info.mDeviceId).mState != DevConnectState.OFFLINE) {
                        onlineState = true;
                    }
                    break;
                case SLAVE:
                    if (GlobalData.soLib.slaveHandle.getSlaveState(
                            GlobalData.currentHome.mHomeId, info.mDeviceId).mOnline != DevConnectState.OFFLINE) {
                        onlineState = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return onlineState;
    }

    /**
     * Returns the first camera in GlobalData.cameras whose uid matches, or null when none does.
     */
    public static CameraInfo getCameraByUid(String uid) {
        for (CameraInfo camera : GlobalData.cameras) {
            if (camera.uid.equals(uid)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Collects devices the current control center can drive in a linkage. A device qualifies when
     * its md5 equals the control center's md5. Otherwise it needs a matching entry in
     * linkInfoList, and that fallback is never used when the control center is a THINKER_MINI or
     * THINKER_MINI_86. BGM and MT devices are matched only by camera uid against linkInfoList.
     * Other main types are never returned.
     */
    public static List<DeviceInfo> getLinkableDevices(Context context, String homeId, int roomId, boolean isRemoteAda, List<CenterLinkInfo> linkInfoList) {
        List<DeviceInfo> deviceList;
        List<DeviceInfo> actionList = new ArrayList<>();
        if (isRemoteAda) {
            // With isRemoteAda every device in the home is scanned and roomId is ignored.
            deviceList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeId); // 自适应的不分公共私有
        } else {
            deviceList = GlobalData.soLib.roomHandle.getDeviceListByRoom(homeId, roomId); // 私有设备
        }
        for (DeviceInfo info : deviceList) {
            boolean addToList = false;
            switch (info.mMainType) {
                case DATABASE: // 红外设备
                case CUSTOM:
                    if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) { // 确定该控制中心是否可以控制该红外设备
                        actionList.add(info);
                    } else {
                        // Mini hosts never get devices through other centers' links, so only their
                        // own md5 matches count.
                        if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                            for (CenterLinkInfo linkInfo : linkInfoList) {
                                Log.e("fromDeviceCenterLinkGet", "getLinkInfo: info.mMd5 = " + info.mMd5 + " ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                // Stops at the first match, so a device is added at most once even
                                // if several link entries share its md5.
                                if (info.mMd5.equals(linkInfo.mMd5)) {
                                    addToList = true;
                                    break;
                                }
                            }
                            if (addToList) {
                                actionList.add(info);
                            }
                        }
                    }
                    break;
                case SLAVE: // 从设备
                    SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(info.mSubType);
                    switch (slaveType) {
                        case CURTAIN: // 窗帘
                        case DIMMER_SWITCH: // 调光灯
                        case AIR_CON_PANEL: // 空调面板
                        case MANIPULATOR: // 机械手
                        case SIREN:
                            addToList = true;
                            break;
                        default:
                            break;
                    }
                    // Feedback switches are linkable whatever their position in the switch above.
                    if (GlobalData.slaveUtil.isFeedbackSwitch(slaveType)) {
                        addToList = true;
                    }
                    if (addToList) {
                        if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                            actionList.add(info);
                        } else {
                            if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                    || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                                for (CenterLinkInfo linkInfo : linkInfoList) {
                                    Log.e("fromDeviceCenterLinkGet", "getLinkInfo: info.mMd5 = " + info.mMd5 + " ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                    if (info.mMd5.equals(linkInfo.mMd5)) {
                                        actionList.add(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case SYLAREX: // eye 类产品
                    // Sub types past the end of GlDevType are skipped before indexToDevType is
                    // called.
                    if (info.mSubType >= GlDevType.values().length) {//过滤服务器下发后，Android 本地还不支持的将要控制的设备类型
                        continue; // 跳出本轮循环
                    }
                    // 按设备类型序号筛选可联动的设备
                    int devTypeIndex = indexToDevType(info.mSubType).ordinal();
                    switch (devTypeIndex) {
                        case 1:
                        case 10:
                        case 3:
                        case 7:
                        case 4:
                        case 14:
                        case 12:
                        case 13:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            addToList = true;
                            break;
                        default:
                            // This continue applies to the enclosing for loop, so unlisted types
                            // are skipped entirely. addToList is therefore always true below.
                            continue;
                    }
                    if (addToList) {
                        if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                            actionList.add(info);
                        } else {
                            if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                    || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                                for (CenterLinkInfo linkInfo : linkInfoList) {
                                    Log.e("getActionDev", "info.mMd5: " + info.mMd5 + "  ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                    if (info.mMd5.equals(linkInfo.mMd5)) {
                                        Log.e("getActionDev", "getActionDev: " + indexToDevType(info.mSubType).name());
                                        actionList.add(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case BGM:
                case MT:
                    if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                            || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                        for (CenterLinkInfo linkInfo : linkInfoList) {
                            // Matched on mCamUid against mUID. The control center's md5 plays no
                            // part for these types.
                            if (info.mCamUid.equals(linkInfo.mUID)) {
                                actionList.add(info);
                                break;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return actionList;
    }
}
