/*
 * Sends the same "serverinfo" request as ServerLookupTask, but over TCP to port 8619, ended by a
 * newline, and reads back one line on a background thread. Connect and read are each bounded by
 * ServerLookupTask.TIMEOUT_MS. The trimmed line, or "fail", goes to the listener on the main
 * thread with tag 1.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.newthinker.callback.ServerInfoListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Asks the vendor's lookup server over TCP which server this app should use.
 */
public class ServerQueryTask extends AsyncTask<String, Void, String> {
    public static final int LOOKUP_TCP_PORT = 8619;

    private final Context context;
    private ServerInfoListener listener;

    public ServerQueryTask(Context context, ServerInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(ServerInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try (Socket socket = new Socket()) {
            // Connecting gives up after 2000 ms and throws, which ends in "fail".
            socket.connect(new InetSocketAddress(ServerLookupTask.LOOKUP_HOST, LOOKUP_TCP_PORT), ServerLookupTask.TIMEOUT_MS);
            // Bounds each read so readLine cannot wait forever for a server that never answers.
            socket.setSoTimeout(ServerLookupTask.TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            // The newline ends the request line.
            out.write((ServerLookupTask.REQUEST + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            // null means the server closed the connection without sending a line; any lines after
            // the first are ignored.
            return line == null ? "fail" : line.trim();
        } catch (Exception e) {
            return "fail";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            // Empty replies become "fail"; tag 1 marks this TCP answer against tag 0 from
            // ServerLookupTask.
            listener.onServerInfo(result.isEmpty() ? "fail" : result, 1);
        }
    }
}
