/*
 * Plays a video doorbell. onCreate picks the doorbell from the home's device list, creates a
 * player handle and starts a DoorBellConfigTask with that handle. The task reports back through
 * refreshState, which records status and updates the label, and through onResult, which shows the
 * battery only once status is CONNECTED. status also decides whether a tap on the label retries,
 * and it is sent as the first argument of each new task. surfaceChanged hands the view's surface
 * to the player, and onDestroy either leaves the close to a running task or disconnects the player
 * itself.
 */
package com.ixretro.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.gl.DeviceInfo;
import com.ixretro.entity.ConnectStatus;
import com.ixretro.playlibrary.TOCOPlayer;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DoorBellConfigTask;
import com.sylarex.newthinker.utils.DoorbellUtil;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Video doorbell of the home (extra "did": its id, GlobalData.editHost: name and password; opened
 * from a doorbell's push, the current home's doorbell of that id).
 * Connects through the doorbell library (DoorBellConfigTask), shows the connection state and,
 * once connected, the battery and the picture; the button opens the recordings (PlayBackActivity).
 */
public class DoorBellPlayActivity extends BaseActivity implements DoorBellConfigTask.DoorBellConfigCallback, SurfaceHolder.Callback {
    private long playerHandle;
    private String did;
    private TextView stateText;
    private TextView batteryText;
    private DoorBellConfigTask connectTask;
    private ConnectStatus status = ConnectStatus.DIS_CONNECTED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_bell_play);
        did = getIntent().getStringExtra("did");
        // Picks the device whose camera uid equals did. With no match, editHost keeps the host
        // that the previous screen set. With several matches the last one wins, because the loop
        // never stops early.
        for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (did.equals(device.getCamUid())) {
                GlobalData.editHost = device;
            }
        }
        initView();
        // The handle is created after initView and before connect, because the task is built with
        // it. Later retries reuse the same handle.
        playerHandle = TOCOPlayer.createPlayer(this);
        connect();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        stateText = (TextView) findViewById(R.id.state_text);
        batteryText = (TextView) findViewById(R.id.battery_text);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        findViewById(R.id.record_btn).setOnClickListener(this);
        stateText.setOnClickListener(this);
    }

    private void connect() {
        connectTask = new DoorBellConfigTask(playerHandle, did, this);
        // A doorbell's password is kept in its account field, as the recordings screen reads it.
        connectTask.execute(String.valueOf(status.ordinal()), did, GlobalData.editHost.getCamAcc());
    }

    @Override
    public void refreshState(final ConnectStatus state) {
        // The callback may arrive off the UI thread, so status and the label change on the UI
        // thread. onClick runs there too and so sees the latest status.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status = state;
                switch (state) {
                    case CONNECTING:
                        stateText.setText(R.string.connstus_connecting);
                        break;
                    case CONNECTED:
                        stateText.setText(R.string.connstus_connected);
                        break;
                    default:
                        stateText.setText(R.string.connstus_disconnect);
                        break;
                }
            }
        });
    }

    @Override
    public void onResult(String result) {
        // Results that arrive before refreshState has recorded CONNECTED show no battery text.
        if (status == ConnectStatus.CONNECTED) {
            DoorbellUtil.showBatteryStatusText(playerHandle, batteryText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
                Intent intent = new Intent(context, PlayBackActivity.class);
                intent.putExtra("did", did);
                startActivity(intent);
                break;
            case R.id.state_text:
                // A tap on a broken connection tries again.
                if (status == ConnectStatus.DIS_CONNECTED && (connectTask == null || !connectTask.isRunning())) {
                    // A new task replaces the old one and receives the current status,
                    // DIS_CONNECTED with ordinal 0, as the string "0".
                    connect();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface is handed over on every change, including the first one after creation, so
        // created and destroyed need no work.
        TOCOPlayer.setSurface(playerHandle, holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        if (connectTask != null) {
            // A running task closes the session itself when it ends.
            connectTask.onDestroy(connectTask.isRunning());
            // isRunning is read again after onDestroy. If the task has already ended, this screen
            // disconnects the player itself.
            if (!connectTask.isRunning()) {
                TOCOPlayer.disconnectDevice(playerHandle);
            }
        }
        super.onDestroy();
    }
}
