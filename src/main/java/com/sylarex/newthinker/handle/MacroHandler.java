/*
 * Handles scene (macro) callbacks and reports each outcome through
 * HandleManager.sendStateBroadcast with a Bundle holding homeId. The set and detail replies also
 * store their MacroFullInfo in the single GlobalData.macroFullInfo slot. Whichever of these
 * replies arrives last is what receivers find there.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionFullType;
import com.gl.MacroFullInfo;
import com.gl.MacroHandleObserver;
import com.gl.StateType;

/**
 * 场景方面的回调接口
 */
public class MacroHandler extends MacroHandleObserver {

    private Context context;

    public MacroHandler(Context context) {
        this.context = context;
    }

    @Override
    public void macroSetResp(StateType state, String homeId, ActionFullType type, MacroFullInfo macroFullInfo) {
        GlobalData.macroFullInfo = macroFullInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        // The action type travels as its ordinal, so receivers decode it by ActionFullType's value
        // order.
        bundle.putInt("action", type.ordinal());
        HandleManager.sendStateBroadcast(context, state, "macroSet", null, bundle);
    }

    @Override
    public void fromDeviceSetDefaultMacroListResp(StateType state, String homeId) {
    }

    @Override
    public void macroGetResp(StateType state, String homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "macroGet", null, bundle);
    }

    @Override
    public void fromDeviceMacroMultiDelete(StateType state, String homeId) {
        Log.e("MacroMultiDelete", "fromDeviceMacroMultiDelete: " + state.name());
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "macroMultiDelete", null, bundle);
    }

    @Override
    public void macroExecuteResp(StateType state, String homeId, int macroId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "macroExecute", null, bundle);
    }

    @Override
    public void macroOrderResp(StateType state, String homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "macroOrder", null, bundle);
    }

    @Override
    public void macroDetailResp(StateType state, String homeId, MacroFullInfo macroInfo) {
        // This replaces whatever macroSetResp last stored in the same field.
        GlobalData.macroFullInfo = macroInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "macroDetail", null, bundle);
    }
}
