/*
 * Hashes bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.sylarex.newthinker.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制。
 */
public class MD5Generator {

    public static String md5(byte[] data) {
        if (data == null) {
            // Null is hashed as empty input, so both give the same result.
            data = new byte[0];
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps a negative byte such as -1 as "ff" rather than a sign-extended
                // value.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An empty string means MD5 was not available.
            return "";
        }
    }
}
