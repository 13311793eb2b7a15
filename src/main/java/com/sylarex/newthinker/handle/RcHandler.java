/*
 * Turns the remote-control replies into local broadcasts. Each of the four callbacks puts homeId
 * and deviceId into an Intent and passes it, with a base action name and the reply state, to
 * HandleManager.sendStateBroadcast. All of them use the context given to the constructor.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gl.RcHandleObserver;
import com.gl.StateType;

/**
 * 遥控回调接口. The key list itself is not carried: receivers of "thinkerKeyGetOk" read it with
 * ThinkerHandle.getKeyList.
 */
public class RcHandler extends RcHandleObserver {

    /**
     * The context held for the object's lifetime and passed to every broadcast.
     */
    private Context context;

    public RcHandler(Context context) {
        this.context = context;
    }

    @Override
    public void thinkerKeyGetResp(StateType state, String homeId, int deviceId) {
        // The Intent only carries extras. The action name and the state go to sendStateBroadcast
        // as separate arguments.
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "thinkerKeyGet", intent, null);
    }

    @Override
    public void thinkerCtrlRcResp(StateType state, String homeId, int deviceId) {
        // The control and channel-list replies are logged at error level on every outcome,
        // including OK.
        Log.e("RcHandler", "thinkerCtrlRcResp: " + state.name() + " deviceId = " + deviceId);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "thinkerCtrlRc", intent, null);
    }

    @Override
    public void setChannelListResp(StateType state, String homeId, int deviceId) {
        Log.e("RcHandler", "setChannelListResp: " + state.name() + " deviceId = " + deviceId);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "setChannelList", intent, null);
    }

    @Override
    public void thinkerKeySetResp(StateType state, String homeId, int deviceId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "thinkerKeySet", intent, null);
    }
}
