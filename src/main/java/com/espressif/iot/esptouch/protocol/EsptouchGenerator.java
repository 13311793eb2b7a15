package com.espressif.iot.esptouch.protocol;

import com.espressif.iot.esptouch.util.EspAES;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the esptouch packet series. The device reads only the lengths of the UDP packets it
 * overhears: four guide lengths (515..512) announce a sender, then every data byte goes out as
 * three lengths carrying its sequence index, its two nibbles and a CRC8 of byte and index.
 */
public class EsptouchGenerator {
    private static final int EXTRA_LEN = 40;
    private static final int EXTRA_HEAD_LEN = 5;

    private final byte[][] mGcBytes2;
    private final byte[][] mDcBytes2;

    public EsptouchGenerator(TouchData apSsid, TouchData apBssid, TouchData apPassword, byte[] ipAddress,
                             EspAES encryptor) {
        int[] guide = {515, 514, 513, 512};
        mGcBytes2 = new byte[guide.length][];
        for (int i = 0; i < guide.length; i++) {
            mGcBytes2[i] = new byte[guide[i]];
        }
        byte[] pwd = apPassword.getData();
        if (encryptor != null) {
            pwd = encryptor.encrypt(pwd);
        }
        byte[] ssid = apSsid.getData();
        byte[] bssid = apBssid.getData();
        int totalLen = EXTRA_HEAD_LEN + ipAddress.length + pwd.length + ssid.length;
        List<int[]> codes = new ArrayList<>();
        int totalXor = 0;
        int[] head = {totalLen, pwd.length, crc8(ssid), crc8(bssid)};
        for (int i = 0; i < head.length; i++) {
            codes.add(dataCode(head[i], i));
            totalXor ^= head[i] & 0xff;
        }
        int index = EXTRA_HEAD_LEN;
        for (byte[] part : new byte[][]{ipAddress, pwd, ssid}) {
            for (byte b : part) {
                codes.add(dataCode(b & 0xff, index++));
                totalXor ^= b & 0xff;
            }
        }
        codes.add(4, dataCode(totalXor, 4));
        // BSSID bytes follow with their own indexes, spread over the series.
        int insert = EXTRA_HEAD_LEN;
        int step = Math.max(1, totalLen / Math.max(1, bssid.length));
        for (int i = 0; i < bssid.length; i++) {
            codes.add(Math.min(insert, codes.size()), dataCode(bssid[i] & 0xff, totalLen + i));
            insert += step + 1;
        }
        mDcBytes2 = new byte[codes.size() * 3][];
        int n = 0;
        for (int[] code : codes) {
            for (int len : code) {
                mDcBytes2[n++] = new byte[len];
            }
        }
    }

    /** Three packet lengths for one byte at one index. */
    private static int[] dataCode(int data, int index) {
        int crc = crc8(new byte[]{(byte) data, (byte) index});
        int[] u8 = {0x00, ((crc >> 4) << 4) | (data >> 4), 0x01, index & 0xff, 0x00, ((crc & 0x0f) << 4) | (data & 0x0f)};
        int[] lens = new int[3];
        for (int i = 0; i < 3; i++) {
            lens[i] = ((u8[i * 2] << 8) | u8[i * 2 + 1]) + EXTRA_LEN;
        }
        return lens;
    }

    /** CRC8, polynomial 0x8C (reflected 0x31), initial value 0. */
    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8c : crc >>> 1;
            }
        }
        return crc & 0xff;
    }

    public byte[][] getGCBytes2() {
        return mGcBytes2;
    }

    public byte[][] getDCBytes2() {
        return mDcBytes2;
    }
}
