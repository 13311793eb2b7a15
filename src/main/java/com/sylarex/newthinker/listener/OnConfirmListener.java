/*
 * Callback pair for a confirm-or-cancel choice.
 */
package com.sylarex.newthinker.listener;

public interface OnConfirmListener { 
	void onConfirm();

	void onCancel();
}
