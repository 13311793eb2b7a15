/*
 * Carries one timezone action for a device in a home: the action kind plus timezone and language
 * codes, each held as a 16-bit short. The constructor sets every value, and callers read them
 * through getters or the public fields; nothing here validates or converts them.
 */
package com.gl;

/**
 * 时区处理信息
 */
public final class TimezoneActionInfo {
    
    /**
     * 房屋id
     */
    public String mHomeId;
    
    /**
     * 设备id
     */
    public int mDeviceId;
    
    /**
     * 操作类型
     */
    public TimezoneAction mAction;
    
    /**
     * 时区
     */
    public short mTimezone;
    
    /**
     * 语言类型
     */
    public short mLanguage;

    /**
     * Timezone and Language are shorts, so a caller holding ints must cast them. A value outside
     * -32768 to 32767 wraps silently at that cast; for example, 40000 becomes -25536.
     */
    public TimezoneActionInfo(String HomeId, int DeviceId, TimezoneAction Action, short Timezone, short Language) {
        this.mHomeId = HomeId;
        this.mDeviceId = DeviceId;
        this.mAction = Action;
        this.mTimezone = Timezone;
        this.mLanguage = Language;
    }

    public TimezoneAction getAction() {
        return mAction;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public short getLanguage() {
        return mLanguage;
    }

    public short getTimezone() {
        return mTimezone;
    }

    @Override
    public String toString() {
        return "TimezoneActionInfo{" +
                "mHomeId=" + mHomeId +
                ",mDeviceId=" + mDeviceId +
                ",mAction=" + mAction +
                ",mTimezone=" + mTimezone +
                ",mLanguage=" + mLanguage +
                "}";
    }
}
