/*
 * Checks whether the phone is joined to the Wi-Fi network named in the "SSID" extra and either
 * lets the user continue or sends them to the system Wi-Fi settings. The check runs again on every
 * onResume, so coming back from settings updates the label, the image's selected state and the
 * button text. A Next tap checks once more rather than trusting the shown state, and returns
 * RESULT_OK only when connected.
 */
package com.sylarex.newthinker.thinkerConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.npzhijialianhe.thksmart.R;

public class WiFiSwitchActivity extends BaseActivity {
    private ImageView linkStateImage;
    private TextView linkStateText, ssidText;
    private Button nextButton;
    private String ssid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_switch);
        ssid = getIntent().getStringExtra("SSID");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshConnectionState();
    }

    @Override
    public void initView() {
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        linkStateImage = (ImageView) findViewById(R.id.link_state);
        linkStateText = (TextView) findViewById(R.id.link_state_tv);
        ssidText = (TextView) findViewById(R.id.ssid);
        ssidText.setText(ssid);
    }

    private boolean isConnectedToSsid(String ssid) {
        WifiManager mWifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // WifiManager may report the SSID wrapped in double quotes; one surrounding pair is
        // stripped so it matches the plain name, e.g. "\"Home\"" becomes "Home".
        String currentSSID = mWifiManager.getConnectionInfo().getSSID();
        if (currentSSID.substring(0, 1).equals("\"") && currentSSID.substring(currentSSID.length() - 1).equals("\"")) {
            currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
        }
        // TextUtils.equals is case-sensitive and treats two nulls as equal.
        return TextUtils.equals(currentSSID, ssid);
    }

    /**
     * refresh wifi connection state
     */
    public void refreshConnectionState() {
        // One button serves both roles; its text switches between continuing and opening Wi-Fi
        // settings to match the action onClick will take.
        if (isConnectedToSsid(ssid)) {
            nextButton.setText(R.string.text_next);
            linkStateImage.setSelected(true);
            linkStateText.setText(R.string.text_connect_router);
        } else {
            nextButton.setText(R.string.text_set_wifi);
            linkStateImage.setSelected(false);
            linkStateText.setText(R.string.text_not_connect_router);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.next_btn) {
            if (isConnectedToSsid(ssid)) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Settings is opened without waiting for a result; onResume refreshes the state
                // when the user returns.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }
}
