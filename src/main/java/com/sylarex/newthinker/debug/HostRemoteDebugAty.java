/*
 * Sends remote-assistance requests to the host in GlobalData.editHost and reflects each reply in a
 * switch and a port label. send() issues the SDK call, shows a loading HUD and restarts an
 * 8-second time-out. onMyReceive cancels that time-out, hides the HUD, and either applies the
 * reported state or puts the switch back to the last confirmed one. A CHECK request goes out as
 * soon as the views exist, so the switch starts from the state the host reports.
 */
package com.sylarex.newthinker.debug;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.gl.CheckSetOnOff;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

/**
 * Remote assistance of the host GlobalData.editHost: lets the vendor's support reach the host
 * for debugging. Shows whether it is on and on which port, and switches it on or off. Answers
 * arrive as "fromDeviceRemoteAssistOk/Fail" (extras onOff, port).
 */
public class HostRemoteDebugAty extends BaseActivity {
    private Switch assistSwitch;
    private TextView portText;
    /**
     * True only while this class calls setChecked itself. The listener then skips sending, so
     * showing a reply never triggers a new SET_ON or SET_OFF.
     */
    private boolean updating;
    /**
     * Last on/off state the host reported; a failure puts the switch back to it. It stays false
     * until the first Ok reply arrives.
     */
    private boolean assistOn;
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_remote_debug);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceRemoteAssistOk");
        filter.addAction("fromDeviceRemoteAssistFail");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setMainTitle(R.string.text_host_remote_debug);
        TextView hostName = (TextView) findViewById(R.id.host_name);
        hostName.setText(GlobalData.editHost.mName);
        portText = (TextView) findViewById(R.id.debug_port);
        assistSwitch = (Switch) findViewById(R.id.debug_switch);
        assistSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating) {
                    send(isChecked ? CheckSetOnOff.SET_ON : CheckSetOnOff.SET_OFF);
                }
            }
        });
        send(CheckSetOnOff.CHECK);
    }

    private void send(CheckSetOnOff action) {
        GlobalData.soLib.deviceHandle.toDeviceRemoteAssist(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, action);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
        // Made on the first send and reused, so removeCallbacks can find the task already posted.
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        handler.removeCallbacks(timeoutTask);
        // Each request restarts the 8000 ms wait; a second request before a reply leaves only one
        // pending time-out.
        handler.postDelayed(timeoutTask, 8000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Replies about other devices are ignored; a reply without a deviceId extra reads as -1
        // and is ignored too.
        if (intent.getIntExtra("deviceId", -1) != GlobalData.editHost.mDeviceId) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
        if ("fromDeviceRemoteAssistOk".equals(intent.getAction())) {
            boolean on = intent.getBooleanExtra("onOff", false);
            assistOn = on;
            updating = true;
            assistSwitch.setChecked(on);
            updating = false;
            // The port is shown only while assistance is on; without a port extra it reads 0.
            portText.setText(on ? String.valueOf(intent.getIntExtra("port", 0)) : "");
        } else {
            updating = true;
            assistSwitch.setChecked(assistOn);
            updating = false;
            ToastUtils.showToastResId(context, R.string.text_operate_fail);
        }
    }
}
