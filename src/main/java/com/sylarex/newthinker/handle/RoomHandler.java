/*
 * Passes room and room-device replies on as state broadcasts through
 * HandleManager.sendStateBroadcast. Each one carries homeId, plus whichever of action, roomId,
 * deviceId and camUid the callback has. roomSetResp sends a second, plain local broadcast after
 * the state broadcast, and only on OK. actionName turns the SDK action into the lowercase word
 * that receivers compare against.
 */
package com.sylarex.newthinker.handle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.RoomHandleObserver;
import com.gl.RoomInfo;
import com.gl.StateType;

/**
 * 房间回调接口. Every reply goes out as a state broadcast ("roomSet" + state and so on). A room
 * saved or deleted with OK also sends "roomChange" or "roomListChange", the actions the room
 * screens reload on, so they reload once more after the answer.
 */
public class RoomHandler extends RoomHandleObserver {

    /**
     * The context handed to every broadcast; it is kept for the whole life of the observer.
     */
    private Context context;

    public RoomHandler(Context context) {
        this.context = context;
    }

    @Override
    public void roomSetResp(StateType state, String homeId, ActionFullType action, RoomInfo room) {
        Log.e("RoomHandler", "roomSetResp: " + state.name() + " action = " + action);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // For GET or a null action, actionName gives null, so the "action" extra is stored as a
        // null string.
        intent.putExtra("action", actionName(action));
        // room may be null. In that case roomId is left out, and receivers that read it get their
        // own default value.
        if (room != null) {
            intent.putExtra("roomId", room.mRoomId);
        }
        HandleManager.sendStateBroadcast(context, state, "roomSet", intent, null);
        // A failed reply sends no change broadcast, so the room screens do not reload. Any action
        // other than UPDATE, including GET or null, selects "roomListChange".
        if (state == StateType.OK) {
            // An update changes one room; an insert or a delete changes the list.
            Intent changed = new Intent(action == ActionFullType.UPDATE ? "roomChange" : "roomListChange");
            changed.putExtra("homeId", homeId);
            // This is sent directly, not through sendStateBroadcast, so its action name is exactly
            // "roomChange" or "roomListChange" with nothing added for the state.
            LocalBroadcastManager.getInstance(context).sendBroadcast(changed);
        }
    }

    @Override
    public void roomDeviceSetResp(StateType state, String homeId, ActionFullType action, DeviceInfo device) {
        Log.e("RoomHandler", "roomDeviceSetResp: " + state.name() + " action = " + action);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("action", actionName(action));
        // With a null device, neither deviceId nor camUid is put into the Intent.
        if (device != null) {
            intent.putExtra("deviceId", device.mDeviceId);
            intent.putExtra("camUid", device.mCamUid);
        }
        HandleManager.sendStateBroadcast(context, state, "roomDeviceSet", intent, null);
    }

    @Override
    public void roomDeviceQuickSetResp(StateType state, String homeId, int deviceId, ActionFullType action) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("action", actionName(action));
        HandleManager.sendStateBroadcast(context, state, "roomDeviceQuickSet", intent, null);
    }

    @Override
    public void roomOrderResp(StateType state, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "roomOrder", intent, null);
    }

    @Override
    public void roomDeviceOrderResp(StateType state, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        HandleManager.sendStateBroadcast(context, state, "roomDeviceOrder", intent, null);
    }

    @Override
    public void roomDeviceKeyOrderResp(StateType state, String homeId, int deviceId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "roomDeviceKeyOrder", intent, null);
    }

    /**
     * The action as the lowercase word HomeHandler uses for "homeSet"; GET (or null) gives null.
     */
    private String actionName(ActionFullType action) {
        // This check is needed because a Java switch on a null enum throws NullPointerException.
        if (action == null) {
            return null;
        }
        switch (action) {
            case INSERT:
                return "insert";
            case DELETE:
                return "delete";
            case UPDATE:
                return "update";
            // GET, and any constant not listed above, maps to null.
            default:
                return null;
        }
    }
}
