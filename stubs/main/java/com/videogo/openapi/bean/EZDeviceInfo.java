// Stand-in for the EZVIZ open SDK (not served): a device of the signed-in EZVIZ account, as the cloud lists it.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

/** Read from the EZVIZ cloud's device list (status 1 = online); that cloud is not reachable here. */
public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private int status;
    private int isEncrypt;
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStatus() {
        return status;
    }

    /** 1 when the video is encrypted with the device's verify code. */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeInt(status);
        dest.writeInt(isEncrypt);
        dest.writeInt(cameraInfoList.size());
        for (EZCameraInfo camera : cameraInfoList) {
            dest.writeInt(camera.getCameraNo());
        }
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel source) {
            EZDeviceInfo info = new EZDeviceInfo();
            info.deviceSerial = source.readString();
            info.deviceName = source.readString();
            info.status = source.readInt();
            info.isEncrypt = source.readInt();
            for (int i = source.readInt(); i > 0; i--) {
                info.cameraInfoList.add(new EZCameraInfo(info.deviceSerial, source.readInt()));
            }
            return info;
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
