/*
 * Answers two language questions: whether the phone's locale is Chinese, and whether the app's
 * chosen language is. The app choice in GlobalData.languageType takes precedence over the system
 * locale once it is set.
 */
package com.sylarex.newthinker.utils;

import com.gl.LanguageType;
import com.sylarex.newthinker.data.GlobalData;

import java.util.Locale;

/**
 * 系统语言相关判断。本地的用户协议/隐私页面和部分入口只有中文版。
 */
public class SystemUtils {

    /** 系统语言是中文（简体或繁体）。 */
    public static boolean isChineseSystem() {
        // Compares only the language part of the default locale, so zh_CN, zh_TW and zh_HK all
        // count as Chinese.
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** App 使用的语言是中文（GlobalData.languageType，未设置时看系统语言）。 */
    public static boolean isChineseLanguage() {
        // Null means no app language has been chosen yet, so the system locale decides.
        if (GlobalData.languageType == null) {
            return isChineseSystem();
        }
        return GlobalData.languageType == LanguageType.SIMPLIFIED_CHINESE
                || GlobalData.languageType == LanguageType.TRADITIONAL_CHINESE;
    }

    /** 有本地（中文）的协议与隐私页面。 */
    public static boolean hasLocalPolicyPages() {
        return isChineseLanguage();
    }

    /** 中文系统才有的功能入口是否可用。 */
    public static boolean isSystemSupported() {
        return isChineseSystem();
    }

    /** 按当前系统语言刷新 App 语言。 */
    public static void checkSystem() {
        // Only delegates; the refresh itself is done in GatherUtil.initLanguageType.
        GatherUtil.initLanguageType();
    }
}
