/*
 * Runs esptouch once. executeForResults starts a listener thread, builds the packet series from
 * the phone's Wi-Fi address and sends it on the calling thread. It then waits for the listener and
 * returns the answers, or one failed result. Both sides share the volatile mIsSuc and mIsInterrupt
 * flags: the listener sets mIsSuc when enough devices answer, and interrupt() sets mIsInterrupt
 * and closes the listen socket, ending every loop. mListenSocket is guarded by this, and mResults
 * by its own lock.
 */
package com.espressif.iot.esptouch.task;

import android.content.Context;
import android.util.Log;

import com.espressif.iot.esptouch.EsptouchResult;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.protocol.EsptouchGenerator;
import com.espressif.iot.esptouch.protocol.TouchData;
import com.espressif.iot.esptouch.util.EspAES;
import com.espressif.iot.esptouch.util.EspNetUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The esptouch run: sends the guide and data lengths by UDP to port 7001 and listens on port 18266
 * for devices that joined the network. Each answer is one length byte (SSID + password + 9), six
 * BSSID bytes and four IP bytes. With no answer before the timeouts, one failed result is returned.
 */
public class __EsptouchTask {
    private static final String TAG = "__EsptouchTask";

    private final Context mContext;
    private final TouchData mApSsid;
    private final TouchData mApBssid;
    private final TouchData mApPassword;
    private final EspAES mEncryptor;
    private final EsptouchTaskParameter mParameter;
    private final List<IEsptouchResult> mResults = new ArrayList<>();
    /**
     * Volatile because the sending loops and the listener thread poll these flags set by other
     * threads.
     */
    private volatile boolean mIsInterrupt = false;
    private volatile boolean mIsSuc = false;
    private boolean mIsExecuted = false;
    /**
     * Created on the listener thread and closed by interrupt() from any thread, both under this
     * lock; closing it makes a blocked receive throw.
     */
    private DatagramSocket mListenSocket;

    public __EsptouchTask(Context context, TouchData apSsid, TouchData apBssid, TouchData apPassword,
                          EspAES encryptor, EsptouchTaskParameter parameter, boolean isSsidHidden) {
        mContext = context;
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
        mEncryptor = encryptor;
        mParameter = parameter;
    }

    public synchronized void interrupt() {
        mIsInterrupt = true;
        if (mListenSocket != null) {
            mListenSocket.close();
        }
    }

    public boolean isCancelled() {
        return mIsInterrupt;
    }

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException {
        synchronized (this) {
            if (mIsExecuted) {
                // The check and the set happen under one lock, so only one of two concurrent calls
                // proceeds.
                throw new IllegalStateException("the Esptouch task could be executed only once");
            }
            mIsExecuted = true;
        }
        // Set before the listener starts, because putResult reads it.
        mParameter.setExpectTaskResultCount(expectTaskResultCount);
        // One start time for both sides, so the 45 s send window and 60 s listen window count from
        // the same instant.
        final long start = System.currentTimeMillis();
        Thread listener = new Thread("esptouch-listen") {
            @Override
            public void run() {
                listen(start);
            }
        };
        listener.start();
        InetAddress local = EspNetUtil.getLocalInetAddress(mContext);
        // Four zero bytes stand in when there is no Wi-Fi address.
        byte[] ip = local == null ? new byte[4] : local.getAddress();
        EsptouchGenerator generator = new EsptouchGenerator(mApSsid, mApBssid, mApPassword, ip, mEncryptor);
        // getTotalRepeatTime is 1, so send runs once; its own loop repeats rounds until the send
        // window ends.
        for (int i = 0; i < mParameter.getTotalRepeatTime() && !mIsSuc && !mIsInterrupt; i++) {
            send(generator, start);
        }
        try {
            // Waits at most 15 s more for the listener.
            listener.join(mParameter.getWaitUdpReceivingMillisecond());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Stops a listener that is still running; after a success this runs a second time.
        interrupt();
        synchronized (mResults) {
            // Empty only when no device answered; the failed result has a null BSSID and address.
            if (mResults.isEmpty()) {
                EsptouchResult failed = new EsptouchResult(false, null, null);
                mResults.add(failed);
            }
            return new ArrayList<>(mResults);
        }
    }

    /** Guide codes for up to 2 s, then data codes for up to 4 s, repeated until the send window ends. */
    private void send(EsptouchGenerator generator, long start) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            long sendUntil = start + mParameter.getWaitUdpSendingMillisecond();
            // The window is checked only between rounds, so a round starting at 44 s still runs
            // its full 6 s.
            while (!mIsSuc && !mIsInterrupt && System.currentTimeMillis() < sendUntil) {
                long phase = System.currentTimeMillis();
                while (System.currentTimeMillis() - phase < mParameter.getTimeoutGuideCodeMillisecond() && !mIsSuc && !mIsInterrupt) {
                    sendAll(socket, generator.getGCBytes2(), mParameter.getIntervalGuideCodeMillisecond());
                }
                phase = System.currentTimeMillis();
                while (System.currentTimeMillis() - phase < mParameter.getTimeoutDataCodeMillisecond() && !mIsSuc && !mIsInterrupt) {
                    sendAll(socket, generator.getDCBytes2(), mParameter.getIntervalDataCodeMillisecond());
                }
            }
        } catch (Exception e) {
            // No network to send on: nothing can answer, the listener times out.
            Log.w(TAG, "send failed: " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private void sendAll(DatagramSocket socket, byte[][] packets, long interval) throws Exception {
        // Resolved on each pass, so in multicast mode every pass moves to the next 234.x address.
        InetAddress target = InetAddress.getByName(mParameter.getTargetHostname());
        for (byte[] data : packets) {
            if (mIsSuc || mIsInterrupt) {
                return;
            }
            socket.send(new DatagramPacket(data, data.length, target, mParameter.getTargetPort()));
            // 8 ms per packet, so one pass of the four guide packets takes about 32 ms.
            Thread.sleep(interval);
        }
    }

    private void listen(long start) {
        // Example: a 6-byte SSID and an 8-byte password give 23; sums above 127 wrap in the byte
        // cast, matching the received byte.
        byte expectOneByte = (byte) (mApSsid.getData().length + mApPassword.getData().length + 9);
        byte[] buffer = new byte[64];
        try {
            synchronized (this) {
                // Checked under the lock, so no socket is opened after interrupt() has already
                // run.
                if (mIsInterrupt) {
                    return;
                }
                mListenSocket = new DatagramSocket(mParameter.getPortListening());
            }
            long until = start + mParameter.getWaitUdpTotalMillisecond();
            while (!mIsInterrupt && System.currentTimeMillis() < until) {
                // Capped at 1 s so the loop rechecks the flag and deadline every second; at least
                // 1 because a 0 timeout waits forever.
                mListenSocket.setSoTimeout((int) Math.max(1, Math.min(1000, until - System.currentTimeMillis())));
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    mListenSocket.receive(packet);
                } catch (SocketTimeoutException timeout) {
                    continue;
                }
                // Answers shorter than 11 bytes or with another first byte are ignored.
                if (packet.getLength() < mParameter.getEsptouchResultTotalLen() || buffer[0] != expectOneByte) {
                    continue;
                }
                // Bytes 1..6 become the BSSID string and bytes 7..10 the IPv4 address.
                String bssid = EspNetUtil.parseBssid(buffer, 1, mParameter.getEsptouchResultMacLen());
                byte[] ip = new byte[mParameter.getEsptouchResultIpLen()];
                System.arraycopy(buffer, 1 + mParameter.getEsptouchResultMacLen(), ip, 0, ip.length);
                putResult(bssid, InetAddress.getByAddress(ip));
            }
        } catch (Exception e) {
            // An interrupt closes the socket and makes receive throw, so that case is not logged.
            if (!mIsInterrupt) {
                Log.w(TAG, "listen failed: " + e);
            }
        } finally {
            synchronized (this) {
                if (mListenSocket != null) {
                    mListenSocket.close();
                }
            }
        }
    }

    private void putResult(String bssid, InetAddress address) {
        synchronized (mResults) {
            for (IEsptouchResult r : mResults) {
                // A repeated answer from the same BSSID adds nothing.
                if (r.getBssid().equals(bssid)) {
                    return;
                }
            }
            mResults.add(new EsptouchResult(true, bssid, address));
            // With the expected count 1, the first answer sets mIsSuc and closes the socket,
            // stopping the sender and the listener.
            if (mResults.size() >= mParameter.getExpectTaskResultCount()) {
                mIsSuc = true;
                interrupt();
            }
        }
    }
}
