package com.sylarex.newthinker.utils;

import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one block of bytes that the SDK hands over (homeSendTCPData...) to the server over TCP,
 * then closes the connection. Runs on the caller's executor thread.
 */
public class TcpSendTask implements Runnable {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final byte[] data;
    private final String ip;
    private final int port;

    /** @param port TCP port; a short from the SDK settings is read as unsigned */
    public TcpSendTask(byte[] data, String ip, int port) {
        this.data = data;
        this.ip = ip;
        this.port = port & 0xFFFF;
    }

    @Override
    public void run() {
        if (data == null || ip == null || ip.isEmpty()) {
            Log.e("TcpSendTask", "nothing to send or no server ip");
            return;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (Exception e) {
            Log.e("TcpSendTask", "send to " + ip + ":" + port + " failed: " + e);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
