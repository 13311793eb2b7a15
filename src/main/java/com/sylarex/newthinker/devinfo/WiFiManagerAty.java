/*
 * On start, asks the Thinker for its hotspot settings and fills the two fields from the reply. On
 * save, it checks the fields and sends a SettingWifi request built by string concatenation. Both
 * requests go through send, and both replies arrive on the same broadcast, told apart by their
 * action field. Only a successful save closes the screen, and finish adds a fade-out.
 */
package com.sylarex.newthinker.devinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi hotspot of a Thinker (GlobalData.editHost): shows its SSID and key (GetWifiSetting) and
 * saves new ones (SettingWifi). Answers arrive as onThinkerSetRouterInfoResponse broadcasts.
 */
public class WiFiManagerAty extends BaseActivity {
    private EditText ssidEdit;
    private EditText keyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_manager);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("onThinkerSetRouterInfoResponse");
        setBroadcastRegister(filter);
        // Sent after the receiver is registered; the reply fills the fields in onMyReceive.
        send("\"{\\\"action\\\":\\\"GetWifiSetting\\\"}\"");
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_wifi_manager));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
        ssidEdit = (EditText) findViewById(R.id.wifiName);
        keyEdit = (EditText) findViewById(R.id.wifiPaw);
    }

    private void send(String message) {
        GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, message);
    }

    /**
     * An empty SSID is refused. An empty key is allowed, but a non-empty key needs at least 8
     * characters: 7 is refused and 8 passes. Lengths count Java chars.
     */
    private void save() {
        String ssid = ssidEdit.getText().toString();
        String key = keyEdit.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToastResId(this, R.string.text_name_no_empty);
            return;
        }
        if (key.length() > 0 && key.length() < 8) {
            ToastUtils.showToastResId(this, R.string.text_input_psw_length_small);
            return;
        }
        // This HUD has no timeout. It is dismissed only by a SettingWifi reply, or by the user,
        // since it is cancelable.
        SimpleHUD.showLoadingMessage(this, getString(R.string.text_saving), true);
        // The values sit inside JSON that is itself inside a quoted string, so each is escaped
        // twice. For example, a"b becomes a\"b after the first pass and a\\\"b after the second.
        send("\"{\\\"action\\\":\\\"SettingWifi\\\",\\\"ssid\\\":\\\"" + escape(escape(ssid)) + "\\\",\\\"key\\\":\\\"" + escape(escape(key)) + "\\\"}\"");
    }

    /**
     * Backslashes are doubled before quotes are escaped. The reverse order would also double the
     * backslash just added in front of each quote.
     */
    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void onMyReceive(Intent intent) {
        String info = intent.getStringExtra("routerInfo");
        if (info == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            String action = json.optString("action");
            if ("GetWifiSetting".equals(action)) {
                ssidEdit.setText(json.optString("ssid"));
                // Moves the cursor to the end of the loaded SSID.
                ssidEdit.setSelection(ssidEdit.getText().length());
                keyEdit.setText(json.optString("key"));
            } else if ("SettingWifi".equals(action)) {
                SimpleHUD.dismiss();
                // A missing result key reads as 0 and counts as success.
                if (json.optInt("result", 0) == 0) {
                    ToastUtils.showToastResId(this, R.string.text_setting_success);
                    finish();
                } else {
                    ToastUtils.showToastResId(this, R.string.text_operate_fail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every path that calls finish, including the successful save, replacing the exit
        // animation with hold and fade_out.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
    }
}
