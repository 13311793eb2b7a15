/*
 * Sends the text "serverinfo" as one UDP datagram to LOOKUP_HOST port 8617 on a background thread
 * and waits up to TIMEOUT_MS for one reply. It returns the trimmed reply or "fail", and
 * onPostExecute hands that to the listener on the main thread with tag 0. setListener can swap the
 * listener before the result arrives. TIMEOUT_MS and REQUEST are also used by ServerQueryTask.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.callback.ServerInfoListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Asks the vendor's lookup server over UDP which server this app should use.
 */
public class ServerLookupTask extends AsyncTask<String, Void, String> {
    public static final String LOOKUP_HOST = "lookup.vendor.example";
    public static final int LOOKUP_UDP_PORT = 8617;
    static final int TIMEOUT_MS = 2000;
    static final String REQUEST = "serverinfo";

    private final Context context;
    private ServerInfoListener listener;

    public ServerLookupTask(Context context, ServerInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(ServerInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Try-with-resources closes the socket on success, timeout and error alike.
        try (DatagramSocket socket = new DatagramSocket()) {
            // receive throws after 2000 ms without a reply, which the catch turns into "fail".
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] request = REQUEST.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(LOOKUP_HOST), LOOKUP_UDP_PORT));
            // A reply longer than 1024 bytes is cut to the buffer size.
            byte[] buffer = new byte[1024];
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            // Only the received length is decoded, so unused buffer bytes never reach the result.
            return new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "fail";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            // An empty or whitespace-only reply is reported as "fail"; the tag is 0 here where
            // ServerQueryTask passes 1, so the listener can tell which lookup answered.
            listener.onServerInfo(result.isEmpty() ? "fail" : result, 0);
        }
    }
}
