package standin.server;

import com.gl.DeviceMainType;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.sdk.HomeCloud;

/**
 * Stand-in for the Wi-Fi devices in set-up mode on this machine: they hear the phone's smart
 * config (esptouch: UDP datagrams to port 7001 whose lengths carry the network's name and
 * password) and read it. Each waiting device of {@link HomeCloud#lan} that is told a network of
 * {@link HomeCloud#wifi} with its right password joins it, is found by discovery from then on, and
 * answers the phone on port 18266 with its MAC and IP. With a wrong password nobody answers.
 */
public final class SmartConfigListener {
    static final int PORT = 7001;
    static final int ANSWER_PORT = 18266;
    /** Added to each length: a code is 9 bits, the datagram that long plus this */
    private static final int EXTRA_LEN = 40;
    private static final int HEAD_LEN = 5;
    private static DatagramSocket socket;

    private SmartConfigListener() {
    }

    public static synchronized void start() throws Exception {
        if (socket != null) {
            return;
        }
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(PORT));
        Thread thread = new Thread(SmartConfigListener::listen, "smart-config-devices");
        thread.setDaemon(true);
        thread.start();
    }

    private static void listen() {
        List<Integer> lengths = new ArrayList<>();
        Map<Integer, Integer> data = new HashMap<>();
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (Exception e) {
                return;
            }
            // each length comes in a run (sent twice, and a broadcast may arrive more than once); a byte is
            // three runs: crc and data high, 0x100 | index, crc and data low
            int length = packet.getLength() - EXTRA_LEN;
            int n = lengths.size();
            if (n > 0 && lengths.get(n - 1) == length) {
                continue;
            }
            lengths.add(length);
            n++;
            if (n >= 3) {
                int high = lengths.get(n - 3), index = lengths.get(n - 2), low = lengths.get(n - 1);
                int value = (high & 0x0f) << 4 | (low & 0x0f);
                if (high >= 0 && high < 0x100 && low >= 0 && low < 0x100 && index >= 0x100 && index < 0x200
                        && crc8(value, index & 0xff) == ((high & 0xf0) | (low >> 4))) {
                    data.put(index & 0xff, value);
                    lengths.clear();
                    if (told(data, packet.getAddress())) {
                        data.clear();
                    }
                }
            }
            if (lengths.size() > 64) {
                lengths.subList(0, 32).clear();
            }
        }
    }

    /** Once the whole message is there (length, password length, then IP, password, name), a waiting device acts on it. */
    private static boolean told(Map<Integer, Integer> data, InetAddress phone) {
        Integer total = data.get(0);
        Integer passwordLength = data.get(1);
        if (total == null || passwordLength == null) {
            return false;
        }
        byte[] message = new byte[total];
        for (int i = HEAD_LEN; i < total; i++) {
            if (!data.containsKey(i)) {
                return false;
            }
            message[i] = (byte) (int) data.get(i);
        }
        int start = HEAD_LEN + 4;
        String password = new String(message, start, passwordLength, StandardCharsets.UTF_8);
        String ssid = new String(message, start + passwordLength, total - start - passwordLength, StandardCharsets.UTF_8);
        HomeCloud cloud = HomeCloud.get();
        HomeCloud.LanDevice joined = null;
        synchronized (cloud) {
            if (!password.equals(cloud.wifi.get(ssid))) {
                return true;
            }
            for (HomeCloud.LanDevice device : cloud.lan) {
                if (!device.onNetwork() && device.mainType == DeviceMainType.SYLAREX) {
                    device.ssid = ssid;
                    joined = device;
                    break;
                }
            }
        }
        if (joined != null) {
            cloud.joined(joined);
            answer(joined, ssid, password, phone);
        }
        return true;
    }

    private static void answer(HomeCloud.LanDevice device, String ssid, String password, InetAddress phone) {
        byte[] reply = new byte[11];
        reply[0] = (byte) (ssid.getBytes(StandardCharsets.UTF_8).length + password.getBytes(StandardCharsets.UTF_8).length + 9);
        for (int i = 0; i < 6; i++) {
            reply[1 + i] = (byte) Integer.parseInt(device.md5.substring(i * 2, i * 2 + 2), 16);
        }
        String[] ip = device.ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            reply[7 + i] = (byte) Integer.parseInt(ip[i]);
        }
        try (DatagramSocket out = new DatagramSocket()) {
            for (int i = 0; i < 3; i++) {
                out.send(new DatagramPacket(reply, reply.length, phone, ANSWER_PORT));
            }
        } catch (Exception e) {
            // the phone stopped listening
        }
    }

    /** CRC8 of a value and its index, polynomial 0x8C (reflected 0x31), as the phone computes it. */
    private static int crc8(int value, int index) {
        int crc = 0;
        for (int b : new int[]{value, index}) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8c : crc >>> 1;
            }
        }
        return crc & 0xff;
    }
}
