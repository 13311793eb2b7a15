// Stand-in for the doorbell vendor's native player library (P2P session, recordings, video surface): talks to doorbell stand-ins on this machine.
package com.ixretro.playlibrary;

import android.view.Surface;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A doorbell that a run or test puts on the network ({@link #putDoorbell}) takes a session with
 * its password and answers from what it holds: its battery, its recordings by day, the one being
 * played. A device not put there is offline (ERROR_OFFLINE); a wrong password is refused
 * (ERROR_WRONG_PASSWORD); calls without a session return ERROR_NOT_CONNECTED. Answers are JSON
 * written into the caller's buffer. No video is decoded.
 */
public class TOCOPlayer {
    public static final int ERROR_OFFLINE = -3;
    public static final int ERROR_WRONG_PASSWORD = -2;
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final int ERROR_NO_FILE = -4;

    /** Kinds of device status the library can be asked for. */
    public enum DEVICETYPE {
        DeviceType_low_battery
    }

    /** A doorbell on the network. */
    public static class Doorbell {
        public final String password;
        /** Battery status (1 normal, 2 low, 3 charging, above 4 on USB) and percent. */
        public int batteryStatus = 1;
        public int batteryPercent = 100;
        /** Recordings by day folder: file name to length in seconds. */
        public final Map<String, Map<String, Integer>> records = new LinkedHashMap<>();
        /** The recording being played, "folder/file", or null. */
        public String playing;

        Doorbell(String password) {
            this.password = password;
        }
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<String, Doorbell> network = new HashMap<>();
    private static final Map<Long, Doorbell> sessions = new HashMap<>();

    public static synchronized Doorbell putDoorbell(String did, String password) {
        Doorbell doorbell = new Doorbell(password);
        network.put(did, doorbell);
        return doorbell;
    }

    public static synchronized void resetDoorbells() {
        network.clear();
        sessions.clear();
    }

    /** A handle for one player; callbacks would go to the given object. */
    public static long createPlayer(Object callbackTarget) {
        return nextHandle.getAndIncrement();
    }

    public static synchronized int connectDevice(long handle, String did, String initString, String password,
                                                 String version, String server, String key) {
        Doorbell doorbell = network.get(did);
        if (doorbell == null) {
            return ERROR_OFFLINE;
        }
        if (!doorbell.password.equals(password)) {
            return ERROR_WRONG_PASSWORD;
        }
        sessions.put(handle, doorbell);
        return 0;
    }

    public static synchronized void disconnectDevice(long handle) {
        Doorbell doorbell = sessions.remove(handle);
        if (doorbell != null) {
            doorbell.playing = null;
        }
    }

    private static int answer(byte[] data, Object json) {
        byte[] text = json.toString().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, data, 0, Math.min(text.length, data.length));
        return 0;
    }

    /** Fills data with the device's settings as JSON when connected. */
    public static synchronized int getDeviceParams(long handle, byte[] data) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell == null) {
            return ERROR_NOT_CONNECTED;
        }
        try {
            return answer(data, new JSONObject().put("records", doorbell.records.size()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills data with the requested status as JSON (e.g. {"status":1,"percent":80}) when connected. */
    public static synchronized int getDeviceStatus(long handle, DEVICETYPE type, byte[] data) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell == null) {
            return ERROR_NOT_CONNECTED;
        }
        try {
            return answer(data, new JSONObject().put("status", doorbell.batteryStatus).put("percent", doorbell.batteryPercent));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized int getRecordFolders(long handle, byte[] data) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell == null) {
            return ERROR_NOT_CONNECTED;
        }
        JSONArray folders = new JSONArray();
        try {
            for (String folder : doorbell.records.keySet()) {
                folders.put(new JSONObject().put("folder", folder));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer(data, folders);
    }

    public static synchronized int getRecordFiles(long handle, String folder, byte[] data) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell == null) {
            return ERROR_NOT_CONNECTED;
        }
        Map<String, Integer> files = doorbell.records.get(folder);
        if (files == null) {
            return ERROR_NO_FILE;
        }
        JSONArray list = new JSONArray();
        try {
            for (Map.Entry<String, Integer> file : files.entrySet()) {
                list.put(new JSONObject().put("file", file.getKey()).put("type", "record").put("last", String.valueOf(file.getValue())));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer(data, list);
    }

    public static synchronized int startRecordPlay(long handle, String folder, String file) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell == null) {
            return ERROR_NOT_CONNECTED;
        }
        Map<String, Integer> files = doorbell.records.get(folder);
        if (files == null || !files.containsKey(file)) {
            return ERROR_NO_FILE;
        }
        doorbell.playing = folder + "/" + file;
        return 0;
    }

    public static synchronized int stopRecordPlay(long handle) {
        Doorbell doorbell = sessions.get(handle);
        if (doorbell != null) {
            doorbell.playing = null;
        }
        return 0;
    }

    public static void setSurface(long handle, Surface surface) {
    }
}
