/*
 * Ties a PlugTimerAction to a PlugTimerActionStateAck and a timer id byte. All three are stored as
 * passed and returned unchanged by the getters, and toString prints the two object values through
 * their own toString.
 */
package com.gl;

public final class PlugTimerActionAckInfo {
	public PlugTimerAction mAction;
	public PlugTimerActionStateAck mStateAck;
	public byte mTimerId;

	public PlugTimerActionAckInfo(PlugTimerAction action, PlugTimerActionStateAck stateAck, byte timerId) {
		mAction = action;
		mStateAck = stateAck;
		mTimerId = timerId;
	}

	public PlugTimerAction getAction() {
		return mAction;
	}

	public PlugTimerActionStateAck getStateAck() {
		return mStateAck;
	}

	public byte getTimerId() {
		return mTimerId;
	}

	@Override
	public String toString() {
		return "PlugTimerActionAckInfo{" + "mAction=" + mAction + "," + "mStateAck=" + mStateAck + "," + "mTimerId="
				+ mTimerId + "}";
	}
}
