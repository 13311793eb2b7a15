/*
 * Sends Wi-Fi credentials to a device over Bluetooth and then binds it to the current home and
 * room. onCreate registers broadcasts, builds a DeviceConfigHelper around resultHandler and
 * connects to the Bluetooth address passed in the intent. Message 3 on that handler closes the
 * progress display and fills in the phone's current SSID. Confirm sends the SSID and password as
 * JSON and arms a 120-second timeout. A "BlueToothConfigOk" broadcast starts discovery, a matching
 * "deviceDiscoverNewResp" either requests binding or reports an existing owner, "deviceHomeSetOk"
 * or "deviceHomeSetFail" ends the flow, and onDestroy disconnects, releases the helper and cancels
 * the timeout.
 */
package com.sylarex.newthinker.hotel.music;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.newthinker.activity.PermissionGuideActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.config.DeviceConfigHelper;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.BluetoothUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.npzhijialianhe.thksmart.R;

public class HotelMusicPanelWifiInfoSetActivity extends BaseActivity {

    private DeviceConfigHelper configHelper;
    /**
     * Set when the user leaves for the system Wi-Fi settings or the permission guide, so onResume
     * rereads the SSID once on return.
     */
    private boolean returnFromSettings = false;

    private String deviceAddress;
    /**
     * The unquoted SSID filled by loadCurrentWifi; confirm sends whatever it holds at that moment.
     */
    private String ssid;
    private EditText passwordEdit;
    private EditText currentNetEdit;
    private TextView changeWifiView;
    /**
     * Cleared once a NO_HOME match starts binding, so later discovery responses are ignored and
     * the bind request is not repeated. MY_HOME and OTHER_HOME results leave it true.
     */
    private boolean searching = true;

    /**
     * Given to configHelper, which reports through it; only message 3 is acted on. The same
     * handler also schedules timeoutTask.
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    SimpleHUD.dismiss();
                    loadCurrentWifi();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs only if no outcome broadcast removed it first. It shows a timeout error and stops
     * discovery.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (context != null) {
                SimpleHUD.showErrorMessage(context, getString(R.string.text_net_out_time), Boolean.TRUE);
                GlobalData.soLib.deviceHandle.stopDiscoverDevice();
            }
        }
    };

    @Override
    public void initView() {
        passwordEdit = (EditText) findViewById(R.id.pwd);
        currentNetEdit = (EditText) findViewById(R.id.current_net);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.can_not_get_wifi).setOnClickListener(this);
        changeWifiView = (TextView) findViewById(R.id.change_wifi);
        changeWifiView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                String json = BluetoothUtils.buildWifiConfigJson(ssid, passwordEdit.getText().toString().trim());
                Log.e("HotelMusicPanelWifiInfo", "onClick: sending wifi config");
                configHelper.sendWifiConfig(json);
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_configing), false);
                // 120000 ms is two minutes. removeCallbacks drops every pending post of
                // timeoutTask, so repeated confirm taps are all cancelled together.
                resultHandler.postDelayed(timeoutTask, 120000L);
                break;

            case R.id.can_not_get_wifi:
                startActivity(new Intent(context, PermissionGuideActivity.class));
                returnFromSettings = true;
                break;

            case R.id.change_wifi:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                returnFromSettings = true;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_music_panel_wifi_info_set);
        deviceAddress = getIntent().getStringExtra("address");
        Log.e("HotelMusicPanelWifiInfo", "onCreate: " + deviceAddress);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BlueToothConfigOk");
        intentFilter.addAction("deviceDiscoverNewResp");
        intentFilter.addAction("deviceHomeSetOk");
        intentFilter.addAction("deviceHomeSetFail");
        setBroadcastRegister(intentFilter);
        initView();
        configHelper = new DeviceConfigHelper(context, resultHandler, AddDevType.HotelMusicPanel.ordinal());
        // When Bluetooth is not ready, no connection is attempted and no progress is shown.
        if (configHelper.isBluetoothReady()) {
            SimpleHUD.showLoadingMessage(context,
                    context.getString(R.string.connstus_connecting), true);
            configHelper.connect(deviceAddress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("HotelMusicPanelWifiInfo", "onDestroy: ");
        // The timeout is cancelled here so it cannot fire and show a message after the screen is
        // gone.
        configHelper.disconnect();
        configHelper.release();
        resultHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "deviceHomeSetOk":
                resultHandler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                finish();
                break;
            case "deviceHomeSetFail":
                resultHandler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                // The progress is already dismissed and the screen stays open, so the user can try
                // again.
                DialogUtils.showTypedDialog(context, R.string.text_bind_failed,
                        DialogType.Common, new OnDialogBtnClickListenerImp(), null, false,
                        R.string.text_confirm, R.string.text_cancel);
                break;
            case "BlueToothConfigOk":
                Log.e("HotelMusicPanelWifiInfo", "onMyReceive: BlueToothConfigOk");
                // Keeps the existing progress display open with new text while discovery looks for
                // the device on the home network.
                SimpleHUD.setMessage(context.getString(R.string.text_dev_searching_after_configuration_completed));
                GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
                break;
            case "deviceDiscoverNewResp":
                Log.e("HotelMusicPanelWifiInfo", "onMyReceive: deviceDiscoverNewResp");
                Bundle bundle = intent.getExtras();
                String md5 = bundle.getString("mMd5");
                int mMainTypeOrdinal = bundle.getInt("mMainType");
                String macString = bundle.getString("mBtMac");
                short token = bundle.getShort("mToken");
                String ipString = bundle.getString("mIp");
                String name = bundle.getString("mName");
                int subType = bundle.getInt("mType");
                DiscoverType type = DiscoverType.values()[bundle.getInt("discoverType")];
                // The ordinal indexes DeviceMainType.values(). Only GUOGEE devices are considered,
                // and only while searching is still true.
                if (searching && DeviceMainType.values()[mMainTypeOrdinal] == DeviceMainType.GUOGEE) {
                    // Only handle the device whose Bluetooth MAC matches the configured one
                    String address = deviceAddress.replace(":", "").toLowerCase();
                    if (!address.equals(macString.toLowerCase())) {
                        return;
                    }
                    // For an unowned device, binding goes to GlobalData.currentHome and
                    // currentRoom. The timeout stays armed until "deviceHomeSetOk" or
                    // "deviceHomeSetFail" arrives.
                    if (type == DiscoverType.NO_HOME) {
                        searching = false;
                        DiscoverDeviceInfo discoverDeviceInfo = new DiscoverDeviceInfo(name,
                                DeviceMainType.values()[mMainTypeOrdinal],
                                subType, md5, ipString, token, type, macString);
                        GlobalData.soLib.deviceHandle.deviceHomeSetReq(GlobalData.currentHome.mHomeId,
                                GlobalData.currentRoom.mRoomId, discoverDeviceInfo, false);
                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                    } else if (type == DiscoverType.MY_HOME) {
                        resultHandler.removeCallbacks(timeoutTask);
                        SimpleHUD.dismiss();
                        DialogUtils.showTypedDialog(context, R.string.text_device_repeat,
                                DialogType.Common, new OnDialogBtnClickListenerImp() {
                                }, null, false, R.string.text_confirm, R.string.text_cancel);
                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                    } else if (type == DiscoverType.OTHER_HOME) {
                        resultHandler.removeCallbacks(timeoutTask);
                        SimpleHUD.dismiss();
                        DialogUtils.showTypedDialog(context, R.string.text_device_binded_by_others,
                                DialogType.Common, new OnDialogBtnClickListenerImp() {
                                }, null, false, R.string.text_confirm, R.string.text_cancel);
                        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnFromSettings) {
            returnFromSettings = false;
            loadCurrentWifi();
        }
    }

    /**
     * Removes the quotes Android puts around the SSID, so "\"Office\"" becomes Office, while an
     * unquoted name is kept as is. The cursor is placed at the end of the field. On a 5 GHz
     * network, a dialog offers to open Wi-Fi settings, and returnFromSettings makes onResume check
     * again after the user comes back.
     */
    public void loadCurrentWifi() {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String ssidStr = wifiInfo.getSSID();
        if ((ssidStr.substring(0, 1).equals("\"")) && (ssidStr.substring(ssidStr.length() - 1).equals("\""))) {
            ssid = ssidStr.substring(1, ssidStr.length() - 1);
        } else {
            ssid = ssidStr;
        }
        currentNetEdit.setText(ssid);
        currentNetEdit.setSelection(ssid.length());

        if (NetWortUtil.is5GWifi(wifiMgr)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.text_5g_net_title), context.getString(R.string.text_5g_net_tip), new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    returnFromSettings = true;
                }
            }, null, true, R.string.text_go_setting, R.string.cancel);
        }
    }
}
