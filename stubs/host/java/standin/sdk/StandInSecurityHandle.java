package standin.sdk;

import android.os.Handler;
import android.os.Looper;

import com.gl.*;

/**
 * Stand-in for the native SDK's SecurityHandle: each home's security mode, kept in the stand-in
 * {@link HomeCloud}. The mode lives on the home's control center: without one the request fails;
 * when the center does not answer, the library gives up after {@link #CENTER_TIMEOUT_MS} and
 * answers TIMEOUT_ERROR with the mode unchanged. A change is written to the home's records.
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
    public byte securityModeInfoGetReq(String homeId, SecurityModeType mode) {
        throw NotJoined.notJoined("SecurityHandle.securityModeInfoGetReq");
    }

    @Override
    public byte securityModeInfoSetReq(String homeId, SecurityModeInfo modeInfo) {
        throw NotJoined.notJoined("SecurityHandle.securityModeInfoSetReq");
    }
}
