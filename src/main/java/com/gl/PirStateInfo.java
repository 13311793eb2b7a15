/*
 * Holds one snapshot of a sensor's state in nine public fields that the constructor fills in
 * argument order; each getter returns its field unchanged and toString prints all nine in
 * declaration order. The fields are public and not final, so any holder can change them after
 * construction, and the getters then report the new value.
 */
package com.gl;

public final class PirStateInfo {
	public boolean mIsTrigStatePeople;
	public int mPower;
	public int mPirReportTime;
	public int mAlarmTime;
	public boolean mIsOnline;
	public int mCurVer;
	public int mLastVer;
	public String mMac;
	public int mUpFlag;

	/**
	 * Arguments are stored as given with no range or null check; a null mac stays null and
	 * toString then prints "mMac=null".
	 */
	public PirStateInfo(boolean isTrigStatePeople, int power, int pirReportTime, int alarmTime, boolean isOnline,
			int curVer, int lastVer, String mac, int upFlag) {
		mIsTrigStatePeople = isTrigStatePeople;
		mPower = power;
		mPirReportTime = pirReportTime;
		mAlarmTime = alarmTime;
		mIsOnline = isOnline;
		mCurVer = curVer;
		mLastVer = lastVer;
		mMac = mac;
		mUpFlag = upFlag;
	}

	public int getAlarmTime() {
		return mAlarmTime;
	}

	public int getCurVer() {
		return mCurVer;
	}

	public boolean getIsOnline() {
		return mIsOnline;
	}

	public boolean getIsTrigStatePeople() {
		return mIsTrigStatePeople;
	}

	public int getLastVer() {
		return mLastVer;
	}

	public String getMac() {
		return mMac;
	}

	public int getPirReportTime() {
		return mPirReportTime;
	}

	public int getPower() {
		return mPower;
	}

	public int getUpFlag() {
		return mUpFlag;
	}

	@Override
	public String toString() {
		return "PirStateInfo{" + "mIsTrigStatePeople=" + mIsTrigStatePeople + "," + "mPower=" + mPower + ","
				+ "mPirReportTime=" + mPirReportTime + "," + "mAlarmTime=" + mAlarmTime + "," + "mIsOnline="
				+ mIsOnline + "," + "mCurVer=" + mCurVer + "," + "mLastVer=" + mLastVer + "," + "mMac=" + mMac + ","
				+ "mUpFlag=" + mUpFlag + "}";
	}
}
