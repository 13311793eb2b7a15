/*
 * initView resolves the md5, starts discovery and arms the giveUp timer; each discovery broadcast
 * is then matched against that md5 and skipped while the device still reports an old or md5-less
 * state. The first match sets done, rebuilds the shared discovery record from the broadcast's
 * extras and opens the bind screen. onDestroy cancels the timer and stops discovery on every way
 * out: a match, the timeout or the user leaving.
 */
package com.sylarex.newthinker.firmwareupdate;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * Waits while a discovered device updates its firmware: discovery runs, and when the device
 * (by md5: "CHOOSED_HOST_MD5", else GlobalData.editDiscDevInfo) shows up with an up-to-date
 * firmware it is handed to DeviceBindActivity. "IS_IN_UPDATE" says the update was already
 * running when the device was found. Gives up after {@link #WAIT_MS}.
 */
public class UpdatingActivity extends BaseActivity {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    static final long WAIT_MS = 5 * 60 * 1000;

    private String md5;
    /**
     * Set on the first match so later broadcasts, arriving before the screen closes, cannot open
     * the bind screen a second time.
     */
    private boolean done;

    private final Runnable giveUp = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showToastResId(context, R.string.text_update_fail);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updating);
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceDiscoverNewResp");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        md5 = getIntent().getStringExtra("CHOOSED_HOST_MD5");
        if (md5 == null && GlobalData.editDiscDevInfo != null) {
            md5 = GlobalData.editDiscDevInfo.mMD5;
        }
        boolean inUpdate = getIntent().getBooleanExtra("IS_IN_UPDATE", false);
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setMainTitle(R.string.text_firmware_updates);
        TextView stateText = (TextView) findViewById(R.id.update_state);
        stateText.setText(inUpdate ? R.string.text_is_firmware_updating : R.string.text_device_updating_wait);
        GlobalData.soLib.deviceHandle.startDiscoverDevice(GlobalData.currentHome.mHomeId);
        handler.postDelayed(giveUp, WAIT_MS);
    }

    @Override
    public void onMyReceive(Intent intent) {
        if (done || !"deviceDiscoverNewResp".equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // The extra holds a DiscoverType ordinal, used directly as an index into values().
        DiscoverType type = DiscoverType.values()[extras.getInt("discoverType")];
        // TextUtils.equals also compares nulls, so a null md5 matches only a reply without "mMd5";
        // any type other than the four listed counts as updated.
        if (!TextUtils.equals(md5, extras.getString("mMd5")) || type == DiscoverType.OLD_NEED_UPDATE
                || type == DiscoverType.OLD_IN_UPDATE || type == DiscoverType.OLD_NEED_NETWORK_TO_UPDATE
                || type == DiscoverType.GETTING_MD5) {
            return;
        }
        done = true;
        // Rebuilt with the known md5 so DeviceBindActivity reads the name, type and address the
        // updated device now reports.
        GlobalData.editDiscDevInfo = new DiscoverDeviceInfo(extras.getString("mName"),
                DeviceMainType.values()[extras.getInt("mMainType")], extras.getInt("mType"), md5,
                extras.getString("mIp"), extras.getShort("mToken"), type, extras.getString("mBtMac"));
        ToastUtils.showToastResId(context, R.string.text_update_success);
        startActivity(new Intent(context, DeviceBindActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps giveUp from running after the screen is gone, whichever way it
        // closed.
        handler.removeCallbacks(giveUp);
        GlobalData.soLib.deviceHandle.stopDiscoverDevice();
        super.onDestroy();
    }
}
