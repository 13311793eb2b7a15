/*
 * Holds a road number with three Integer lists for power, temperature and brightness. The lists
 * are stored and returned by reference, and toString prints their contents, for example
 * mPowerList=[1, 0].
 */
package com.gl;

import java.util.ArrayList;

public final class ColorTempStateInfo {
    public int mColorTempRoad;

    /**
     * ArrayList<Integer> holds boxed values, so an element can be null, and unboxing such an
     * element to int throws NullPointerException.
     */
    public ArrayList<Integer> mPowerList;

    public ArrayList<Integer> mTempList;

    public ArrayList<Integer> mBrightList;

    /**
     * The lists are neither copied nor compared, so they may differ in length or be null, and
     * later changes made by the caller show through this object.
     */
    public ColorTempStateInfo(
            int colorTempRoad,
            ArrayList<Integer> powerList,
            ArrayList<Integer> tempList,
            ArrayList<Integer> brightList) {
        this.mColorTempRoad = colorTempRoad;
        this.mPowerList = powerList;
        this.mTempList = tempList;
        this.mBrightList = brightList;
    }

    public ArrayList<Integer> getBrightList() {
        return mBrightList;
    }

    public int getColorTempRoad() {
        return mColorTempRoad;
    }

    public ArrayList<Integer> getPowerList() {
        return mPowerList;
    }

    public ArrayList<Integer> getTempList() {
        return mTempList;
    }

    @Override
    public String toString() {
        return "ColorTempStateInfo{" +
                "mColorTempRoad=" + mColorTempRoad +
                "," + "mPowerList=" + mPowerList +
                "," + "mTempList=" + mTempList +
                "," + "mBrightList=" + mBrightList +
        "}";
    }

}
