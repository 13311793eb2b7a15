package com.sylarex.newthinker.devinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.host.BaseDevDetailHelper;
import com.sylarex.newthinker.devinfo.host.HostDevDetailHelper;
import com.sylarex.newthinker.devinfo.host.ThinkerDetailHelper;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Detail screen of a host (GlobalData.editHost): Thinker, Thinker Pro and Thinker 485 use
 * ThinkerDetailHelper, the other hosts (Thinker mini, mini 86, central AC) HostDevDetailHelper.
 * The helper fills the rows; this screen forwards clicks, results and broadcasts to it and closes
 * once the host has left the home.
 */
public class HostDetialInfoAty extends BaseActivity {
    private BaseDevDetailHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_detail_info);
        initView();
        setBroadcastRegister(helper.getIntentFilter());
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
            case THINKER:
            case THINKER_PRO:
            case THINKER_485:
                helper = new ThinkerDetailHelper(this, GlobalData.editHost, GlobalData.currentHome, handler);
                break;
            default:
                helper = new HostDevDetailHelper(this, GlobalData.editHost, GlobalData.currentHome, handler);
                break;
        }
        helper.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        helper.refreshView();
        // Each value goes with its caption, which refreshView shows or hides by the host's state.
        for (int[] row : new int[][]{{R.id.host_ip, R.id.ip_show}, {R.id.host_mac, R.id.mac_show}, {R.id.hostTime, R.id.time}, {R.id.firmware_version, R.id.version}}) {
            findViewById(row[1]).setVisibility(findViewById(row[0]).getVisibility());
        }
    }

    @Override
    public void onClick(View v) {
        helper.onClick(v);
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("deviceHomeSetOk".equals(intent.getAction())) {
            finish();
            return;
        }
        helper.onReceive(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (helper != null) {
            helper.finish();
        }
        super.onDestroy();
    }
}
