package standin.server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the vendor's server-lookup service: on this machine (127.0.0.1), it answers a
 * "serverinfo" request over UDP and TCP with the server it is configured to hand out, as JSON
 * {"host", "port", "tcp_port"}. Anything else gets no answer. A UDP port of 0 serves TCP only.
 */
public class LookupServer implements Closeable {
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final String answer;

    public LookupServer(int udpPort, int tcpPort, String host, int port, int tcpPortAnswer) throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // the sockets of a previous run may still be closing
        udp = udpPort > 0 ? new DatagramSocket(null) : null;
        if (udp != null) {
            udp.setReuseAddress(true);
            udp.bind(new java.net.InetSocketAddress(local, udpPort));
        }
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new java.net.InetSocketAddress(local, tcpPort), 10);
        answer = "{\"host\":" + JSONObject.quote(host) + ",\"port\":" + port + ",\"tcp_port\":" + tcpPortAnswer + "}";
        if (udp != null) {
            daemon(new Runnable() {
                @Override
                public void run() {
                    serveUdp();
                }
            });
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                serveTcp();
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "lookup-server");
        t.setDaemon(true);
        t.start();
    }

    private void serveUdp() {
        byte[] buf = new byte[512];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if ("serverinfo".equals(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim())) {
                    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
            } catch (Exception e) {
                // closed, or one bad packet: go on while open
            }
        }
    }

    private void serveTcp() {
        while (!tcp.isClosed()) {
            try (Socket s = tcp.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (line != null && "serverinfo".equals(line.trim())) {
                    OutputStream out = s.getOutputStream();
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (Exception e) {
                // closed, or one bad client: go on while open
            }
        }
    }

    @Override
    public void close() {
        if (udp != null) {
            udp.close();
        }
        try {
            tcp.close();
        } catch (Exception ignored) {
        }
    }
}
