/*
 * Finds a nearby Bluetooth LE device and hands it to the add-accessory fragment. onCreate
 * registers for the "fromServerPhoneSetDeviceHome" broadcast and starts a 15-second scan. Results
 * fill the device list, and the timeout stops the scan and shows whether anything was found.
 * Picking a device stops the scan, stores its address as deviceMd5 and shows PartScaneOkFrg in
 * place of the list. The broadcast's state then tells that fragment whether the add succeeded. If
 * Bluetooth is off, the user is asked to enable it and the scan starts once that returns
 * RESULT_OK.
 */
package com.sylarex.newthinker.config;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.StateType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.fragment.PartScaneOkFrg;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a Bluetooth accessory (extra "devType", e.g. the location part): lists the Bluetooth LE
 * devices nearby for 15 s; the one the user picks becomes deviceMd5 (its address without colons)
 * and PartScaneOkFrg names it, links a member and asks the cloud to add it
 * (fromServerPhoneSetDeviceHome).
 */
@SuppressWarnings("MissingPermission")
public class BleConfigAty extends BaseActivity {
    /**
     * Scan length in milliseconds: 15,000.
     */
    private static final int SCAN_TIME = 15 * 1000;
    private static final int REQUEST_ENABLE_BT = 1;
    /** The chosen accessory's id (Bluetooth address, upper case, no colons). */
    public String deviceMd5;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private CommonAdapter<BluetoothDevice> adapter;
    private TextView statusText;
    private BluetoothLeScanner scanner;
    private PartScaneOkFrg partFrg;
    /**
     * Scan results repeat for the same device, and BluetoothDevice equality is by address, so each
     * device is listed once.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (!devices.contains(device)) {
                devices.add(device);
                adapter.notifyDataSetChanged();
            }
        }
    };
    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            stopScan();
            // An empty list at timeout shows the search-timeout text; otherwise the user is
            // prompted to choose a device.
            statusText.setText(devices.isEmpty() ? R.string.text_search_timeout : R.string.text_please_choose_dev);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_config);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromServerPhoneSetDeviceHome");
        setBroadcastRegister(filter);
        initView();
        startScan();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_scanf_device));
        statusText = (TextView) findViewById(R.id.status_text);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<BluetoothDevice>(this, R.layout.item_discover_list, devices) {
            @Override
            public void convert(ViewHolder holder, BluetoothDevice device, int position) {
                // Devices with no advertised name are shown by their address.
                holder.setText(R.id.item_name, device.getName() == null ? device.getAddress() : device.getName());
                holder.setText(R.id.item_hint, device.getAddress());
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                choose(devices.get(position));
            }
        }));
    }

    private void startScan() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bt = manager != null ? manager.getAdapter() : null;
        // Without an adapter only the message is shown. A disabled adapter also triggers the
        // system enable prompt, which is answered in onActivityResult.
        if (bt == null || !bt.isEnabled()) {
            statusText.setText(R.string.text_open_bluetooth);
            if (bt != null) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
            return;
        }
        scanner = bt.getBluetoothLeScanner();
        // The LE scanner is null while Bluetooth is off, so the message is shown and no scan
        // starts.
        if (scanner == null) {
            statusText.setText(R.string.text_open_bluetooth);
            return;
        }
        statusText.setText(R.string.text_searching_device);
        scanner.startScan(scanCallback);
        // Schedules the timeout that stops the scan after SCAN_TIME.
        handler.postDelayed(stopScan, SCAN_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth turned on from the prompt: the scan starts now.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startScan();
        }
    }

    private void stopScan() {
        // Removing the pending timeout keeps a later choice or destroy from overwriting the status
        // text. Nulling scanner makes repeat calls (choice, timeout, onDestroy) do nothing.
        handler.removeCallbacks(stopScan);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    private void choose(BluetoothDevice device) {
        stopScan();
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        deviceMd5 = device.getAddress().replace(":", "").toUpperCase();
        findViewById(R.id.scan_layout).setVisibility(View.GONE);
        partFrg = new PartScaneOkFrg();
        // commitNow attaches the fragment synchronously, so it exists before
        // onVisibilityChanged(true) is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, partFrg).commitNow();
        partFrg.onVisibilityChanged(true);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // A broadcast that arrives before any device is chosen has no fragment to report to and is
        // dropped.
        if (partFrg == null) {
            return;
        }
        // The "state" extra is an ordinal of StateType; when it is missing, the last constant is
        // used.
        StateType state = StateType.values()[intent.getIntExtra("state", StateType.values().length - 1)];
        if (state == StateType.OK) {
            partFrg.onAddSuccess();
        } else {
            partFrg.onAddCancel();
            // A duplicate device gets its own message, and every other non-OK state shows the
            // generic add-failed text.
            ToastUtils.showToastResId(context, state == StateType.REPEAT_ERROR ? R.string.text_device_repeat : R.string.text_add_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and removes the timeout so neither outlives the activity.
        stopScan();
        super.onDestroy();
    }
}
