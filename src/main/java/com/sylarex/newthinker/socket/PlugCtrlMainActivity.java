/*
 * Shows and switches the outlets of the plug in GlobalData.editHost. The layout depends on the
 * plug's sub type. A click sends a control for the clicked outlet only. Every broadcast for this
 * device rereads getPlugState and redraws all switches and the power text, so the screen follows
 * the reported state rather than the click.
 */
package com.sylarex.newthinker.socket;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.gl.GlDevType;
import com.gl.PlugCtrlBackInfo;
import com.gl.PlugCtrlState;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Control of a Wi-Fi plug (GlobalData.editHost): one outlet, or four on PLUG_FOUR, each switched
 * on or off with plugCtrl; PLUG_POWER also shows what it measures. The state is read again when
 * the device reports a change.
 */
public class PlugCtrlMainActivity extends BaseActivity {
    /**
     * Index i is outlet i+1, and this order matches the four state fields read in refreshState and
     * the argument positions built in onClick.
     */
    private static final int[] SWITCH_IDS = {R.id.plug_switch_1, R.id.plug_switch_2, R.id.plug_switch_3, R.id.plug_switch_4};
    private final Switch[] switches = new Switch[4];
    private TextView powerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_ctrl_main);
        IntentFilter filter = new IntentFilter();
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("deviceStateCtrlFail");
        filter.addAction("thinkerSubStateOk");
        // Registered before the state request below, so any broadcast that follows it is received.
        setBroadcastRegister(filter);
        initView();
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        GlDevType type = DeviceUtils.indexToDevType(GlobalData.editHost.mSubType);
        // Any type other than PLUG_FOUR, including an unknown sub type, gets one outlet; the
        // hidden switches are still found and given listeners.
        int outlets = type == GlDevType.PLUG_FOUR ? 4 : 1;
        for (int i = 0; i < 4; i++) {
            switches[i] = (Switch) findViewById(SWITCH_IDS[i]);
            switches[i].setVisibility(i < outlets ? View.VISIBLE : View.GONE);
            switches[i].setOnClickListener(this);
        }
        powerText = (TextView) findViewById(R.id.power_text);
        powerText.setVisibility(type == GlDevType.PLUG_POWER ? View.VISIBLE : View.GONE);
        refreshState();
    }

    private void refreshState() {
        PlugCtrlBackInfo info = GlobalData.soLib.plugHandle.getPlugState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // All four switches are set even when three are hidden. Example for the power line:
        // mElectricity 1234 is shown as 12.34.
        boolean[] on = {info.mPlugOneState, info.mPlugTwoState, info.mPlugThreeState, info.mPlugFourState};
        for (int i = 0; i < 4; i++) {
            switches[i].setChecked(on[i]);
        }
        // the meter gives watts and hundredths of a kilowatt-hour
        powerText.setText(getString(R.string.text_plug_power, info.mVoltage, info.mWatts, info.mElectricity / 100f));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            if (v == switches[i]) {
                // The Switch has already toggled when onClick runs, so isChecked is the new
                // position.
                boolean on = switches[i].isChecked();
                // Only index i is marked in the first four arguments, and only it can carry true
                // in the last four: for the third switch checked this is (false, false, true,
                // false, false, false, true, false).
                PlugCtrlState state = new PlugCtrlState(i == 0, i == 1, i == 2, i == 3, i == 0 && on, i == 1 && on,
                        i == 2 && on, i == 3 && on);
                GlobalData.soLib.plugHandle.plugCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, state);
            }
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // A broadcast without a deviceId extra reads as 0 and is ignored unless the edited
        // device's id is 0.
        if (intent.getIntExtra("deviceId", 0) != GlobalData.editHost.mDeviceId) {
            return;
        }
        if ("deviceStateCtrlFail".equals(intent.getAction())) {
            ToastUtils.showToastResId(context, R.string.text_request_fail);
        }
        // Runs after success and failure alike, so after a failed control the switch is reset to
        // what getPlugState reports.
        refreshState();
    }
}
