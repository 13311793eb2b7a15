/*
 * Joins the phone to a given Wi-Fi network, then looks for the air switch with the given MAC,
 * either to bind it or only to confirm that it is visible locally. onCreate reads SSID, Mac, key
 * and isCheckLocalDiscover. In the bind flow it starts connecting and checks two seconds later; in
 * local-check mode it checks at once. checkWifiAndStart starts a 60-second timer whose ticks
 * animate the status text and, in local-check mode, poll checkIsLocalDiscover. In the bind flow, a
 * discovery reply for the same MAC triggers the server SN check, whose success shows either the
 * repeat-device dialog or the bind screen.
 */
package com.sylarex.newthinker.mt.ui.wireless;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.mt.ui.BindMtAirSwitch2HomeAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.utils.WifiAutoConnectManager;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

public class MtAirSwitchDiscoverActivity extends BaseActivity {

    private TextView statusText;
    private TextView subText;
    private Button actionButton;
    /**
     * These start as empty strings, but onCreate overwrites them with the intent extras, which are
     * null when absent.
     */
    private String ssid = "";
    private String mac = "";
    private String wifiPassword = "";
    /**
     * Counts timer ticks so the dots cycle; it is not reset when the timer restarts.
     */
    private int dotCount = 0;
    /**
     * True after the last check found the phone on the target SSID. onClick uses it to choose
     * between restarting the search and leaving for the Wi-Fi settings.
     */
    private boolean wifiMatched;
    /**
     * Set just before opening the Wi-Fi settings, so the next onResume re-runs the check exactly
     * once.
     */
    private boolean waitingWifiSettings;
    private boolean localCheckMode;
    /**
     * Ticks once a second for 60 seconds, then onFinish shows the timeout text.
     */
    private CountDownTimer searchTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            updateSearchProgress();
        }
        @Override
        public void onFinish() {
            onSearchTimeout();
        }
    };

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(com.npzhijialianhe.thksmart.R.id.title);
        ImageView img = (ImageView) findViewById(R.id.img);
        statusText = (TextView) findViewById(R.id.configTv);
        subText = (TextView) findViewById(R.id.configSubTv);
        actionButton = (Button) findViewById(R.id.okBtn);
        actionButton.setOnClickListener(this);

        // In local-check mode the note is fixed text. In the bind flow the SSID is filled into the
        // searching note, so ssid must already be read when initView runs.
        if (localCheckMode) {
            subText.setText(R.string.text_node_wifi_setting_note);
        } else {
            subText.setText(String.format(context.getString(R.string.text_mt_air_switch_searching_note), ssid));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_air_switch_disconer_layout);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("onDiscoverMTSResp");
        mFilter.addAction("fromServerMacCheckSNOk");
        setBroadcastRegister(mFilter);

        Intent i = getIntent();
        ssid = i.getStringExtra("SSID");
        mac = i.getStringExtra("Mac");
        wifiPassword = i.getStringExtra("key");
        // Defaults to false, which selects the connect-and-bind flow.
        localCheckMode = i.getBooleanExtra("isCheckLocalDiscover", false);

        initView();

        if (localCheckMode) {
            checkWifiAndStart();
        } else {
            // The check runs 2000 ms after the connect request to give the phone time to join. If
            // it has not joined by then, the button offers the Wi-Fi settings.
            connectWifi(ssid);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkWifiAndStart();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its ticks no longer update views or finish the screen after it is
        // destroyed.
        searchTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return from the Wi-Fi settings opened by onClick triggers a re-check; other
        // resumes leave the state alone.
        if (waitingWifiSettings) {
            waitingWifiSettings = false;
            checkWifiAndStart();
        }
    }

    private void connectWifi(String ssid) {
        // The security type is looked up by SSID, and the stored key is used as the password.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiAutoConnectManager autoConnectManager = new WifiAutoConnectManager(wifiManager);
        autoConnectManager.connect(ssid, wifiPassword, WifiAutoConnectManager.getSecurityType(context, ssid));
    }

    private boolean isConnectedToSsid(String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String connectedSsid = wifiManager.getConnectionInfo().getSSID();
        // The system reports the SSID wrapped in quotes
        if (connectedSsid.substring(0, 1).equals("\"") && connectedSsid.substring(connectedSsid.length() - 1).equals("\"")) {
            // A reported value of "Home" in quotes becomes Home, which is then compared exactly,
            // case included, with the requested SSID.
            connectedSsid = connectedSsid.substring(1, connectedSsid.length() - 1);
        }
        return TextUtils.equals(connectedSsid, ssid);
    }

    private void checkWifiAndStart() {
        // Both conditions must hold: some network is connected, and its SSID equals the target
        // one.
        if (NetWortUtil.isNetworkConnected(context) && isConnectedToSsid(ssid)) {
            wifiMatched = true;
            // Starting the timer begins the 60-second limit and, in local-check mode, the
            // once-a-second polling for the device.
            searchTimer.start();
            statusText.setText(R.string.text_searching_device);
            if (localCheckMode) {
                actionButton.setText(R.string.text_cancel_back);
            } else {
                // Only the bind flow sends discovery; local-check mode relies on
                // checkIsLocalDiscover in each tick.
                GlobalData.soLib.mtHandle.sendDiscover();
                subText.setText(R.string.text_mt_config_set_wifi_info_completes_note);
            }
        } else {
            wifiMatched = false;
            // The button now offers the Wi-Fi settings, and onClick reads wifiMatched to act on
            // it.
            actionButton.setText(R.string.text_go_to_wifi_setting);
        }
    }

    private void onSearchTimeout() {
        searchTimer.cancel();
        statusText.setText(R.string.text_search_timeout);
    }

    private void updateSearchProgress() {
        StringBuilder text = new StringBuilder();
        text.append(context.getString(R.string.text_searching_device));
        dotCount++;
        // dotCount % 4 gives 0 to 3 dots, so ticks 1, 2, 3 and 4 show one, two, three and zero
        // dots.
        for (int index = 0; index < dotCount % 4; index++) {
            text.append(".");
        }
        statusText.setText(text.toString());
        // In local-check mode success is detected by polling once per tick, and the screen returns
        // RESULT_OK as soon as the MAC is seen.
        if (localCheckMode && GlobalData.soLib.mtHandle.checkIsLocalDiscover(mac)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.okBtn:
                // When already on the right network, a tap restarts the full 60-second search and,
                // in the bind flow, sends discovery again.
                if (wifiMatched) {
                    searchTimer.cancel();
                    searchTimer.start();
                    if (localCheckMode) {
                        actionButton.setText(R.string.text_cancel_back);
                    } else {
                        GlobalData.soLib.mtHandle.sendDiscover();
                        subText.setText(R.string.text_mt_config_set_wifi_info_completes_note);
                    }
                    return;
                }
                // In local-check mode without a Wi-Fi match, the button closes the screen without
                // setting a result.
                if (localCheckMode) {
                    finish();
                    return;
                }
                // The flag is set before leaving, so onResume runs checkWifiAndStart once on
                // return.
                waitingWifiSettings = true;
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Bundle bundle = intent.getExtras();
        switch (intent.getAction()) {
            case "onDiscoverMTSResp":
                String macAdd = bundle.getString("Mac");
                // Replies from other devices are ignored. Only the MAC passed in the intent,
                // compared exactly, leads to the server check.
                if (TextUtils.equals(mac, macAdd)) {
                    GlobalData.soLib.mtHandle.toServerMacCheckSN(mac.toUpperCase());
                }
                break;
            case "fromServerMacCheckSNOk":
                // The timer is stopped before the duplicate check, so no timeout text or further
                // ticks follow the server answer.
                searchTimer.cancel();
                String SN = bundle.getString("SN");
                int type = bundle.getInt("type");
                boolean isOK = true;
                // The first SN match shows the duplicate dialog, whose confirm closes this screen;
                // the loop stops there and binding is skipped.
                for (DeviceInfo deviceInfo : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
                    if (TextUtils.equals(deviceInfo.mMd5.toUpperCase(), SN.toUpperCase())) {
                        isOK = false;
                        DialogUtils.showTypedDialog(context, R.string.text_device_repeat, DialogType.Common, new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                finish();
                            }
                        }, null, false, R.string.text_confirm, R.string.text_cancel);
                        break;
                    }
                }
                if (isOK) {
                    goToBindHome(SN, type);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Forwards the SN and the MAC given to this screen, then finishes so the discovery screen
     * leaves the back stack.
     */
    private void goToBindHome(String sn, int type) {
        Intent intent = new Intent(context, BindMtAirSwitch2HomeAty.class);
        intent.putExtra("SN", sn);
        intent.putExtra("Mac", mac);
        startActivity(intent);
        finish();
    }

}
