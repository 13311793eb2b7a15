/*
 * Describes one delayed switch as a number, an on/off flag, a delay value and a state-after-delay
 * flag. The fields are public, set by the constructor and returned unchanged by the getters.
 */
package com.gl;

/**
 * 插座插座延时控制回馈结构体
 */
public final class PlugDelayInfo {
	public byte mPlugDelayNum;
	public boolean mPlugDelayOnOff;
	/**
	 * The delay is an int with no unit conversion or lower bound here, so zero or negative values
	 * are kept as given.
	 */
	public int mPlugDelay;
	public boolean mPlugStateAfterDelay;

	public PlugDelayInfo(byte plugDelayNum, boolean plugDelayOnOff, int plugDelay, boolean plugStateAfterDelay) {
		mPlugDelayNum = plugDelayNum;
		mPlugDelayOnOff = plugDelayOnOff;
		mPlugDelay = plugDelay;
		mPlugStateAfterDelay = plugStateAfterDelay;
	}

	public int getPlugDelay() {
		return mPlugDelay;
	}

	public byte getPlugDelayNum() {
		return mPlugDelayNum;
	}

	public boolean getPlugDelayOnOff() {
		return mPlugDelayOnOff;
	}

	public boolean getPlugStateAfterDelay() {
		return mPlugStateAfterDelay;
	}

	@Override
	public String toString() {
		return "PlugDelayInfo{" + "mPlugDelayNum=" + mPlugDelayNum + "," + "mPlugDelayOnOff=" + mPlugDelayOnOff + ","
				+ "mPlugDelay=" + mPlugDelay + "," + "mPlugStateAfterDelay=" + mPlugStateAfterDelay + "}";
	}
}
