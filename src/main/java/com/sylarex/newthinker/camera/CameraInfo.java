package com.sylarex.newthinker.camera;

import com.tutk.IOTC.Camera;

/**
 * A TUTK (IOTC) camera of the home: the device's name, UID and view account/password
 * (DeviceInfo.mCamUid / mCamAcc / mCamPwd). GlobalData.cameras holds one per camera device;
 * CameraUtils connects and shows it.
 */
public class CameraInfo extends Camera {
    public String name;
    public String uid;
    /** Same as uid; the snapshot folder is named after it. */
    public String did;
    public String viewAccount;
    public String viewPassword;
    /** Dithering of the rendered frames, copied to the monitor view. */
    public boolean mEnableDither = false;

    public CameraInfo(String name, String uid, String viewAccount, String viewPassword) {
        this.name = name;
        this.uid = uid;
        this.did = uid;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
    }

    public String getUid() {
        return uid;
    }

    /** A new view password is used from the next start(). */
    public void setPassword(String password) {
        this.viewPassword = password;
    }
}
