// Stand-in for the TUTK IOTC camera SDK (proprietary, not served): a P2P camera session to a camera stand-in on this machine.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A session to one camera by its UID. A camera that a run or test puts on the network
 * ({@link #putCamera}) is online: the session connects, the AV channel opens with its view
 * password (a wrong one is refused), it hands out frames (a plain picture) and keeps the IO
 * controls, talk and sound it is sent. A UID that was not put there is offline: CONNECT_FAILED.
 * Listeners are told on the caller's thread.
 */
public class Camera {
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_WRONG_PASSWORD = 5;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;
    public static final int DEFAULT_AV_CHANNEL = 0;
    private static final String TAG = "IOTCCamera";

    /** A camera on the network: its view password, and what it was told. */
    public static class Device {
        public String password;
        public final List<int[]> ioControls = new ArrayList<>();
        public boolean speaking;
        public boolean listening;
        /** What it recorded: each event's time and kind (1 motion, 3 IO alarm, ...). */
        public final List<long[]> events = new ArrayList<>();
        /** The stream quality last set (IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ). */
        public int quality;
        final Bitmap frame;

        Device(String password, int colour) {
            this.password = password;
            frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colour);
        }
    }

    private static final Map<String, Device> network = new HashMap<>();

    /** Puts a camera with this UID and view password on the network (a run or test does). */
    public static Device putCamera(String uid, String password) {
        synchronized (network) {
            Device device = new Device(password, Color.rgb(40, 110, 60 + network.size() * 40 % 190));
            network.put(uid.toUpperCase(), device);
            return device;
        }
    }

    public static Device camera(String uid) {
        synchronized (network) {
            return uid == null ? null : network.get(uid.toUpperCase());
        }
    }

    public static void resetNetwork() {
        synchronized (network) {
            network.clear();
        }
    }

    private final List<IRegisterIOTCListener> listeners = new ArrayList<>();
    private CameraListener cameraListener;
    private Device session;
    private boolean channelOpen;
    private boolean showing;

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        synchronized (listeners) {
            return !listeners.contains(listener) && listeners.add(listener);
        }
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    public void SetCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    private List<IRegisterIOTCListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public void connect(String uid) {
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveSessionInfo(this, CONNECTION_STATE_CONNECTING);
        }
        session = camera(uid);
        Log.i(TAG, "connect " + uid + (session == null ? ": offline" : ": connected"));
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveSessionInfo(this, session == null ? CONNECTION_STATE_CONNECT_FAILED : CONNECTION_STATE_CONNECTED);
        }
    }

    public void disconnect() {
        if (session != null) {
            session = null;
            channelOpen = false;
            showing = false;
            for (IRegisterIOTCListener listener : listeners()) {
                listener.receiveSessionInfo(this, CONNECTION_STATE_DISCONNECTED);
            }
        }
    }

    public boolean isSessionConnected() {
        return session != null;
    }

    public boolean isChannelConnected(int avChannel) {
        return session != null && channelOpen && avChannel == DEFAULT_AV_CHANNEL;
    }

    /** Opens an AV channel with the view account; needs a connected session and the camera's password. */
    public void start(int avChannel, String viewAccount, String viewPassword) {
        if (session == null) {
            Log.i(TAG, "start channel " + avChannel + ": session not connected");
            return;
        }
        channelOpen = session.password.equals(viewPassword);
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveChannelInfo(this, avChannel, channelOpen ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_WRONG_PASSWORD);
        }
    }

    public void stop(int avChannel) {
        channelOpen = false;
        showing = false;
    }

    /** Keeps the request (type and first payload byte) on the camera; the stream quality is set for real. */
    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        if (!isChannelConnected(avChannel)) {
            Log.i(TAG, "IO control 0x" + Integer.toHexString(type) + " dropped: channel " + avChannel + " not connected");
            return;
        }
        synchronized (session.ioControls) {
            session.ioControls.add(new int[]{type, data.length > 0 ? data[0] : 0});
        }
        if (type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ && data.length > 4) {
            session.quality = data[4];
        } else if (type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ) {
            listEvents(avChannel, data);
        }
    }

    /** Answers with the events between the asked times (of the asked kind, 0 for all), in one list. */
    private void listEvents(int avChannel, byte[] request) {
        long start = new AVIOCTRLDEFs.STimeDay(request, 4).getTimeInMillis();
        long end = new AVIOCTRLDEFs.STimeDay(request, 12).getTimeInMillis();
        List<long[]> found = new ArrayList<>();
        for (long[] event : session.events) {
            if (event[0] >= start && event[0] <= end && (request[20] == 0 || request[20] == event[1])) {
                found.add(event);
            }
        }
        // channel, total, index, end flag, count, reserved; then the events
        java.nio.ByteBuffer answer = java.nio.ByteBuffer.allocate(12 + found.size() * AVIOCTRLDEFs.EVENT_SIZE)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(avChannel).putInt(found.size())
                .put((byte) 0).put((byte) 1).put((byte) found.size()).put((byte) 0);
        for (long[] event : found) {
            answer.put(AVIOCTRLDEFs.STimeDay.parseContent(event[0])).put((byte) event[1]).put((byte) 0).putShort((short) 0);
        }
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveIOCtrlData(this, avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP, answer.array());
        }
    }

    /** Hands the camera's picture to the listeners as the stream's frame. */
    public void startShow(int avChannel, boolean avNoClearBuf, boolean runSoftwareDecode, boolean isDropFrame) {
        if (!isChannelConnected(avChannel)) {
            return;
        }
        showing = true;
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveFrameData(this, avChannel, session.frame);
        }
    }

    public void stopShow(int avChannel) {
        showing = false;
    }

    public void startListening(int avChannel, boolean avNoClearBuf) {
        if (isChannelConnected(avChannel)) {
            session.listening = true;
        }
    }

    public void stopListening(int avChannel) {
        if (session != null) {
            session.listening = false;
        }
    }

    public void startSpeaking(int avChannel) {
        if (isChannelConnected(avChannel)) {
            session.speaking = true;
        }
    }

    public void stopSpeaking(int avChannel) {
        if (session != null) {
            session.speaking = false;
        }
    }

    /** Saves the frame being shown to this path as a JPEG; with no stream shown nothing is saved. */
    public void setSnapshot(Context context, String path) {
        if (!showing || !isChannelConnected(DEFAULT_AV_CHANNEL)) {
            Log.i(TAG, "snapshot " + path + ": no frames");
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        session.frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg.writeTo(out);
        } catch (IOException e) {
            Log.e(TAG, "snapshot " + path, e);
            return;
        }
        if (cameraListener != null) {
            cameraListener.OnSnapshotComplete();
        }
    }
}
