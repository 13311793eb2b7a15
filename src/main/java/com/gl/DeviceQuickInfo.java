package com.gl;

/**
 * A quick key of a remote-control device: its order on the device card and the key it sends.
 */
public final class DeviceQuickInfo {
    
    public int mQuickId;
    
    public byte mOrder;
    
    /**
     * Key index: an ordinal of AirKeyType, DbTvKeyType, ... or a KeyInfo.mKeyId.
     */
    public byte mKey;

    public DeviceQuickInfo(
            int mQuickId,
            byte mOrder,
            byte mKey) {
        this.mQuickId = mQuickId;
        this.mOrder = mOrder;
        this.mKey = mKey;
    }

    @Override
    public String toString() {
        return "DeviceQuickInfo{" +
                "mQuickId=" + mQuickId +
                "," + "mOrder=" + mOrder +
                "," + "mKey=" + mKey +
        "}";
    }
}
