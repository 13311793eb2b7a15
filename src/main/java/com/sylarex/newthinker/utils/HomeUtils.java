/*
 * Two home screen helpers: one checks whether the current home's devices include the control
 * center thinker and a location host, returning a string resource id for the first missing piece
 * or -1, and the other turns a Celsius value into a one-decimal Fahrenheit string.
 */
package com.sylarex.newthinker.utils;

import android.text.TextUtils;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;

import java.text.DecimalFormat;
import java.util.List;

public class HomeUtils {
    /**
     * Returns R.string.text_part_need_thinker when no control center md5 is set or no device
     * matches it, R.string.text_no_location_host when no location host exists, and -1 when both
     * are present. The thinker check runs first, so a home missing both reports the thinker
     * message. homeInfo must not be null, since the log line already reads its field.
     */
    public static int checkCtrlCenterState(HomeInfo homeInfo) {
        Log.e("HomeUtils", " mCtrlCenter:" + homeInfo.mCtrlCenter);
        if (TextUtils.isEmpty(homeInfo.mCtrlCenter)) {
            return R.string.text_part_need_thinker;
        }
        // Devices are read for GlobalData.currentHome, not by homeInfo's own id, so the result
        // describes the passed home only when it is the current one.
        List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        boolean isHasThinker = false;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            // The control center counts only when its md5 matches a SYLAREX device of one of
            // these four thinker subtypes. Any other device with that md5 does not count.
            if (deviceInfo.mMainType == DeviceMainType.SYLAREX
                    && (DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER
                    || DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER_PRO
                    || DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER_485
                    || DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.THINKER_MINI_86)
                    && deviceInfo.mMd5.equals(homeInfo.mCtrlCenter)) {
                isHasThinker = true;
                break;
            }
        }
        if (!isHasThinker) {
            return R.string.text_part_need_thinker;
        }
        boolean isHasLocationHost = false;
        // Any SYLAREX LOCATION_HOST device in the list counts; it does not have to be linked to
        // the control center.
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.mMainType == DeviceMainType.SYLAREX
                    && (DeviceUtils.indexToDevType(deviceInfo.mSubType) == GlDevType.LOCATION_HOST)) {
                isHasLocationHost = true;
                break;
            }
        }
        if (!isHasLocationHost) {
            return R.string.text_no_location_host;
        }
        return -1;
    }


    /**
     * Example: 25 gives 25 * 1.8 + 32 = 77.0, formatted as "77.0"; -17.5 gives 0.5, which "#.0"
     * prints as ".5" because the integer digit is optional. Rounding to one decimal is half-even,
     * and the decimal separator follows the default locale.
     */
    public static String celsiusToFahrenheit(double celsius) {
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(celsius * 1.8 + 32);
    }
}
