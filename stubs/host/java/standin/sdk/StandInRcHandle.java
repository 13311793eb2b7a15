package standin.sdk;

import com.gl.*;

/**
 * Stand-in for the native SDK's RcHandle, the part that tells whether a device reached through
 * the home's host answers (getRcState), from the stand-in {@link HomeCloud}; an air conditioner's
 * state is its idle default. Its other requests belong to parts not joined yet.
 */
public class StandInRcHandle extends NotJoined.RcHandle {
    @Override
    public RcStateInfo getRcState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        DeviceInfo center = home == null ? null : home.center();
        return new RcStateInfo(center == null ? 0 : center.mDeviceId,
                device != null && home.online(device) ? DevConnectState.REMOTE : DevConnectState.OFFLINE,
                device == null ? 0 : device.mSubId, 0, CarrierType.values()[0], 0, 0, 26, 0, 0, "");
    }
}
