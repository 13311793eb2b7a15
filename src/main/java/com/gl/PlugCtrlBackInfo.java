/*
 * Bundles four per-outlet booleans and five readings, passed to the constructor in that order.
 * Nothing is scaled or checked, and every field stays public and writable after construction.
 * Getters return the stored value, and toString prints all nine fields in declaration order.
 */
package com.gl;

/**
 * 控制插座反馈实例
 */
public final class PlugCtrlBackInfo {

	public boolean mPlugOneState;
	public boolean mPlugTwoState;
	public boolean mPlugThreeState;
	public boolean mPlugFourState;
	/**
	 * Voltage and watts are 16-bit signed, so they hold -32768 to 32767; a larger value narrowed
	 * to short by the caller wraps, e.g. 40000 becomes -25536.
	 */
	public short mVoltage;
	public short mWatts;
	public int mElectricity;
	/**
	 * Temperature is one signed byte, range -128 to 127.
	 */
	public byte mTemperature;
	public boolean mPowerUse;

	public PlugCtrlBackInfo(boolean plugOneState, boolean plugTwoState, boolean plugThreeState, boolean plugFourState,
			short voltage, short watts, int electricity, byte temperature, boolean powerUse) {
		mPlugOneState = plugOneState;
		mPlugTwoState = plugTwoState;
		mPlugThreeState = plugThreeState;
		mPlugFourState = plugFourState;
		mVoltage = voltage;
		mWatts = watts;
		mElectricity = electricity;
		mTemperature = temperature;
		mPowerUse = powerUse;
	}

	public int getElectricity() {
		return mElectricity;
	}

	public boolean getPlugFourState() {
		return mPlugFourState;
	}

	public boolean getPlugOneState() {
		return mPlugOneState;
	}

	public boolean getPlugThreeState() {
		return mPlugThreeState;
	}

	public boolean getPlugTwoState() {
		return mPlugTwoState;
	}

	public boolean getPowerUse() {
		return mPowerUse;
	}

	public byte getTemperature() {
		return mTemperature;
	}

	public short getVoltage() {
		return mVoltage;
	}

	public short getWatts() {
		return mWatts;
	}

	@Override
	public String toString() {
		return "PlugCtrlBackInfo{" + "mPlugOneState=" + mPlugOneState + "," + "mPlugTwoState=" + mPlugTwoState + ","
				+ "mPlugThreeState=" + mPlugThreeState + "," + "mPlugFourState=" + mPlugFourState + "," + "mVoltage="
				+ mVoltage + "," + "mWatts=" + mWatts + "," + "mElectricity=" + mElectricity + "," + "mTemperature="
				+ mTemperature + "," + "mPowerUse=" + mPowerUse + "}";
	}
}
