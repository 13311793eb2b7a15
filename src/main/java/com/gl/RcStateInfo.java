/*
 * Snapshot of an IR remote-control device as RcHandle.getRcState returns it: the host device,
 * online state, the sub device that sends the codes, the IR library file, the carrier and the last
 * air-conditioner settings. All eleven values are public fields set by the constructor in
 * parameter order.
 */
package com.gl;

/**
 * State of an IR remote-control device and its IR library, with the air-conditioner values.
 */
public final class RcStateInfo {
    
    /**
     * Id of the host device, kept next to the remote's own id that callers pass to RcHandle.
     */
    public int mHostDeviceId;
    
    public DevConnectState mOnline;
    
    /**
     * Sub id of the device that sends the codes.
     */
    public int mCtrlId;
    
    /**
     * IR library file id.
     */
    public int mFileId;
    
    public CarrierType mCarrier;
    
    /**
     * The five mAc* values are plain ints with no enum; this class stores them as given and checks
     * no range.
     */
    public int mAcPowerState;
    
    public int mAcMode;
    
    public int mAcTemperature;
    
    public int mAcSpeed;
    
    public int mAcDirection;
    
    /**
     * Stored as given; like every reference field here, the constructor accepts null.
     */
    public String mSocketMD5;

    public RcStateInfo(
            int mHostDeviceId,
            DevConnectState mOnline,
            int mCtrlId,
            int mFileId,
            CarrierType mCarrier,
            int mAcPowerState,
            int mAcMode,
            int mAcTemperature,
            int mAcSpeed,
            int mAcDirection,
            String mSocketMD5) {
        this.mHostDeviceId = mHostDeviceId;
        this.mOnline = mOnline;
        this.mCtrlId = mCtrlId;
        this.mFileId = mFileId;
        this.mCarrier = mCarrier;
        this.mAcPowerState = mAcPowerState;
        this.mAcMode = mAcMode;
        this.mAcTemperature = mAcTemperature;
        this.mAcSpeed = mAcSpeed;
        this.mAcDirection = mAcDirection;
        this.mSocketMD5 = mSocketMD5;
    }

    @Override
    public String toString() {
        return "RcStateInfo{" +
                "mHostDeviceId=" + mHostDeviceId +
                "," + "mOnline=" + mOnline +
                "," + "mCtrlId=" + mCtrlId +
                "," + "mFileId=" + mFileId +
                "," + "mCarrier=" + mCarrier +
                "," + "mAcPowerState=" + mAcPowerState +
                "," + "mAcMode=" + mAcMode +
                "," + "mAcTemperature=" + mAcTemperature +
                "," + "mAcSpeed=" + mAcSpeed +
                "," + "mAcDirection=" + mAcDirection +
                "," + "mSocketMD5=" + mSocketMD5 +
        "}";
    }
}
