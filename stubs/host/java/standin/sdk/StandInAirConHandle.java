package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's AirConHandle, the part for the air conditioners, floor heating
 * and fresh-air units behind a central AC manager, kept in the stand-in {@link HomeCloud}: each
 * command goes to the units listed and is refused outside the units' ranges (AC 16 to 30 degrees,
 * heating 5 to 35); the answer names the manager, and each unit reports its new state. The
 * manager's own state follows the units it commands (the heating and fresh-air page reads it).
 */
public class StandInAirConHandle extends NotJoined.AirConHandle {
    private final StandInApi api;

    StandInAirConHandle(StandInApi api) {
        this.api = api;
    }

    private static AirConState state(HomeCloud.Home home, int deviceId) {
        if (!home.airCons.containsKey(deviceId)) {
            home.airCons.put(deviceId, new AirConState(DevConnectState.REMOTE, false, AirConModeType.COOLING, AirConSpeedType.LOW,
                    (byte) 26, home.temperatureTen / 10, 20, 20, false, FreshModeType.AUTO, AirConSpeedType.LOW, 35, 0));
        }
        return home.airCons.get(deviceId);
    }

    @Override
    public AirConState getState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        if (device == null) {
            return new AirConState(DevConnectState.OFFLINE, false, AirConModeType.COOLING, AirConSpeedType.LOW,
                    (byte) 26, 0, 20, 20, false, FreshModeType.AUTO, AirConSpeedType.LOW, 0, 0);
        }
        AirConState state = state(home, deviceId);
        state.mOnline = home.online(device) ? DevConnectState.REMOTE : DevConnectState.OFFLINE;
        return state;
    }

    private interface Change {
        void apply(AirConState state);
    }

    /** 0 air conditioner, 1 heating, 2 fresh air: which answer the manager gives. */
    private byte control(final String homeId, final int managerId, ArrayList<DeviceInfo> units, boolean valid, final int kind, Change change) {
        StateType result = valid && units != null && !units.isEmpty() ? StandInDeviceHandle.reach(homeId, managerId) : StateType.FAILED;
        final ArrayList<Integer> changed = new ArrayList<>();
        if (result == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            for (DeviceInfo unit : units) {
                DeviceInfo kept = home.device(unit.mDeviceId);
                if (kept != null && kept.mMainType == DeviceMainType.AIR_CON && home.online(kept)) {
                    change.apply(state(home, kept.mDeviceId));
                    changed.add(kept.mDeviceId);
                }
            }
            if (!changed.isEmpty()) {
                change.apply(state(home, managerId));
            }
        }
        final StateType answer = result;
        api.answer(() -> {
            if (kind == 0) {
                observer.airConCtrlResp(answer, homeId, managerId);
            } else if (kind == 1) {
                observer.heatingCtrlResp(answer, homeId, managerId);
            } else {
                observer.freshCtrlResp(answer, homeId, managerId);
            }
        });
        for (final int unit : changed) {
            api.answer(() -> ((StandInDeviceHandle) api.observerDeviceHandle()).observer().deviceStateChangeResp(StateType.OK, homeId, unit));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte airConPower(String homeId, int deviceId, ArrayList<DeviceInfo> units, boolean on) {
        return control(homeId, deviceId, units, true, 0, s -> s.mPower = on);
    }

    @Override
    public byte airConMode(String homeId, int deviceId, ArrayList<DeviceInfo> units, AirConModeType mode) {
        return control(homeId, deviceId, units, mode != null, 0, s -> s.mAirConMode = mode);
    }

    @Override
    public byte airConSpeed(String homeId, int deviceId, ArrayList<DeviceInfo> units, AirConSpeedType speed) {
        return control(homeId, deviceId, units, speed != null, 0, s -> s.mAirConSpeed = speed);
    }

    @Override
    public byte airConTemperature(String homeId, int deviceId, ArrayList<DeviceInfo> units, int temperature) {
        return control(homeId, deviceId, units, temperature >= 16 && temperature <= 30, 0, s -> s.mAirConTemperature = (byte) temperature);
    }

    @Override
    public byte heatingPower(String homeId, int deviceId, ArrayList<DeviceInfo> units, boolean on) {
        return control(homeId, deviceId, units, true, 1, s -> s.mPower = on);
    }

    @Override
    public byte heatingTemperature(String homeId, int deviceId, ArrayList<DeviceInfo> units, int temperature) {
        return control(homeId, deviceId, units, temperature >= 5 && temperature <= 35, 1, s -> s.mHeatingTemperature = temperature);
    }

    @Override
    public byte heatingFrostProtection(String homeId, int deviceId, ArrayList<DeviceInfo> units, boolean on) {
        return control(homeId, deviceId, units, true, 1, s -> s.mHeatingFrostProtection = on);
    }

    @Override
    public byte freshPower(String homeId, int deviceId, ArrayList<DeviceInfo> units, boolean on) {
        return control(homeId, deviceId, units, true, 2, s -> s.mPower = on);
    }

    @Override
    public byte freshMode(String homeId, int deviceId, ArrayList<DeviceInfo> units, FreshModeType mode) {
        return control(homeId, deviceId, units, mode != null, 2, s -> s.mFreshMode = mode);
    }

    @Override
    public byte freshSpeed(String homeId, int deviceId, ArrayList<DeviceInfo> units, AirConSpeedType speed) {
        return control(homeId, deviceId, units, speed != null, 2, s -> s.mFreshSpeed = speed);
    }
}
