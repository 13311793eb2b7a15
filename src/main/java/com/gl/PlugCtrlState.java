/*
 * Holds eight flags in two groups of four, the ctrl group and the state group, each numbered one
 * to four in the same order; the getters return them unchanged. PlugTimerInfo keeps a reference to
 * an instance of this class as its timer state, so writing these public fields also changes what
 * that timer reports.
 */
package com.gl;

/**
 * 插座控制状态(也可作为插座当前状态实例) (用于控制插座和获取当前插座电源状态)
 */
public final class PlugCtrlState {
	public boolean mPlugCtrlOne;
	public boolean mPlugCtrlTwo;
	public boolean mPlugCtrlThree;
	public boolean mPlugCtrlFour;
	public boolean mPlugOneState;
	public boolean mPlugTwoState;
	public boolean mPlugThreeState;
	public boolean mPlugFourState;

	/**
	 * Argument order matters: the four ctrl flags come first, then the four state flags, and
	 * swapping the groups still compiles because all eight are boolean.
	 */
	public PlugCtrlState(boolean plugCtrlOne, boolean plugCtrlTwo, boolean plugCtrlThree, boolean plugCtrlFour,
			boolean plugOneState, boolean plugTwoState, boolean plugThreeState, boolean plugFourState) {
		mPlugCtrlOne = plugCtrlOne;
		mPlugCtrlTwo = plugCtrlTwo;
		mPlugCtrlThree = plugCtrlThree;
		mPlugCtrlFour = plugCtrlFour;
		mPlugOneState = plugOneState;
		mPlugTwoState = plugTwoState;
		mPlugThreeState = plugThreeState;
		mPlugFourState = plugFourState;
	}

	public boolean getPlugCtrlFour() {
		return mPlugCtrlFour;
	}

	public boolean getPlugCtrlOne() {
		return mPlugCtrlOne;
	}

	public boolean getPlugCtrlThree() {
		return mPlugCtrlThree;
	}

	public boolean getPlugCtrlTwo() {
		return mPlugCtrlTwo;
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

	@Override
	public String toString() {
		return "PlugCtrlState{" + "mPlugCtrlOne=" + mPlugCtrlOne + "," + "mPlugCtrlTwo=" + mPlugCtrlTwo + ","
				+ "mPlugCtrlThree=" + mPlugCtrlThree + "," + "mPlugCtrlFour=" + mPlugCtrlFour + ","
				+ "mPlugOneState=" + mPlugOneState + "," + "mPlugTwoState=" + mPlugTwoState + ","
				+ "mPlugThreeState=" + mPlugThreeState + "," + "mPlugFourState=" + mPlugFourState + "}";
	}
}
