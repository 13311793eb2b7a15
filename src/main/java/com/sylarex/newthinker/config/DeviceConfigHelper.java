/*
 * Configures a device over a Bluetooth GATT link. connect opens the link, the callback discovers
 * services and keeps the first characteristic that accepts writes, and CONNECTED or DISCONNECTED
 * is sent to the caller's handler. sendWifiConfig must come after CONNECTED. It splits the UTF-8
 * JSON into 20-byte pieces and writes one at a time; each next piece is posted to the handler only
 * after the previous write succeeds. The last success sends the "BlueToothConfigOk" local
 * broadcast, and after release, connect is needed again before another send.
 */
package com.sylarex.newthinker.config;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.newthinker.base.SuperBaseActivity;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Bluetooth (GATT) link to a device being configured. connect(address) reaches the device and finds
 * its writable characteristic, then posts message CONNECTED (3) to the handler (DISCONNECTED, 4,
 * when the link drops or cannot be made). sendWifiConfig(json) writes the Wi-Fi settings in 20-byte
 * pieces; after the last one the local broadcast "BlueToothConfigOk" is sent.
 */
@SuppressWarnings("MissingPermission")
public class DeviceConfigHelper {
    public static final int CONNECTED = 3;
    public static final int DISCONNECTED = 4;
    private static final String TAG = "DeviceConfigHelper";
    /**
     * Bytes per write: a 45-byte JSON goes as 20, 20 and 5 bytes.
     */
    private static final int CHUNK = 20;

    private final SuperBaseActivity activity;
    private final Handler resultHandler;
    /**
     * Used only in the log message of sendWifiConfig.
     */
    private final int devType;
    private final BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Holds the bytes still being sent, with offset marking the next start. It is null when no
     * transfer is running.
     */
    private byte[] pending;
    private int offset;

    public DeviceConfigHelper(SuperBaseActivity activity, Handler resultHandler, int devType) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        this.devType = devType;
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    /** True when Bluetooth is on; otherwise the user is asked to turn it on. */
    public boolean isBluetoothReady() {
        // No adapter means the phone has no Bluetooth, so there is nothing to ask the user to turn
        // on.
        if (adapter == null) {
            return false;
        }
        if (!adapter.isEnabled()) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    public void connect(String address) {
        // checkBluetoothAddress wants the "00:11:22:AA:BB:CC" form with upper-case hex. Anything
        // else reports DISCONNECTED at once.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            resultHandler.sendEmptyMessage(DISCONNECTED);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection, and the outcome arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(activity, false, callback);
    }

    public void sendWifiConfig(String json) {
        if (gatt == null || writeCharacteristic == null) {
            Log.w(TAG, "sendWifiConfig: not connected (device type " + devType + ")");
            // Without a writable characteristic, the caller gets DISCONNECTED instead of a
            // transfer.
            resultHandler.sendEmptyMessage(DISCONNECTED);
            return;
        }
        pending = json.getBytes(Charset.forName("UTF-8"));
        offset = 0;
        writeNext();
    }

    private void writeNext() {
        // Read once so the null check and the write use the same value, even if the disconnect
        // callback clears the field meanwhile.
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (pending == null || characteristic == null) {
            return;
        }
        // An offset at the end means every piece was acknowledged. With 45 bytes the calls start
        // at 0, 20 and 40, and the fourth call sees 45 and broadcasts.
        if (offset >= pending.length) {
            pending = null;
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("BlueToothConfigOk"));
            return;
        }
        int end = Math.min(pending.length, offset + CHUNK);
        characteristic.setValue(Arrays.copyOfRange(pending, offset, end));
        offset = end;
        // Only one write is issued here; the next waits for onCharacteristicWrite.
        gatt.writeCharacteristic(characteristic);
    }

    public void disconnect() {
        if (gatt != null) {
            // The link drop then comes back through onConnectionStateChange as DISCONNECTED.
            gatt.disconnect();
        }
    }

    public void release() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        pending = null;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A connected link is not yet usable: CONNECTED is reported only after discovery
                // finds a writable characteristic.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                writeCharacteristic = null;
                resultHandler.sendEmptyMessage(DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int props = c.getProperties();
                    // The first match in service and characteristic order is taken, whether it
                    // needs a response or not.
                    if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = c;
                        resultHandler.sendEmptyMessage(CONNECTED);
                        return;
                    }
                }
            }
            // No writable characteristic anywhere counts as a failed connection.
            resultHandler.sendEmptyMessage(DISCONNECTED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Posting to the handler moves the next write off the GATT callback thread onto
                // the handler's thread.
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        writeNext();
                    }
                });
            } else {
                // Clearing pending ends the transfer, so no later writeNext continues it.
                pending = null;
                resultHandler.sendEmptyMessage(DISCONNECTED);
            }
        }
    };
}
