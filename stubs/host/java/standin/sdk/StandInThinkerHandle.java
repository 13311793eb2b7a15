package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's ThinkerHandle, the part that renames a home's device
 * (thinkerSubSetReqSub UPDATE, the home's admin only), kept in the stand-in {@link HomeCloud} and
 * answered through the slave observer as the library does. Its other requests belong to parts
 * not joined yet.
 */
public class StandInThinkerHandle extends NotJoined.ThinkerHandle {
    private final StandInApi api;

    StandInThinkerHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public byte thinkerSubSetReqSub(final String homeId, final int deviceId, final ActionFullType action, SubDevInfo sub) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        String name = sub == null || sub.mName == null ? "" : sub.mName.trim();
        StateType state = StateType.FAILED;
        if (action == ActionFullType.UPDATE && device != null && home.isAdmin(StandInHomeHandle.me()) && !name.isEmpty()) {
            device.mName = name;
            state = StateType.OK;
        }
        final StateType answer = state;
        final int subId = sub == null ? 0 : sub.mSubId;
        api.answer(() -> ((NotJoined.SlaveHandle) api.observerSlaveHandle()).observer
                .thinkerSubSetResp(answer, homeId, deviceId, action, subId));
        if (answer == StateType.OK) {
            // the library then downloads the home's changed devices
            api.answer(() -> ((StandInHomeHandle) api.observerHomeHandle()).observer().homeDeviceDownloadResp(StateType.OK, homeId));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
