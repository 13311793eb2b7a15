/*
 * Pairs a single byte key with a byte array, which is kept and returned by reference, so edits
 * made through getIrCode change this object.
 */
package com.gl;

public final class ChannelCode {
    public byte mKey;

    public byte[] mIrCode;

    public ChannelCode(
            byte key,
            byte[] irCode) {
        this.mKey = key;
        this.mIrCode = irCode;
    }

    public byte[] getIrCode() {
        return mIrCode;
    }

    public byte getKey() {
        return mKey;
    }

    /**
     * Concatenating a byte[] uses Object.toString, so the output shows a type-and-hash string, not
     * the byte values.
     */
    @Override
    public String toString() {
        return "ChannelCode{" +
                "mKey=" + mKey +
                "," + "mIrCode=" + mIrCode +
        "}";
    }

}
