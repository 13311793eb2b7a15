/*
 * Tells whether account text is a phone number or an e-mail address; the text is trimmed first and
 * null is rejected.
 */
package com.sylarex.newthinker.utils;

import java.util.regex.Pattern;

/**
 * 账号格式校验：手机号或邮箱。
 */
public class LoginAndRegistUtils {
    /**
     * An optional "+" and 6 to 15 digits only, so "+123456" passes and "123-4567" fails.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
