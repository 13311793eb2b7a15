package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the native SDK's MTHandle, the part for MT air switches: the cloud reads a bound
 * switch's roads (the main road 1 and its branches) and switches them, kept in the stand-in
 * {@link HomeCloud} (a road on draws its load at 220 V, a road off draws nothing; the main road
 * with branches draws what they draw; switching the main road off cuts every branch). On the home network, the air switches a run or test powers up
 * ({@link HomeCloud#mtNearby}, MAC -> serial number) answer discovery, and the cloud checks a MAC
 * for its serial number; in set-up mode a switch lists the networks around and joins one.
 */
public class StandInMTHandle extends NotJoined.MTHandle {
    private final StandInApi api;

    StandInMTHandle(StandInApi api) {
        this.api = api;
    }

    private static DeviceInfo find(HomeCloud.Home home, String md5) {
        for (int i = 0; home != null && i < home.devices.size(); i++) {
            DeviceInfo device = home.devices.get(i);
            if (device.mMainType == DeviceMainType.MT && device.mMd5.equalsIgnoreCase(md5)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public byte toServerMTSGetState(final String homeId, final String md5, String uid) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = find(home, md5);
        final StateType state = device == null ? StateType.FAILED : StandInDeviceHandle.reach(homeId, device.mDeviceId);
        final ArrayList<MTSStateInfo> roads = new ArrayList<>();
        if (state == StateType.OK) {
            int[] loads = home.mtLoads.get(device.mDeviceId);
            boolean[] on = home.switches.get(device.mDeviceId);
            int branches = 0;
            for (int road = 2; loads != null && road <= loads.length; road++) {
                branches += on != null && on[road - 1] && on[0] ? loads[road - 1] : 0;
            }
            for (int road = 1; loads != null && road <= loads.length; road++) {
                boolean live = on != null && on[road - 1] && on[0];
                int watts = !live ? 0 : road == 1 && loads.length > 1 ? branches : loads[road - 1];
                roads.add(new MTSStateInfo(road, 0, 220, 0, watts, 30, watts * 100 / 220, 0, 0, 0));
            }
        }
        api.answer(() -> observer.fromServerMTSGetState(state, homeId, md5, roads));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerMTSCtrl(final String homeId, final String md5, String uid, boolean isOn, ArrayList<Integer> roads) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo device = find(home, md5);
        if (device != null && roads != null && StandInDeviceHandle.reach(homeId, device.mDeviceId) == StateType.OK) {
            int[] loads = home.mtLoads.get(device.mDeviceId);
            boolean[] on = home.switches.get(device.mDeviceId);
            if (on == null && loads != null) {
                on = new boolean[loads.length];
                home.switches.put(device.mDeviceId, on);
            }
            for (Integer road : roads) {
                if (on != null && road != null && road >= 1 && road <= on.length) {
                    on[road - 1] = isOn;
                }
            }
            api.answer(() -> observer.fromServerMTSStateChange(homeId, md5));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte sendDiscover() {
        int ip = 100;
        for (final Map.Entry<String, String> entry : HomeCloud.get().mtNearby.entrySet()) {
            final int address = 0xC0A80100 + ip++;
            api.answer(() -> observer.onDiscoverMTSResp(entry.getKey(), address));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public boolean checkIsLocalDiscover(String mac) {
        return mac != null && HomeCloud.get().mtNearby.containsKey(mac.toUpperCase());
    }

    /** The cloud's serial number for an air switch's MAC: known only for switches that exist. */
    @Override
    public byte toServerMacCheckSN(String mac) {
        final String sn = mac == null ? null : HomeCloud.get().mtNearby.get(mac.trim().toUpperCase());
        final StateType state = sn == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.fromServerMacCheckSN(state, sn == null ? "" : sn, 0));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The networks a switch in set-up mode sees, as a JSON array of names. */
    @Override
    public byte getWifiList(int ip, final String mac) {
        final boolean known = mac != null && HomeCloud.get().mtNearby.containsKey(mac.toUpperCase());
        final String list = new org.json.JSONArray(HomeCloud.get().networksNearby).toString();
        api.answer(() -> observer.onGetWifiListResp(known ? StateType.OK : StateType.FAILED, mac, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** A switch in set-up mode joins a network that is there. */
    @Override
    public byte setNetworkInfo(int ip, final String mac, String ssid, String pwd) {
        final boolean joined = mac != null && HomeCloud.get().mtNearby.containsKey(mac.toUpperCase())
                && HomeCloud.get().networksNearby.contains(ssid);
        api.answer(() -> observer.setNetworkInfoResp(mac, joined));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Node address setting runs on the switch between these two; nothing is answered. */
    @Override
    public byte beginScanNode(String uid) {
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte endScanNode(String uid) {
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
