/*
 * Records one plug switching action: the constructor copies its five arguments into public,
 * writable fields, the getters return them, and toString prints them in declaration order.
 */
package com.gl;

/**
 * 插座开关动作记录实例
 */
public final class PlugActRecord {
	public int mActTime;
	/**
	 * Byte fields are signed in Java, so a value cast down from 200 is held and printed as -56.
	 */
	public byte mActNum;
	public byte mPlugState;
	public byte mCtrlType;
	public String mCtrlUser;

	public PlugActRecord(int actTime, byte actNum, byte plugState, byte ctrlType, String ctrlUser) {
		mActTime = actTime;
		mActNum = actNum;
		mPlugState = plugState;
		mCtrlType = ctrlType;
		mCtrlUser = ctrlUser;
	}

	public byte getActNum() {
		return mActNum;
	}

	public int getActTime() {
		return mActTime;
	}

	public byte getCtrlType() {
		return mCtrlType;
	}

	public String getCtrlUser() {
		return mCtrlUser;
	}

	public byte getPlugState() {
		return mPlugState;
	}

	@Override
	public String toString() {
		return "PlugActRecord{" + "mActTime=" + mActTime + "," + "mActNum=" + mActNum + "," + "mPlugState=" + mPlugState
				+ "," + "mCtrlType=" + mCtrlType + "," + "mCtrlUser=" + mCtrlUser + "}";
	}
}
