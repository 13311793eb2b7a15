/*
 * On open, sends a "check" request for GlobalData.editHost and shows the versions from
 * getGLDeviceStateInfo. The button is enabled only while the current version is lower than the
 * latest and no upgrade is pending. A tap sends "update", shows a loading HUD and posts a
 * 90-second timeout. Each matching reply refreshes the versions. It also ends the HUD and timeout,
 * with a toast, when an upgrade was pending. GlobalData.currentHome and editHost must be set
 * before this screen opens.
 */
package com.sylarex.newthinker.hotel.music;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.GlDevStateInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * Firmware of the edited hotel music panel (GlobalData.editHost): shows the current and the
 * latest version, asks the panel to check ("check") and, when a newer version exists, to upgrade
 * ("update"). Answers arrive as deviceFirmwareUpdateRespOk / Fail.
 */
public class HotelMusicPanelFirmwareUpgradeActivity extends BaseActivity {

    private TextView curVerText, latestVerText;
    private Button upgradeButton;
    private RequestTimeoutTask timeoutTask;
    /**
     * True from the upgrade tap until the first matching reply. It keeps the button disabled in
     * the meantime.
     */
    private boolean upgrading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_music_panel_firmware_upgrade);
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceFirmwareUpdateRespOk");
        filter.addAction("deviceFirmwareUpdateRespFail");
        setBroadcastRegister(filter);
        initView();
        // This is sent after initView, so the first display uses the stored state, and the check
        // reply refreshes it.
        GlobalData.soLib.deviceHandle.deviceFirmwareUpdateReq(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, "check");
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        curVerText = (TextView) findViewById(R.id.cur_version);
        latestVerText = (TextView) findViewById(R.id.latest_version);
        upgradeButton = (Button) findViewById(R.id.upgrade_btn);
        upgradeButton.setOnClickListener(this);
        showVersions();
    }

    private void showVersions() {
        GlDevStateInfo info = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        // With no state info, both versions show blank, and canUpgrade turns false.
        String cur = info == null ? "" : info.mCurVer;
        String latest = info == null ? "" : info.mLatestVer;
        curVerText.setText(cur);
        latestVerText.setText(latest);
        // Both versions must be non-empty and the current one lower than the latest. Otherwise the
        // button reads as already newest and stays disabled.
        boolean canUpgrade = !TextUtils.isEmpty(cur) && !TextUtils.isEmpty(latest)
                && GatherUtil.isVersionLower(cur, latest);
        upgradeButton.setEnabled(canUpgrade && !upgrading);
        upgradeButton.setText(canUpgrade ? R.string.text_update_now : R.string.text_is_newest_version);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_btn) {
            upgrading = true;
            GlobalData.soLib.deviceHandle.deviceFirmwareUpdateReq(GlobalData.currentHome.mHomeId,
                    GlobalData.editHost.mDeviceId, "update");
            SimpleHUD.showLoadingMessage(context, getString(R.string.text_updating), false);
            // A single timeout task is created once and reused for every later tap.
            if (timeoutTask == null) {
                timeoutTask = new RequestTimeoutTask(context);
            }
            // The timeout fires after 90 seconds unless a matching reply removes it first.
            handler.postDelayed(timeoutTask, 90000);
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Replies for other devices are ignored. A reply without deviceId reads as -1 and is
        // dropped as well.
        if (intent.getIntExtra("deviceId", -1) != GlobalData.editHost.mDeviceId) {
            return;
        }
        boolean ok = "deviceFirmwareUpdateRespOk".equals(intent.getAction());
        // A reply to the check request only refreshes the versions. The HUD, timeout and toast are
        // handled only while an upgrade is pending.
        if (upgrading) {
            upgrading = false;
            handler.removeCallbacks(timeoutTask);
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, ok ? R.string.text_update_success : R.string.text_update_fail);
        }
        // Runs after upgrading is cleared, so the button can be enabled again if a newer version
        // remains.
        showVersions();
    }
}
