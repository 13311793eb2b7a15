/*
 * Shows a widget with one toggle for the manipulator of GlobalData.editHost. initView asks the
 * native layer for a fresh state but shows the cached state at once, and the button is redrawn
 * whenever thinkerSubStateOk arrives. A press sends the opposite of the last state read. The
 * button itself only changes when the next state broadcast is handled.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

public class ManipulatorWidgetActivity extends BaseActivity {

    private Button detailBtn;
    private ImageView openBtn;
    private ImageView itemIcon;
    private TextView itemName;
    /**
     * Last state read by refreshManipulatorState; open_btn toggles from it, so it has to be read
     * before any click.
     */
    private SlaveStateInfo slaveState;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manipulator);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        detailBtn = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        openBtn = (ImageView) findViewById(R.id.open_btn);

        detailBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        updateHostInfo();
        // The answer arrives as thinkerSubStateOk; until then the refresh below shows the cached
        // state.
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        refreshManipulatorState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                DeviceUtils.openDeviceDetail(this,false);
                finish();
                break;
            case R.id.open_btn:
                // Example: if the last read mManipulatorState was true, false is sent. The
                // button's selection is left as is here and follows the next state broadcast.
                boolean state = !slaveState.mManipulatorState;
                GlobalData.soLib.thinkerHandle.ctrlManipulatorReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, state);
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // The base class sees the intent first, then the state broadcast redraws the button.
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                refreshManipulatorState();
                break;
        }
    }

    private void refreshManipulatorState() {
        slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // The button's selection mirrors mManipulatorState from the state just read.
        openBtn.setSelected(slaveState.mManipulatorState);
    }

    /**
     * 更新顶部设备图标和名称
     */
    private void updateHostInfo() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }
}
