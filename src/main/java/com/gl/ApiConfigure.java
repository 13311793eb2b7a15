/*
 * Holds the settings that Api.createApi passes unchanged to the native createApi. Each field is
 * public, so it can be set directly as well as read through its getter, and toString prints all
 * six fields for logging.
 */
package com.gl;

public final class ApiConfigure {

    public String mRootPath;

    public boolean mIsZhCn;

    public String mPhpServerIP;

    /**
     * A Java short holds -32768 to 32767, so a port such as 40000 cast to short is stored as
     * -25536.
     */
    public short mPhpServerUDPPort;

    public CompanyType mCompanyType;

    public AppType mAppType;

    /**
     * Each argument is stored as given, with no null or range checks.
     */
    public ApiConfigure(
            String rootPath,
            boolean isZhCn,
            String phpServerIP,
            short phpServerUDPPort,
            CompanyType companyType,
            AppType appType) {
        this.mRootPath = rootPath;
        this.mIsZhCn = isZhCn;
        this.mPhpServerIP = phpServerIP;
        this.mPhpServerUDPPort = phpServerUDPPort;
        this.mCompanyType = companyType;
        this.mAppType = appType;
    }

    public AppType getAppType() {
        return mAppType;
    }

    public CompanyType getCompanyType() {
        return mCompanyType;
    }

    public boolean getIsZhCn() {
        return mIsZhCn;
    }

    public String getPhpServerIP() {
        return mPhpServerIP;
    }

    public short getPhpServerUDPPort() {
        return mPhpServerUDPPort;
    }

    public String getRootPath() {
        return mRootPath;
    }

    @Override
    public String toString() {
        return "ApiConfigure{" +
                "mRootPath=" + mRootPath +
                "," + "mIsZhCn=" + mIsZhCn +
                "," + "mPhpServerIP=" + mPhpServerIP +
                "," + "mPhpServerUDPPort=" + mPhpServerUDPPort +
                "," + "mCompanyType=" + mCompanyType +
                "," + "mAppType=" + mAppType +
        "}";
    }

}
