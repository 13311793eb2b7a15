package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the native SDK's RcHandle, the part for the remotes a host sends infrared for, kept
 * in the stand-in {@link HomeCloud}: whether a remote answers, its IR library file and an air
 * conditioner's state (getRcState), sending a learned key (refused while the key is not learned),
 * IR library data and air-conditioner commands (each recorded as sent, the AC state kept), and a
 * TV's channels.
 */
public class StandInRcHandle extends NotJoined.RcHandle {
    private final StandInApi api;

    StandInRcHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public RcStateInfo getRcState(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = home == null ? null : home.device(deviceId);
        DeviceInfo center = home == null ? null : home.center();
        Integer fileId = device == null ? null : home.fileIds.get(deviceId);
        int[] ac = device == null ? null : home.acStates.get(deviceId);
        if (ac == null) {
            ac = HomeCloud.Home.acFirstState();
        }
        int[] carrier = device == null ? null : home.carriers.get(deviceId);
        return new RcStateInfo(center == null ? 0 : center.mDeviceId,
                device != null && home.online(device) ? DevConnectState.REMOTE : DevConnectState.OFFLINE,
                carrier == null ? (device == null ? 0 : device.mSubId) : carrier[1], fileId == null ? 0 : fileId,
                CarrierType.values()[carrier == null ? 0 : carrier[0]], ac[0], ac[1], ac[2], ac[3], ac[4], "");
    }

    private void answer(final String homeId, final int deviceId, final StateType state) {
        api.answer(() -> observer.thinkerCtrlRcResp(state, homeId, deviceId));
    }

    /**
     * The IR code in what the app hands the host: the code itself, or a send-code packet (device
     * id, password, study type, control byte, then the code's length in two bytes and the code).
     */
    static String hex(byte[] data) {
        int from = 0;
        if (data != null && data.length >= 9 && ((data[7] & 0xff) << 8 | data[8] & 0xff) == data.length - 9) {
            from = 9;
        }
        StringBuilder out = new StringBuilder();
        for (int i = from; data != null && i < data.length; i++) {
            out.append(i == from ? "" : ",").append(String.format("%02X", data[i] & 0xff));
        }
        return out.toString();
    }

    /** Sends the signal the host learned for a key; a key not learned yet is refused. */
    @Override
    public byte thinkerCtrlRcReq(String homeId, int deviceId, byte key) {
        StateType state = StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            Map<Integer, String> learned = home.learned.get(deviceId);
            String signal = learned == null ? null : learned.get((int) key);
            if (signal == null) {
                state = StateType.FAILED;
            } else {
                home.sent(deviceId).add(signal);
            }
        }
        answer(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Sends the IR library's data for a key of a TV, set-top box or other library remote. */
    @Override
    public byte thinkerCtrlDbIrReq(String homeId, int deviceId, byte[] irData, byte key) {
        StateType state = irData == null || irData.length == 0 ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.get().home(homeId).sent(deviceId).add(hex(irData));
        }
        answer(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Sends an air conditioner's IR data; the AC then keeps the power, mode, temperature, speed and direction sent. */
    @Override
    public byte thinkerCtrlDbAc1Req(String homeId, int deviceId, byte[] irData, DbAcCtrlInfo info) {
        StateType state = irData == null || irData.length == 0 || info == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.Home home = HomeCloud.get().home(homeId);
            home.sent(deviceId).add(hex(irData));
            home.acStates.put(deviceId, new int[]{info.mPowerState, info.mMode, info.mTemperature, info.mSpeed, info.mDirection});
        }
        answer(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte setChannelList(final String homeId, final int deviceId, ArrayList<ChannelInfo> channels) {
        final StateType state = channels == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, deviceId);
        if (state == StateType.OK) {
            HomeCloud.get().home(homeId).channels.put(deviceId, new ArrayList<>(channels));
        }
        api.answer(() -> observer.setChannelListResp(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public ArrayList<ChannelInfo> getChannelList(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        ArrayList<ChannelInfo> kept = home == null ? null : home.channels.get(deviceId);
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
    }
}
