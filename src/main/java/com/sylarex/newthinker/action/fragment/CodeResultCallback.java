package com.sylarex.newthinker.action.fragment;

/**
 * Receives the IR code (hex text) computed for a remote key, e.g. by LibRcCodeUtil.getAirIrData.
 */
public interface CodeResultCallback {
    void onResult(String result);
}
