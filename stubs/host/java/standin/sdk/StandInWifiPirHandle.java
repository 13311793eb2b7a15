package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native SDK's WifiPirHandle, the part for Wi-Fi motion sensors kept on the
 * stand-in cloud ({@link HomeCloud#wifiPirs}, by the sensor's id and area): its state, sensitivity,
 * time zone, upgrade flag, watch times and history. A sensor the cloud does not know is answered
 * FAILED. No screen of the app asks for these yet; the app's observer relays every answer as a
 * broadcast.
 */
public class StandInWifiPirHandle extends NotJoined.WifiPirHandle {
    private final StandInApi api;

    StandInWifiPirHandle(StandInApi api) {
        this.api = api;
    }

    /** What a Wi-Fi motion sensor keeps. */
    public static final class Pir {
        public boolean people;
        public int battery = 100;
        public int sensitivity = 2;
        public int timezone = 8;
        public int upFlag;
        public final List<PirTimeInfo> times = new ArrayList<>();
        /** oldest first */
        public final List<PirHistoryInfo> history = new ArrayList<>();
    }

    private static Pir pir(String deviceId, int areaId) {
        return HomeCloud.get().wifiPirs.get(deviceId + "/" + areaId);
    }

    @Override
    public byte toServerPirStateGetReq(final String deviceId, final int areaId) {
        Pir pir = pir(deviceId, areaId);
        final StateType state = pir == null ? StateType.FAILED : StateType.OK;
        final PirStateInfo info = pir == null ? null : new PirStateInfo(pir.people, pir.battery, 0, 0, true, 1, 1, deviceId, pir.upFlag);
        api.answer(() -> observer.fromServerPirStateGetResp(state, deviceId, areaId, info));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Reads (GET) or sets the sensitivity, 1 to 3. */
    @Override
    public byte toServerPirSensitivityReq(final String deviceId, final int areaId, final ActionFullType action, int value) {
        Pir pir = pir(deviceId, areaId);
        boolean set = action != ActionFullType.GET;
        final StateType state = pir == null || set && (value < 1 || value > 3) ? StateType.FAILED : StateType.OK;
        if (state == StateType.OK && set) {
            pir.sensitivity = value;
        }
        final int answer = pir == null ? 0 : pir.sensitivity;
        api.answer(() -> observer.fromServerPirSensitivityResp(state, deviceId, areaId, action, answer));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Lists (GET), adds, changes or deletes the times the sensor watches. */
    @Override
    public byte toServerPirInfoActReq(final String deviceId, final int areaId, final ActionFullType action, PirTimeInfo time) {
        Pir pir = pir(deviceId, areaId);
        StateType state = pir == null || action != ActionFullType.GET && time == null ? StateType.FAILED : StateType.OK;
        if (state == StateType.OK && action != ActionFullType.GET) {
            int index = -1;
            int next = 1;
            for (int i = 0; i < pir.times.size(); i++) {
                next = Math.max(next, pir.times.get(i).mTimeId + 1);
                if (pir.times.get(i).mTimeId == time.mTimeId) {
                    index = i;
                }
            }
            if (action == ActionFullType.INSERT) {
                pir.times.add(new PirTimeInfo(next, time.mTimeStart, time.mTimeEnd, time.mWeek, time.mRunFlag));
            } else if (index >= 0 && action == ActionFullType.UPDATE) {
                pir.times.set(index, time);
            } else if (index >= 0) {
                pir.times.remove(index);
            } else {
                state = StateType.FAILED;
            }
        }
        final StateType answer = state;
        final ArrayList<PirTimeInfo> list = pir == null ? new ArrayList<>() : new ArrayList<>(pir.times);
        api.answer(() -> observer.fromServerPirInfoActResp(answer, deviceId, areaId, action, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerPirTimeZoneReq(final String deviceId, final int areaId, final ActionFullType action, int value) {
        Pir pir = pir(deviceId, areaId);
        final StateType state = pir == null ? StateType.FAILED : StateType.OK;
        if (pir != null && action != ActionFullType.GET) {
            pir.timezone = value;
        }
        final int answer = pir == null ? 0 : pir.timezone;
        api.answer(() -> observer.fromServerPirTimeZoneResp(state, deviceId, areaId, action, answer));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerPirUpflagSetReq(final String deviceId, final int areaId, int value) {
        Pir pir = pir(deviceId, areaId);
        final StateType state = pir == null ? StateType.FAILED : StateType.OK;
        if (pir != null) {
            pir.upFlag = value;
        }
        api.answer(() -> observer.fromServerPirUpflagSetResp(state, deviceId, areaId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerPirHistoryGetReq(final String deviceId, final int areaId) {
        Pir pir = pir(deviceId, areaId);
        final StateType state = pir == null ? StateType.FAILED : StateType.OK;
        final ArrayList<PirHistoryInfo> list = new ArrayList<>();
        for (int i = pir == null ? -1 : pir.history.size() - 1; i >= 0; i--) {
            list.add(pir.history.get(i));
        }
        api.answer(() -> observer.fromServerPirHistoryGetResp(state, deviceId, areaId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
