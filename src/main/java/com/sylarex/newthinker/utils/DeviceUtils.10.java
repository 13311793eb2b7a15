package com.sylarex.newthinker.utils;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.FeedbackSwitchState;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    /**
     * get device info according to device id
     *
     * @param deviceId device id
     * @return device info
     */
    public static DeviceInfo getDeviceById(int deviceId) {
        // Only the current home is searched. The first device with this id is returned, or null
        // when none matches.
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle
                .getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : infoList) {
            if (deviceInfo.mDeviceId == deviceId) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * get the RF315M devices and the slave sensors and door locks of a home
     *
     * @param homeId home id
     * @return device list
     */
    public static List<DeviceInfo> getSensorDevices(String homeId) {
        // The result keeps the order of getDeviceListAll, and a home with no devices gives an
        // empty list.
        List<DeviceInfo> list = new ArrayList<>();
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeId);
        for (DeviceInfo info : infoList) {
            switch (info.mMainType) {
                // SYLAREX devices are never returned here, only RF315M devices and the slave
                // types listed below.
                case SYLAREX:
                    break;
                case RF315M:
                    list.add(info);
                    break;
                case SLAVE:
                    switch (GlobalData.slaveUtil.getSlaveType(info.mSubType)) {
                        // These cases fall through to one add, and any other slave type is
                        // skipped.
                        case DOOR_SENSOR:
                        case WATER_LEAK_SENSOR:
                        case SMOKE_SENSOR:
                        case MOTION_SENSOR:
                        case SHAKE_SENSOR:
                        case DOOR_LOCK:
                            list.add(info);
                            break;
                        default:
                            break;
                    }
                    break;
                // Devices of any other main type are left out.
                default:

                    break;
            }

        }

        return list;
    }

    /**
     * get the devices connected to the same Thinker as the given device
     * @param before device whose Thinker is looked up
     * @param directType 1: feedback switches only
     *                   2: sirens only
     *                   other: Thinker Mini/Pro, feedback switches and sirens
     * @return device list
     */
    public static List<DeviceInfo> getRelatedDevices(DeviceInfo before, int directType) {
        List<DeviceInfo> list = new ArrayList<>();
        DeviceInfo thinkerInfo = null;
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : infoList) {
            // There is no break here, so if several SYLAREX devices share the md5, the last one
            // in the list is used. When before is itself a SYLAREX device, it matches itself.
            if (info.mMainType == DeviceMainType.SYLAREX && info.mMd5.equals(before.mMd5)) {
                thinkerInfo = info;
            }
        }
        // Without a matching Thinker, the result is an empty list, never null.
        if (thinkerInfo != null) {
            for (DeviceInfo info : infoList) {
                // Devices are related when their mMd5 equals the Thinker's, so the Thinker itself
                // also passes this test.
                if(info.mMd5.equals(thinkerInfo.mMd5)){
                    switch (info.mMainType) {
                        case SYLAREX:
                        // Every directType except 1, including 2, adds the Thinker when it is a
                        // Mini or Pro. So a request for sirens can also return the Thinker.
                        if (directType != 1) {
                            switch (DeviceUtils.indexToDevType(info.mSubType)) {
                                case THINKER_MINI:
                                case THINKER_PRO:
                                    list.add(info);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                        case SLAVE:
                            // The slave type decides inclusion: directType 1 keeps feedback
                            // switches, 2 keeps sirens, and any other value keeps both.
                            SlaveType type=GlobalData.slaveUtil.getSlaveType(info.mSubType);
                            if(directType==1) {
                                if(GlobalData.slaveUtil.isFeedbackSwitch(type)){
                                    list.add(info);
                                }
                            }
                            else if(directType==2){
                                if(type==SlaveType.SIREN){
                                    list.add(info);
                                }
                            }
                            else {
                                if(GlobalData.slaveUtil.isFeedbackSwitch(type)|| type==SlaveType.SIREN){
                                    list.add(info);
                                }
                            }
                            break;
                        default:

                            break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * get the switch state icon according to switchType
     * @param switchType 1: one switch (A); 2: two switches (A, B); 3: three switches (A, B, C);
     *                   any other: four switches (A, B, C, D)
     */
    public static int getFeedbackSwitchIcon(DeviceInfo info,int switchType) {
        int iconid = 0;
        // The state is looked up in the current home by device id.
        FeedbackSwitchState feedbackSwitchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId,info.mDeviceId);
        // Every branch assigns iconid before returning, so the initial 0 is never returned. For
        // example, switchType 3 with A on, B off and C on gives the abc_ac icon.
        switch (switchType) {
            case 1:
                if(feedbackSwitchState.mSwitchA){
                    iconid = R.drawable.homepage_wifi_fb2_a_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_fb2_a_off_normal;
                }
                return iconid;
            case 2:
                // The three checks cover all other A/B combinations, so the final else is both
                // switches on.
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_off_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_a_on_icon_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_b_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_fb2_ab_normal;
                }
                return iconid;
            case 3:
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_off_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_bc_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_ac_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_ab_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_c_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_a_normal;
                }else{
                    // The seven cases above cover every other combination of three switches, so
                    // this branch is only A off, B on, C off.
                    iconid = R.drawable.homepage_wifi_fb2_abc_b_normal;
                }
                return iconid;
            // Any switchType other than 1, 2 or 3, including 0 or a negative value, is treated as
            // four switches and also reads mSwitchD.
            default:
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_1234_off_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_1_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_2_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_3_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_4_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_12_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_13_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_14_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_23_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_24_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_34_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_123_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_124_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_134_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_234_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_io_1234_normal;
                }
                return iconid;
        }
    }
}
