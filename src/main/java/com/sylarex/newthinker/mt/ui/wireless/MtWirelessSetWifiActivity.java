/*
 * Sends the home Wi-Fi name and key to an air switch that the phone reaches directly at the given
 * address. The SSID list from the extras fills a list where a tap copies a name into the editable
 * field, and the user may also type a name the switch did not report. After setNetworkInfo, the
 * single registered broadcast, onSetNetworkInfoResp, ends the wait: on success the SSID, key and
 * MAC are handed to the discovery page and this screen closes with RESULT_OK. A 20-second timeout
 * on the shared handler hides the HUD if no answer comes.
 */
package com.sylarex.newthinker.mt.ui.wireless;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives an air switch (reached on its own Wi-Fi: extras "Mac", "IP", "DEV_TYPE") the home Wi-Fi:
 * the user picks one of the networks it saw ("SSIDList": a JSON array or a comma-separated list)
 * and types the key; setNetworkInfo sends both. When the switch accepts (onSetNetworkInfoResp)
 * the phone goes back to that network and looks for the switch there (MtAirSwitchDiscoverActivity),
 * and this screen returns RESULT_OK.
 */
public class MtWirelessSetWifiActivity extends BaseActivity {
    private final List<String> ssids = new ArrayList<>();
    private EditText ssidEdit;
    private EditText keyEdit;
    private String mac;
    /**
     * Address as an int from the "IP" extra, 0 when absent; passed unchanged to setNetworkInfo.
     */
    private int ip;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_config_timeout);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_wireless_set_wifi);
        mac = getIntent().getStringExtra("Mac");
        ip = getIntent().getIntExtra("IP", 0);
        parseSsids(getIntent().getStringExtra("SSIDList"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("onSetNetworkInfoResp");
        setBroadcastRegister(filter);
        initView();
    }

    /**
     * Text starting with "[" after trimming is read as a JSON array and kept as is, duplicates
     * included; otherwise it is split on commas and newlines, each piece trimmed, and empty or
     * repeated names dropped: "Home, Office\nHome" gives Home and Office.
     */
    private void parseSsids(String list) {
        if (TextUtils.isEmpty(list)) {
            return;
        }
        try {
            if (list.trim().startsWith("[")) {
                JSONArray array = new JSONArray(list);
                for (int i = 0; i < array.length(); i++) {
                    ssids.add(array.getString(i));
                }
                return;
            }
        } catch (JSONException e) {
            // A JSON array that fails midway may already have added some names; clearing them lets
            // the split below start from an empty list.
            ssids.clear();
        }
        // Also reached after a JSON failure, so "[abc" ends up as the single name "[abc".
        for (String ssid : list.split("[,\\n]")) {
            if (!ssid.trim().isEmpty() && !ssids.contains(ssid.trim())) {
                ssids.add(ssid.trim());
            }
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_set_wifi));
        ssidEdit = (EditText) findViewById(R.id.wifiName);
        keyEdit = (EditText) findViewById(R.id.wifiPaw);
        findViewById(R.id.okBtn).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<String>(this, R.layout.item_wifi, ssids) {
            @Override
            public void convert(ViewHolder holder, String ssid, int position) {
                holder.setText(R.id.item_name, ssid);
            }
        });
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                ssidEdit.setText(ssids.get(position));
                ssidEdit.setSelection(ssidEdit.getText().length());
                // Clears the key on each pick so a key typed for one network is not sent with
                // another.
                keyEdit.setText("");
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            // Not trimmed, unlike list entries, so spaces around a typed name are sent; only an
            // empty name is refused, while an empty key is allowed.
            String ssid = ssidEdit.getText().toString();
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.showToastResId(context, R.string.text_please_choose);
                return;
            }
            SimpleHUD.showLoadingMessage(context, getString(R.string.text_configing), false);
            handler.postDelayed(timeoutTask, 20 * 1000);
            GlobalData.soLib.mtHandle.setNetworkInfo(ip, mac, ssid, keyEdit.getText().toString());
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Every answer, success or failure, ends the wait, since this is the only registered
        // action.
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        // A reply without a "success" extra counts as success.
        if (!intent.getBooleanExtra("success", true)) {
            ToastUtils.showToastResId(context, R.string.text_config_fail);
            return;
        }
        Intent discover = new Intent(context, MtAirSwitchDiscoverActivity.class);
        // Fields are read again here, so the values passed on are the ones shown when the answer
        // arrived.
        discover.putExtra("SSID", ssidEdit.getText().toString());
        discover.putExtra("Mac", mac);
        discover.putExtra("key", keyEdit.getText().toString());
        startActivity(discover);
        // The discovery page is started first and stays open; the result is set before finish so
        // the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
