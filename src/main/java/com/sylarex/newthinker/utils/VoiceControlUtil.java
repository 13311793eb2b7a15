/*
 * Uses the device locale's country code to choose a speech language and to tell whether the region
 * is mainland China. It also asks the PackageManager whether any activity handles speech
 * recognition, and passes text to TranslateClient for translation. On Android N and later, the
 * first entry of the default LocaleList is read; older versions use Locale.getDefault. The methods
 * keep no state and do not depend on each other.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.LocaleList;
import android.speech.RecognizerIntent;

import com.gl.LanguageType;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import voice.translate.client.TranslateClient;

/**
 * 语音控制相关工具封装。
 * <ul>
 *     <li>{@link #getVoiceLanguageType()}：根据系统地区映射为 {@link LanguageType}。</li>
 *     <li>{@link #isNonChineseRegion()}：判断当前地区是否不是 CN。</li>
 *     <li>{@link #isSpeechRecognizerAvailable(Context)}：检查设备是否有能处理语音识别的 Activity。</li>
 *     <li>{@link #translateText(String)}：翻译文本。</li>
 * </ul>
 */
public class VoiceControlUtil {

    /**
     * 取当前系统地区对应的 {@link LanguageType}。
     * <p>CN 返回 SIMPLIFIED_CHINESE；HK/TW 返回 TRADITIONAL_CHINESE；其他一律 ENGLISH 兜底。
     */
    public static LanguageType getVoiceLanguageType() {
        Locale locale;
        // From API 24 on, the first entry of the user's preferred locale list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        // Only the country code is checked and the language is ignored, so Chinese with a US
        // country maps to ENGLISH, and so does an empty country code.
        switch (locale.getCountry()) {
            case "CN":
                return LanguageType.SIMPLIFIED_CHINESE;
            case "HK":
            case "TW":
                return LanguageType.TRADITIONAL_CHINESE;
            default:
                return LanguageType.ENGLISH;
        }
    }

    /**
     * @return 当前地区是否非中文（country 不为 CN）
     */
    public static boolean isNonChineseRegion() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // An empty country code also counts as non-Chinese.
        return !locale.getCountry().equals("CN");
    }

    /**
     * 检查设备是否提供可用的语音识别器。
     *
     * @param context 用于 PackageManager 查询
     * @return 是否能响应 {@link RecognizerIntent#ACTION_RECOGNIZE_SPEECH}
     */
    public static boolean isSpeechRecognizerAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which an
        // implicit startActivity call needs.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /**
     * 翻译文本。失败时打印 IOException 并返回空串，不抛。
     *
     * @param chineseText 待翻译的文本
     * @return 翻译后的文本，失败时返回 ""
     */
    public static String translateText(String chineseText)  {
        String result = "";
        try {
            // Only IOException is caught, leaving result as "", so any other exception from the
            // client reaches the caller.
            result = TranslateClient.getInstance().translate(chineseText);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
