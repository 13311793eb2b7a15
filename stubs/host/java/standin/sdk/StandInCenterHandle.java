package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native SDK's CenterHandle, the part for a host's multi-control groups (switch
 * roads that switch together), kept in the stand-in {@link HomeCloud}; the device handle switches
 * a group's other roads with one of them, and for the location base: the home's tags and its
 * auto alarm.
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

    /**
     * The location base answers with the auto alarm and where each tag is (every tag it sees is at
     * home); the admin switches the auto alarm. A home without a location base answers
     * LOCATION_ERROR.
     */
    @Override
    public byte toDeviceLocationState(final String homeId, final LocationStateAction action) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo base = null;
        for (DeviceInfo device : home == null ? new ArrayList<DeviceInfo>() : home.devices) {
            if (device.mMainType == DeviceMainType.SYLAREX && device.mSubType == GlDevType.LOCATION_HOST.ordinal()) {
                base = device;
            }
        }
        StateType state = home == null ? StateType.FAILED : base == null ? StateType.LOCATION_ERROR : StateType.OK;
        if (state == StateType.OK && action != LocationStateAction.CHECK) {
            if (!home.isAdmin(StandInHomeHandle.me())) {
                state = StateType.FAILED;
            } else if (action == LocationStateAction.SET_ALARM_ON) {
                home.autoAlarm = true;
            } else {
                home.autoAlarm = false;
            }
        }
        final ArrayList<LocationPartState> parts = new ArrayList<>();
        if (state == StateType.OK) {
            for (DeviceInfo tag : StandInHomeHandle.tags(home)) {
                parts.add(new LocationPartState(homeId, tag.mMd5, true, (int) (System.currentTimeMillis() / 1000),
                        new ArrayList<>(java.util.Collections.singletonList(base.mMd5))));
            }
        }
        final StateType answer = state;
        final boolean on = home != null && home.autoAlarm;
        api.answer(() -> observer.fromDeviceLocationState(answer, homeId, action, on, parts));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
