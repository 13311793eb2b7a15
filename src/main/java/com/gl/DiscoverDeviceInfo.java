/*
 * Describes one device found during discovery. It is passed to DeviceHandle.setThinkerRouterInfo
 * and deviceHomeSetReq and comes back in deviceHomeSetResp. The constructor sets every public
 * field once; getters exist only for the name and the Bluetooth MAC.
 */
package com.gl;

/**
 * A device found on the local network (or over Bluetooth) while adding devices.
 */
public final class DiscoverDeviceInfo {
    
    public String mName;
    
    public DeviceMainType mMainType;
    
    /**
     * Sub type index, as DeviceInfo.mSubType.
     */
    public int mType;
    
    public String mMD5;
    
    /**
     * The address is kept as text here, whereas DeviceHandle.startDiscoverDeviceIp takes an IPv4
     * address as an int.
     */
    public String mIp;
    
    public short mToken;
    
    public DiscoverType mDiscoverEnum;
    
    public String mBtMac;

    /**
     * Copies the arguments without checks, so fields that do not apply to this kind of discovery,
     * such as mBtMac or mIp, hold whatever the caller passed, including null.
     */
    public DiscoverDeviceInfo(
            String mName,
            DeviceMainType mMainType,
            int mType,
            String mMD5,
            String mIp,
            short mToken,
            DiscoverType mDiscoverEnum,
            String mBtMac) {
        this.mName = mName;
        this.mMainType = mMainType;
        this.mType = mType;
        this.mMD5 = mMD5;
        this.mIp = mIp;
        this.mToken = mToken;
        this.mDiscoverEnum = mDiscoverEnum;
        this.mBtMac = mBtMac;
    }

    public String getBtMac() {
        return mBtMac;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "DiscoverDeviceInfo{" +
                "mName=" + mName +
                "," + "mMainType=" + mMainType +
                "," + "mType=" + mType +
                "," + "mMD5=" + mMD5 +
                "," + "mIp=" + mIp +
                "," + "mToken=" + mToken +
                "," + "mDiscoverEnum=" + mDiscoverEnum +
                "," + "mBtMac=" + mBtMac +
        "}";
    }
}
