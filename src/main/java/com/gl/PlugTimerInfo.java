/*
 * Holds one timer entry for a plug: id, order, an on/off byte, a PlugCtrlState holding the outlet
 * flags, week and delay settings, a name and two int times. The constructor stores every argument
 * unchanged, including the PlugCtrlState reference, so this timer and any other holder of that
 * object share it. toString nests that object's own toString output.
 */
package com.gl;

/**
 * 插座定时实例
 */
public final class PlugTimerInfo {
	public byte mTimerId;
	public byte mTimerOrder;
	public byte mTimerOnoff;
	public PlugCtrlState mTimerState;
	public byte mTimerWeek;
	/**
	 * Delay settings are split between this byte flag and the int mTimerDelayTime; nothing here
	 * ensures the delay time is zero when the flag is off.
	 */
	public byte mTimerDelayOnoff;
	public String mTimerName;
	public int mTimerTime;
	public int mTimerDelayTime;

	public PlugTimerInfo(byte timerId, byte timerOrder, byte timerOnoff, PlugCtrlState timerState, byte timerWeek,
			byte timerDelayOnoff, String timerName, int timerTime, int timerDelayTime) {
		mTimerId = timerId;
		mTimerOrder = timerOrder;
		mTimerOnoff = timerOnoff;
		mTimerState = timerState;
		mTimerWeek = timerWeek;
		mTimerDelayOnoff = timerDelayOnoff;
		mTimerName = timerName;
		mTimerTime = timerTime;
		mTimerDelayTime = timerDelayTime;
	}

	public byte getTimerDelayOnoff() {
		return mTimerDelayOnoff;
	}

	public int getTimerDelayTime() {
		return mTimerDelayTime;
	}

	public byte getTimerId() {
		return mTimerId;
	}

	public String getTimerName() {
		return mTimerName;
	}

	public byte getTimerOnoff() {
		return mTimerOnoff;
	}

	public byte getTimerOrder() {
		return mTimerOrder;
	}

	public PlugCtrlState getTimerState() {
		return mTimerState;
	}

	public int getTimerTime() {
		return mTimerTime;
	}

	public byte getTimerWeek() {
		return mTimerWeek;
	}

	@Override
	public String toString() {
		return "PlugTimerInfo{" + "mTimerId=" + mTimerId + "," + "mTimerOrder=" + mTimerOrder + "," + "mTimerOnoff="
				+ mTimerOnoff + "," + "mTimerState=" + mTimerState + "," + "mTimerWeek=" + mTimerWeek + ","
				+ "mTimerDelayOnoff=" + mTimerDelayOnoff + "," + "mTimerName=" + mTimerName + "," + "mTimerTime="
				+ mTimerTime + "," + "mTimerDelayTime=" + mTimerDelayTime + "}";
	}
}
