/*
 * Encrypts and decrypts short strings with AES in CBC mode, using a key and IV fixed in the class,
 * and passes the bytes through UTF-8 and Base64. Empty input and any error both give "", so a
 * caller cannot tell them apart.
 */
package com.sylarex.newthinker.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密，用于本地保存的“记住密码”。结果为 Base64 文本；失败或空输入返回 ""。
 */
public class AesUtils {
    /**
     * Both are 16 UTF-8 bytes, which selects AES-128.
     */
    private static final byte[] KEY = "sylarexThinker16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "thinkerSylarex16".getBytes(StandardCharsets.UTF_8);

    /**
     * A new Cipher per call, since a Cipher keeps state between init and doFinal and one instance
     * cannot serve two threads at once.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            // Text that is not Base64 or does not decrypt with this key throws and is caught,
            // giving "".
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
