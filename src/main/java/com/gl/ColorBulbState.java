/*
 * Mutable value of one on/off flag and six int settings for mode, white, red, green, blue and
 * brightness. No range is enforced, so any int is kept and reported by its getter and by toString.
 */
package com.gl;

public final class ColorBulbState {
    public boolean mOnOff;

    public int mMode;

    public int mWhite;

    public int mRed;

    public int mGreen;

    public int mBlue;

    public int mBrightness;

    /**
     * Six int parameters follow the boolean in the order mode, white, red, green, blue,
     * brightness. The compiler cannot catch a swapped pair, so callers must keep this order.
     */
    public ColorBulbState(
            boolean onOff,
            int mode,
            int white,
            int red,
            int green,
            int blue,
            int brightness) {
        this.mOnOff = onOff;
        this.mMode = mode;
        this.mWhite = white;
        this.mRed = red;
        this.mGreen = green;
        this.mBlue = blue;
        this.mBrightness = brightness;
    }

    public int getBlue() {
        return mBlue;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public int getGreen() {
        return mGreen;
    }

    public int getMode() {
        return mMode;
    }

    public boolean getOnOff() {
        return mOnOff;
    }

    public int getRed() {
        return mRed;
    }

    public int getWhite() {
        return mWhite;
    }

    @Override
    public String toString() {
        return "ColorBulbState{" +
                "mOnOff=" + mOnOff +
                "," + "mMode=" + mMode +
                "," + "mWhite=" + mWhite +
                "," + "mRed=" + mRed +
                "," + "mGreen=" + mGreen +
                "," + "mBlue=" + mBlue +
                "," + "mBrightness=" + mBrightness +
        "}";
    }

}
