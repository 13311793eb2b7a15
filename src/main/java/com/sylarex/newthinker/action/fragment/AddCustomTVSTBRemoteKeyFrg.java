package com.sylarex.newthinker.action.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

/**
 * Key picker for a custom remote of a known kind (TV, set-top box, fan, curtain...): the keys
 * learned on the device are listed like AddCustomRemoteFrg; a study answer (a key learned
 * meanwhile) refreshes the list.
 */
@SuppressLint("ValidFragment")
public class AddCustomTVSTBRemoteKeyFrg extends AddCustomRemoteFrg {

    public AddCustomTVSTBRemoteKeyFrg(byte fromType, boolean isEdit, int editPosition) {
        setTarget(fromType, isEdit, editPosition);
    }

    public AddCustomTVSTBRemoteKeyFrg() {
    }

    public void onStudyResponse(Intent intent) {
        refreshKeyList();
    }
}
