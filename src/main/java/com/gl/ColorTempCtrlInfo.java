/*
 * Mutable value of four ints for road index, power, temperature and brightness, with public fields
 * and plain getters.
 */
package com.gl;

public final class ColorTempCtrlInfo {
    public int mRoadIndex;

    public int mPower;

    public int mTemp;

    public int mBright;

    /**
     * All four parameters are int in the order roadIndex, power, temp, bright, so a misordered
     * call compiles, and none of them is range-checked.
     */
    public ColorTempCtrlInfo(
            int roadIndex,
            int power,
            int temp,
            int bright) {
        this.mRoadIndex = roadIndex;
        this.mPower = power;
        this.mTemp = temp;
        this.mBright = bright;
    }

    public int getBright() {
        return mBright;
    }

    public int getPower() {
        return mPower;
    }

    public int getRoadIndex() {
        return mRoadIndex;
    }

    public int getTemp() {
        return mTemp;
    }

    @Override
    public String toString() {
        return "ColorTempCtrlInfo{" +
                "mRoadIndex=" + mRoadIndex +
                "," + "mPower=" + mPower +
                "," + "mTemp=" + mTemp +
                "," + "mBright=" + mBright +
        "}";
    }

}
