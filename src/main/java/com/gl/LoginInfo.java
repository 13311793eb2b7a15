/*
 * Packs the data of one login call into a single object. It holds the username, password and
 * verification code, the device and FCM tokens, the phone system, company and app types, and a
 * launch flag. It also holds strings for the app version, brand, model, system version and area.
 * Fourteen positional constructor parameters fill the public fields one to one, and each getter
 * returns its field unchanged.
 */
package com.gl;

public final class LoginInfo {
    
    public String mUsername;
    
    public String mPassword;
    
    public String mVerCode;
    
    public String mDeviceToken;
    
    public PhoneSystemType mSystemType;
    
    public CompanyType mCompany;
    
    public boolean mIsLaunch;
    
    public String mAppVersion;
    
    public String mBrand;
    
    public String mModel;
    
    public String mSysVer;
    
    public String mArea;
    
    public String mFCMToken;
    
    public AppType mApp;

    /**
     * Nine of the parameters are Strings, so a swapped pair such as mBrand and mModel compiles
     * without error; the order here must match every call site. No argument is checked for null or
     * empty content.
     */
    public LoginInfo(
            String mUsername,
            String mPassword,
            String mVerCode,
            String mDeviceToken,
            PhoneSystemType mSystemType,
            CompanyType mCompany,
            boolean mIsLaunch,
            String mAppVersion,
            String mBrand,
            String mModel,
            String mSysVer,
            String mArea,
            String mFCMToken,
            AppType mApp) {
        // Fields are assigned in parameter order with no conversion, so the object holds the
        // caller's String references.
        this.mUsername = mUsername;
        this.mPassword = mPassword;
        this.mVerCode = mVerCode;
        this.mDeviceToken = mDeviceToken;
        this.mSystemType = mSystemType;
        this.mCompany = mCompany;
        this.mIsLaunch = mIsLaunch;
        this.mAppVersion = mAppVersion;
        this.mBrand = mBrand;
        this.mModel = mModel;
        this.mSysVer = mSysVer;
        this.mArea = mArea;
        this.mFCMToken = mFCMToken;
        this.mApp = mApp;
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

    public String getPassword() {
        return mPassword;
    }

    public String getSysVer() {
        return mSysVer;
    }

    public PhoneSystemType getSystemType() {
        return mSystemType;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getVerCode() {
        return mVerCode;
    }

    @Override
    public String toString() {
        // Joins all fourteen fields in declaration order, including mPassword, mVerCode and both
        // tokens; a null field appears as the text null.
        return "LoginInfo{" +
                "mUsername=" + mUsername +
                "," + "mPassword=" + mPassword +
                "," + "mVerCode=" + mVerCode +
                "," + "mDeviceToken=" + mDeviceToken +
                "," + "mSystemType=" + mSystemType +
                "," + "mCompany=" + mCompany +
                "," + "mIsLaunch=" + mIsLaunch +
                "," + "mAppVersion=" + mAppVersion +
                "," + "mBrand=" + mBrand +
                "," + "mModel=" + mModel +
                "," + "mSysVer=" + mSysVer +
                "," + "mArea=" + mArea +
                "," + "mFCMToken=" + mFCMToken +
                "," + "mApp=" + mApp +
        "}";
    }
}
