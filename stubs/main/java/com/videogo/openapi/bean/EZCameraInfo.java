// Stand-in for the EZVIZ open SDK (not served): one camera channel of an EZVIZ device.
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private final String deviceSerial;
    private final int cameraNo;
    private int videoLevel;

    public EZCameraInfo(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
