/*
 * Pairs a success flag and a PlugDelayAction with a list of PlugDelayInfo entries. The constructor
 * keeps the given ArrayList itself, so getPlugAllState returns that same list, and a change made
 * through either reference is seen by both.
 */
package com.gl;

import java.util.ArrayList;

public final class PlugDelayActAckInfo {
	public boolean mIsSuccess;
	public PlugDelayAction mPlugAction;
	public ArrayList<PlugDelayInfo> mPlugAllState;

	public PlugDelayActAckInfo(boolean isSuccess, PlugDelayAction plugAction, ArrayList<PlugDelayInfo> plugAllState) {
		mIsSuccess = isSuccess;
		mPlugAction = plugAction;
		mPlugAllState = plugAllState;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public PlugDelayAction getPlugAction() {
		return mPlugAction;
	}

	public ArrayList<PlugDelayInfo> getPlugAllState() {
		return mPlugAllState;
	}

	@Override
	public String toString() {
		return "PlugDelayActAckInfo{" + "mIsSuccess=" + mIsSuccess + "," + "mPlugAction=" + mPlugAction + ","
				+ "mPlugAllState=" + mPlugAllState + "}";
	}
}
