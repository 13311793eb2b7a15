package standin.sdk;

import android.os.Handler;
import android.os.Looper;

import com.gl.*;

/**
 * Stand-in for the native SDK's SecurityHandle: each home's security mode, kept in the stand-in
 * {@link HomeCloud}. The mode lives on the home's control center: without one the request fails;
 * when the center does not answer, the library gives up after {@link #CENTER_TIMEOUT_MS} and
 * answers TIMEOUT_ERROR with the mode unchanged. A change is written to the home's records. Each
 * mode keeps the sensors it arms and the actions it runs; a sensor that the current mode arms
 * raises the alarm when it reports.
 */
public class StandInSecurityHandle extends SecurityHandle {
    /** how long the library waits for an offline control center */
    static final long CENTER_TIMEOUT_MS = 15000;
    private final StandInApi api;
    private SecurityHandleObserver observer;

    StandInSecurityHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(SecurityHandleObserver observer) {
        this.observer = observer;
    }

    @Override
    public byte securityModeGetReq(final String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        final boolean ok = home != null && home.center() != null;
        final SecurityModeType mode = ok ? home.securityMode : SecurityModeType.NONE;
        api.answer(() -> observer.securityModeGetResp(ok ? StateType.OK : StateType.FAILED, homeId, mode));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte securityModeSetReq(final String homeId, SecurityModeType mode) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo center = home == null ? null : home.center();
        if (center == null || mode == null || mode == SecurityModeType.NONE) {
            final SecurityModeType current = home == null ? SecurityModeType.NONE : home.securityMode;
            api.answer(() -> observer.securityModeSetResp(StateType.FAILED, homeId, current));
        } else if (!home.online(center)) {
            final SecurityModeType current = home.securityMode;
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> api.answer(() -> observer.securityModeSetResp(StateType.TIMEOUT_ERROR, homeId, current)),
                    CENTER_TIMEOUT_MS);
        } else {
            home.securityMode = mode;
            home.record(StandInHomeHandle.me() + " set the security mode to " + mode.name().toLowerCase());
            api.answer(() -> observer.securityModeSetResp(StateType.OK, homeId, mode));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte securityModeInfoGetReq(final String homeId, final SecurityModeType mode) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        final StateType state = home == null || home.center() == null || mode == null ? StateType.FAILED : StateType.OK;
        final SecurityModeInfo info = state == StateType.OK ? copy(home.modes.get(mode), mode) : null;
        api.answer(() -> observer.securityModeInfoGetResp(state, homeId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The admin sets what a mode arms and runs. */
    @Override
    public byte securityModeInfoSetReq(final String homeId, SecurityModeInfo modeInfo) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        final StateType state = home == null || home.center() == null || modeInfo == null || modeInfo.mType == null
                || !home.isAdmin(StandInHomeHandle.me()) ? StateType.FAILED : StateType.OK;
        if (state == StateType.OK) {
            home.modes.put(modeInfo.mType, copy(modeInfo, modeInfo.mType));
        }
        final SecurityModeType mode = modeInfo == null ? null : modeInfo.mType;
        api.answer(() -> observer.securityModeInfoSetResp(state, homeId, mode));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    private static SecurityModeInfo copy(SecurityModeInfo info, SecurityModeType mode) {
        if (info == null) {
            return new SecurityModeInfo(mode, new java.util.ArrayList<>(), new java.util.ArrayList<>(), true, true, true, false);
        }
        return new SecurityModeInfo(mode, new java.util.ArrayList<>(info.mDevices == null ? new java.util.ArrayList<>() : info.mDevices),
                new java.util.ArrayList<>(info.mActions == null ? new java.util.ArrayList<>() : info.mActions),
                info.mPushOn, info.mSmsOn, info.mCallOn, info.mSirenOn);
    }

    /** A sensor that reports while the current mode arms it raises the alarm on the home's host. */
    static boolean armed(HomeCloud.Home home, DeviceInfo sensor) {
        SecurityModeInfo info = home.modes.get(home.securityMode);
        for (SecurityDevInfo dev : info == null ? new java.util.ArrayList<SecurityDevInfo>() : info.mDevices) {
            if (dev.mMd5.equals(sensor.mMd5) && dev.mSubId == sensor.mSubId) {
                return true;
            }
        }
        return false;
    }
}
