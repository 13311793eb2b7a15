/*
 * Carries the user's settings, namely interface language, nickname and avatar URL, all set
 * together by the constructor. It is the argument type of UserHandle.userSettingInfoUpdateReq.
 */
package com.gl;

public final class UserSettingInfo {
    
    /**
     * 设置语言
     */
    public LanguageType mLanguage;
    
    /**
     * 用户昵称
     */
    public String mUserName;
    
    /**
     * 用户头像url
     */
    public String mImgUrl;

    /**
     * All three values are stored as given, so a null name or URL is kept and toString prints it
     * as null.
     */
    public UserSettingInfo(LanguageType Language, String UserName, String ImgUrl) {
        this.mLanguage = Language;
        this.mUserName = UserName;
        this.mImgUrl = ImgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public LanguageType getLanguage() {
        return mLanguage;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public String toString() {
        return "UserSettingInfo{" +
                "mLanguage=" + mLanguage +
                ",mUserName=" + mUserName +
                ",mImgUrl=" + mImgUrl +
                "}";
    }
}
