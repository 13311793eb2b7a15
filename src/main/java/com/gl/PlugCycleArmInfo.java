/*
 * Stores one cycle entry for a switch: on and off timers, a final state, a week value, start and
 * end times and a name. The constructor copies each argument as is, and the getters return them
 * unchanged.
 */
package com.gl;

/**
 * 插座周期布防参数结构体
 */
public final class PlugCycleArmInfo {
	public byte mSwitchId;
	public byte mOnOff;
	/**
	 * The on and off timers are signed shorts, so they reach at most 32767, while the start and
	 * end times are ints; no check relates start to end or the timers to each other.
	 */
	public short mOnTimer;
	public short mOffTimer;
	public byte mFinalState;
	public byte mWeek;
	public int mStartTime;
	public int mEndTime;
	public String mName;

	public PlugCycleArmInfo(byte switchId, byte onOff, short onTimer, short offTimer, byte finalState, byte week,
			int startTime, int endTime, String name) {
		mSwitchId = switchId;
		mOnOff = onOff;
		mOnTimer = onTimer;
		mOffTimer = offTimer;
		mFinalState = finalState;
		mWeek = week;
		mStartTime = startTime;
		mEndTime = endTime;
		mName = name;
	}

	public int getEndTime() {
		return mEndTime;
	}

	public byte getFinalState() {
		return mFinalState;
	}

	public String getName() {
		return mName;
	}

	public short getOffTimer() {
		return mOffTimer;
	}

	public byte getOnOff() {
		return mOnOff;
	}

	public short getOnTimer() {
		return mOnTimer;
	}

	public int getStartTime() {
		return mStartTime;
	}

	public byte getSwitchId() {
		return mSwitchId;
	}

	public byte getWeek() {
		return mWeek;
	}

	@Override
	public String toString() {
		return "PlugCycleArmInfo{" + "mSwitchId=" + mSwitchId + "," + "mOnOff=" + mOnOff + "," + "mOnTimer=" + mOnTimer
				+ "," + "mOffTimer=" + mOffTimer + "," + "mFinalState=" + mFinalState + "," + "mWeek=" + mWeek + ","
				+ "mStartTime=" + mStartTime + "," + "mEndTime=" + mEndTime + "," + "mName=" + mName + "}";
	}
}
