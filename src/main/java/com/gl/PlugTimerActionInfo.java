/*
 * Pairs a PlugTimerAction with a PlugTimerInfo. Both are kept by reference, so later edits to the
 * PlugTimerInfo's public fields show through getTimerInfo.
 */
package com.gl;

public final class PlugTimerActionInfo {
	public PlugTimerAction mAction;
	public PlugTimerInfo mTimerInfo;

	public PlugTimerActionInfo(PlugTimerAction action, PlugTimerInfo timerInfo) {
		mAction = action;
		mTimerInfo = timerInfo;
	}

	public PlugTimerAction getAction() {
		return mAction;
	}

	public PlugTimerInfo getTimerInfo() {
		return mTimerInfo;
	}

	@Override
	public String toString() {
		return "PlugTimerActionInfo{" + "mAction=" + mAction + "," + "mTimerInfo=" + mTimerInfo + "}";
	}
}
