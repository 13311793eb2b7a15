package com.ixretro.playlibrary;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the doorbell vendor's native player library (P2P session, recordings, video
 * surface). That library is not available here and no doorbell can be reached, so every session
 * call answers honestly that the device is offline: connectDevice returns ERROR_OFFLINE and the
 * calls that need a session return ERROR_NOT_CONNECTED without touching the buffers.
 */
public class TOCOPlayer {
    public static final int ERROR_OFFLINE = -3;
    public static final int ERROR_NOT_CONNECTED = -1;

    /** Kinds of device status the library can be asked for. */
    public enum DEVICETYPE {
        DeviceType_low_battery
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** A handle for one player; callbacks would go to the given object. */
    public static long createPlayer(Object callbackTarget) {
        return nextHandle.getAndIncrement();
    }

    public static int connectDevice(long handle, String did, String initString, String password,
                                    String version, String server, String key) {
        return ERROR_OFFLINE;
    }

    public static void disconnectDevice(long handle) {
    }

    /** Fills data with the device's settings as JSON when connected. */
    public static int getDeviceParams(long handle, byte[] data) {
        return ERROR_NOT_CONNECTED;
    }

    /** Fills data with the requested status as JSON (e.g. {"status":1,"percent":80}) when connected. */
    public static int getDeviceStatus(long handle, DEVICETYPE type, byte[] data) {
        return ERROR_NOT_CONNECTED;
    }

    public static int getRecordFolders(long handle, byte[] data) {
        return ERROR_NOT_CONNECTED;
    }

    public static int getRecordFiles(long handle, String folder, byte[] data) {
        return ERROR_NOT_CONNECTED;
    }

    public static int startRecordPlay(long handle, String folder, String file) {
        return ERROR_NOT_CONNECTED;
    }

    public static int stopRecordPlay(long handle) {
        return 0;
    }

    public static void setSurface(long handle, Surface surface) {
    }
}
