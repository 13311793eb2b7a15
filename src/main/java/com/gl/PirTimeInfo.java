/*
 * Carries one time entry in five public, writable fields set by the constructor and read back
 * through plain getters; toString lists them in declaration order.
 */
package com.gl;

/**
 * 人体监测时间实例
 */
public final class PirTimeInfo {
	public int mTimeId;
	public int mTimeStart;
	public int mTimeEnd;
	public int mWeek;
	public boolean mRunFlag;

	/**
	 * No check ties timeStart to timeEnd, so an entry whose start is after its end is stored as
	 * given.
	 */
	public PirTimeInfo(int timeId, int timeStart, int timeEnd, int week, boolean runFlag) {
		mTimeId = timeId;
		mTimeStart = timeStart;
		mTimeEnd = timeEnd;
		mWeek = week;
		mRunFlag = runFlag;
	}

	public boolean getRunFlag() {
		return mRunFlag;
	}

	public int getTimeEnd() {
		return mTimeEnd;
	}

	public int getTimeId() {
		return mTimeId;
	}

	public int getTimeStart() {
		return mTimeStart;
	}

	public int getWeek() {
		return mWeek;
	}

	@Override
	public String toString() {
		return "PirTimeInfo{" + "mTimeId=" + mTimeId + "," + "mTimeStart=" + mTimeStart + "," + "mTimeEnd=" + mTimeEnd
				+ "," + "mWeek=" + mWeek + "," + "mRunFlag=" + mRunFlag + "}";
	}
}
