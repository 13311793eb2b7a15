package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native SDK's CenterHandle, the part for a host's multi-control groups (switch
 * roads that switch together), kept in the stand-in {@link HomeCloud}; the device handle switches
 * a group's other roads with one of them. Its location request belongs to a part not joined yet.
 */
public class StandInCenterHandle extends NotJoined.CenterHandle {
    private final StandInApi api;

    StandInCenterHandle(StandInApi api) {
        this.api = api;
    }

    private static List<LightMultCtrlInfo> groups(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().home(homeId);
        if (!home.multiControls.containsKey(deviceId)) {
            home.multiControls.put(deviceId, new ArrayList<>());
        }
        return home.multiControls.get(deviceId);
    }

    @Override
    public byte deviceLightMultCtrlGetReq(final String homeId, final int deviceId) {
        final StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        final ArrayList<LightMultCtrlInfo> list = state == StateType.OK ? new ArrayList<>(groups(homeId, deviceId)) : new ArrayList<>();
        api.answer(() -> observer.deviceLightMultCtrlGetResp(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Adds a group of two or more roads (it gets the next id), or deletes one by its id. */
    @Override
    public byte deviceLightMultCtrlSetReq(final String homeId, final int deviceId, final ActionFullType action, final LightMultCtrlInfo info) {
        StateType state = info == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            List<LightMultCtrlInfo> groups = groups(homeId, deviceId);
            if (action == ActionFullType.INSERT && info.mLightCtrls != null && !info.mLightCtrls.isEmpty()) {
                int id = 1;
                for (LightMultCtrlInfo group : groups) {
                    id = Math.max(id, group.mId + 1);
                }
                groups.add(new LightMultCtrlInfo(id, info.mName, new ArrayList<>(info.mLightCtrls)));
            } else if (action != ActionFullType.DELETE || !groups.removeIf(group -> group.mId == info.mId)) {
                state = StateType.FAILED;
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.deviceLightMultCtrlSetResp(answer, homeId, deviceId, action, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
