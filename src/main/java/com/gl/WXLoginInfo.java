/*
 * Bundles every value a WeChat login sends: the WeChat open id, two push tokens, phone system,
 * company, first-launch flag, app version, device brand, model and system version, area and app
 * type. It is the argument of UserHandle.WXUserLogin, whose proxy hands the object to native code
 * as is. The constructor sets each field once, and callers read them through public fields or
 * getters.
 */
package com.gl;

public final class WXLoginInfo {
    
    /**
     * 微信openid
     */
    public String mOpenId;
    
    /**
     * 推送Token
     */
    public String mDeviceToken;
    
    /**
     * 用户系统
     */
    public PhoneSystemType mSystemType;
    
    /**
     * 用户所属公司
     */
    public CompanyType mCompany;
    
    /**
     * 是否初次登录
     */
    public boolean mIsLaunch;
    
    /**
     * 当前app版本号
     */
    public String mAppVersion;
    
    /**
     * 用户机器品牌
     */
    public String mBrand;
    
    /**
     * 用户机器型号
     */
    public String mModel;
    
    /**
     * 用户系统版本
     */
    public String mSysVer;
    
    /**
     * 用户所在区域
     */
    public String mArea;
    
    /**
     * FCM推送Token
     */
    public String mFCMToken;
    
    /**
     * 所属app
     */
    public AppType mApp;

    /**
     * The twelve arguments, eight of them Strings, are matched only by position. Swapping two
     * Strings such as Brand and Model still compiles and silently stores each value in the other's
     * field.
     */
    public WXLoginInfo(String OpenId, String DeviceToken, PhoneSystemType SystemType, CompanyType Company, boolean IsLaunch, String AppVersion, String Brand, String Model, String SysVer, String Area, String FCMToken, AppType App) {
        this.mOpenId = OpenId;
        this.mDeviceToken = DeviceToken;
        this.mSystemType = SystemType;
        this.mCompany = Company;
        this.mIsLaunch = IsLaunch;
        this.mAppVersion = AppVersion;
        this.mBrand = Brand;
        this.mModel = Model;
        this.mSysVer = SysVer;
        this.mArea = Area;
        // DeviceToken and FCMToken are separate slots, each stored as given, so one can be null or
        // empty while the other is set.
        this.mFCMToken = FCMToken;
        this.mApp = App;
    }

    public AppType getApp() {
        return mApp;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getArea() {
        return mArea;
    }

    public String getBrand() {
        return mBrand;
    }

    public CompanyType getCompany() {
        return mCompany;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getFCMToken() {
        return mFCMToken;
    }

    public boolean getIsLaunch() {
        return mIsLaunch;
    }

    public String getModel() {
        return mModel;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getSysVer() {
        return mSysVer;
    }

    public PhoneSystemType getSystemType() {
        return mSystemType;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order, so any new field must also be added here
        // to appear in the output.
        return "WXLoginInfo{" +
                "mOpenId=" + mOpenId +
                ",mDeviceToken=" + mDeviceToken +
                ",mSystemType=" + mSystemType +
                ",mCompany=" + mCompany +
                ",mIsLaunch=" + mIsLaunch +
                ",mAppVersion=" + mAppVersion +
                ",mBrand=" + mBrand +
                ",mModel=" + mModel +
                ",mSysVer=" + mSysVer +
                ",mArea=" + mArea +
                ",mFCMToken=" + mFCMToken +
                ",mApp=" + mApp +
                "}";
    }
}
