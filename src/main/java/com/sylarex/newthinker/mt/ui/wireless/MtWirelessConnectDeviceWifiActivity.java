/*
 * Waits for the phone to reach the air switch, then gathers what is needed to send it Wi-Fi
 * settings. Every resume sends a discover request while a network is connected. A discovery reply
 * stores the device MAC and IP and asks that device for its Wi-Fi list. The first list reply opens
 * MtWirelessSetWifiActivity with DEV_TYPE, Mac, IP and SSIDList. After that the button reopens it;
 * before any list, the button opens the system Wi-Fi settings. The screen finishes with RESULT_OK
 * on an onSetNetworkInfoResp broadcast or an OK result for request 1101.
 */
package com.sylarex.newthinker.mt.ui.wireless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;

public class MtWirelessConnectDeviceWifiActivity extends BaseActivity {

    private Button okButton;
    private AddDevType devType;
    /**
     * Filled from the latest discovery reply: ip stays 0 and mac null until one arrives, and each
     * new reply overwrites both.
     */
    private int ip;
    private String mac;
    /**
     * Set only together with the automatic launch, so it holds the first list received.
     */
    private String ssidList;
    /**
     * True after any list reply. It switches the button from opening the Wi-Fi settings to opening
     * the set-Wi-Fi screen.
     */
    private boolean wifiListReceived = false;
    /**
     * Guards the automatic launch, so repeated list replies, for example after each resume's
     * discovery, open the next screen only once.
     */
    private boolean setWifiLaunched = false;

    @Override
    public void initView() {
        // DEV_TYPE takes precedence, devType is the fallback key, and 0 is used when neither is
        // present, so the screen accepts either extra name.
        devType = AddDevType.values()[getIntent().getIntExtra("DEV_TYPE", getIntent().getIntExtra("devType", 0))];
        okButton = (Button) findViewById(R.id.okBtn);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_wireless_connect_dev_wifi_layout);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("onDiscoverMTSResp");
        mFilter.addAction("onGetWifiListResp");
        mFilter.addAction("onSetNetworkInfoResp");
        setBroadcastRegister(mFilter);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from the Wi-Fi settings, sends discovery again so a
        // device on the newly joined network can answer.
        refreshLinkState();
    }

    public void refreshLinkState() {
        // The Wi-Fi check result is only logged; whether discovery is sent depends on network
        // connectivity alone.
        boolean isConnectedState = isWifiConnected();
        Log.e("MtWirelessConnectDevice", "refreshLinkStateVeiw: isWifiConnectState = " + isConnectedState);
        if (NetWortUtil.isNetworkConnected(context)) {
            GlobalData.soLib.mtHandle.sendDiscover();
        }
    }

    private boolean isWifiConnected() {
        boolean isConnected = false;
        WifiManager wifiMgr = (WifiManager) CrashApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            WifiInfo info = wifiMgr.getConnectionInfo();
            Log.e("MtWirelessConnectDevice", "isWifiConnectState: mWifiInfo.getSSID().length() =" + info.getSSID().getBytes(StandardCharsets.UTF_8).length);
            // Counts the UTF-8 bytes of the SSID string exactly as WifiInfo reports it, quotes
            // included when the system adds them, and accepts only a count of 14.
            if (info != null && info.getSSID().getBytes(StandardCharsets.UTF_8).length == 14) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.okBtn:
                // Without a list reply the button opens the system Wi-Fi settings; after one, it
                // reopens the set-Wi-Fi screen with the stored values.
                if (wifiListReceived) {
                    Intent mIntent = new Intent(context, MtWirelessSetWifiActivity.class);
                    mIntent.putExtra("DEV_TYPE", devType.ordinal());
                    mIntent.putExtra("Mac", mac);
                    mIntent.putExtra("IP", ip);
                    mIntent.putExtra("SSIDList", ssidList);
                    startActivityForResult(mIntent, 1101);
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Bundle bundle = intent.getExtras();
        Log.e("MtWirelessConnectDevice", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "onDiscoverMTSResp":
                // Each discovery reply replaces the stored MAC and IP, then requests the Wi-Fi
                // list from that device at that address.
                mac = bundle.getString("Mac");
                ip = bundle.getInt("IP");
                GlobalData.soLib.mtHandle.getWifiList(ip, mac);
                break;
            case "onGetWifiListResp":
                // The button text changes on every list reply, but the list is stored and the next
                // screen opened only on the first one.
                okButton.setText(R.string.text_next);
                wifiListReceived = true;
                if (!setWifiLaunched) {
                    setWifiLaunched = true;
                    ssidList = bundle.getString("SSIDList");
                    Log.e("MtWirelessConnectDevice", "onMyReceive: SSIDList = " + ssidList);
                    Intent mIntent = new Intent(context, MtWirelessSetWifiActivity.class);
                    mIntent.putExtra("DEV_TYPE", devType.ordinal());
                    mIntent.putExtra("Mac", mac);
                    mIntent.putExtra("IP", ip);
                    mIntent.putExtra("SSIDList", ssidList);
                    startActivityForResult(mIntent, 1101);
                }
                break;
            case "onSetNetworkInfoResp":
                // Any set-network reply finishes the screen with RESULT_OK, without reading its
                // extras.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
