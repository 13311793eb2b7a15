package com.espressif.iot.esptouch.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Optional AES (ECB, PKCS5 padding) for the password before it is sent.
 */
public class EspAES {
    private final byte[] mKey;

    public EspAES(byte[] key) {
        mKey = key;
    }

    public byte[] encrypt(byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mKey, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
