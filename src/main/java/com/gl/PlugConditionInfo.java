package com.gl;

/**
 * Pairs two flags with a SwitchCtrlInfo reference. The constructor stores that reference itself,
 * so later changes to that object show through getSwitchCtrlInfo and toString. toString embeds
 * that object's own toString, or prints null if none was given.
 */
public final class PlugConditionInfo {
	public boolean mIsPowerMode;
	public boolean mIsPowerStart;
	public SwitchCtrlInfo mSwitchCtrlInfo;

	public PlugConditionInfo(boolean isPowerMode, boolean isPowerStart, SwitchCtrlInfo switchCtrlInfo) {
		mIsPowerMode = isPowerMode;
		mIsPowerStart = isPowerStart;
		mSwitchCtrlInfo = switchCtrlInfo;
	}

	public boolean getIsPowerMode() {
		return mIsPowerMode;
	}

	public boolean getIsPowerStart() {
		return mIsPowerStart;
	}

	public SwitchCtrlInfo getSwitchCtrlInfo() {
		return mSwitchCtrlInfo;
	}

	@Override
	public String toString() {
		return "PlugConditionInfo{" + "mIsPowerMode=" + mIsPowerMode + "," + "mIsPowerStart=" + mIsPowerStart + ","
				+ "mSwitchCtrlInfo=" + mSwitchCtrlInfo + "}";
	}
}
