/*
 * Holds a device's current and latest version numbers, its power value, its time zone and its MAC
 * string as public fields, each set by the constructor and returned unchanged by a getter.
 */
package com.gl;

public final class LowEnergyDeviceState {
    /**
     * 设备版本号
     */
    public int mDevVer;
    /**
     * 设备最新版本号
     */
    public int mDevVerLast;
    /**
     * 电量
     */
    public int mPower;
    /**
     * 时区
     */
    public int mTimeZone;
    /**
     * MAC地址
     */
    public String mMac;

    /**
     * Takes the two version numbers first, then power and time zone, all as plain ints with no
     * range check. This class does not compare mDevVer with mDevVerLast; callers do that, and for
     * example 3 against 5 means the stored latest version is higher.
     */
    public LowEnergyDeviceState(
            int mDevVer,
            int mDevVerLast,
            int mPower,
            int mTimeZone,
            String mMac) {
        this.mDevVer = mDevVer;
        this.mDevVerLast = mDevVerLast;
        this.mPower = mPower;
        this.mTimeZone = mTimeZone;
        this.mMac = mMac;
    }

    public int getDevVer() {
        return mDevVer;
    }

    public int getDevVerLast() {
        return mDevVerLast;
    }

    public String getMac() {
        return mMac;
    }

    public int getPower() {
        return mPower;
    }

    public int getTimeZone() {
        return mTimeZone;
    }

    @Override
    public String toString() {
        return "LowEnergyDeviceState{" +
                "mDevVer=" + mDevVer +
                "," + "mDevVerLast=" + mDevVerLast +
                "," + "mPower=" + mPower +
                "," + "mTimeZone=" + mTimeZone +
                "," + "mMac=" + mMac +
                "}";
    }
}
