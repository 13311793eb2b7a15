// Stand-in for the EZVIZ SDK demo screens (not served): finds a camera channel of a device.
package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZUtils {
    /** The device's camera with this number, or null. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraNo) {
        if (deviceInfo == null || deviceInfo.getCameraInfoList() == null) {
            return null;
        }
        for (EZCameraInfo camera : deviceInfo.getCameraInfoList()) {
            if (camera.getCameraNo() == cameraNo) {
                return camera;
            }
        }
        return null;
    }
}
