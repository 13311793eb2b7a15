/*
 * Keeps a road number together with an upper and a lower temperature bound, all as public ints.
 */
package com.gl;

/** Color temperature adjustment range information
 * 
 */
public final class ColorTempRangeInfo {
    public int mColorTempRoad;

    public int mTempMax;

    public int mTempMin;

    /**
     * The maximum comes before the minimum, and nothing checks that tempMin is at most tempMax. A
     * call passing (1, 10, 50) therefore stores max 10 and min 50 as given.
     */
    public ColorTempRangeInfo(
            int colorTempRoad,
            int tempMax,
            int tempMin) {
        this.mColorTempRoad = colorTempRoad;
        this.mTempMax = tempMax;
        this.mTempMin = tempMin;
    }

    public int getColorTempRoad() {
        return mColorTempRoad;
    }

    public int getTempMax() {
        return mTempMax;
    }

    public int getTempMin() {
        return mTempMin;
    }

    @Override
    public String toString() {
        return "ColorTempRangeInfo{" +
                "mColorTempRoad=" + mColorTempRoad +
                "," + "mTempMax=" + mTempMax +
                "," + "mTempMin=" + mTempMin +
        "}";
    }

}
