/*
 * Lazy singleton that turns text into lowercase Latin letters without spaces, for matching and
 * sorting.
 */
package com.sylarex.newthinker.sortlist;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音，用于按拼音筛选和排序：getSelling("客厅灯") 得到 "ketingdeng"。
 * 非汉字原样保留（转小写）。
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator transliterator;

    private CharacterParser() {
        // Below Android Q the ICU Transliterator is not available, and a failed lookup also leaves
        // it null; getSelling then only strips spaces and lowercases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliterator = null;
            }
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** 拼音（无声调、无空格、小写）。 */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        String text = transliterator == null ? chs : transliterator.transliterate(chs);
        // Example: "Living Room" gives "livingroom".
        return text.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
