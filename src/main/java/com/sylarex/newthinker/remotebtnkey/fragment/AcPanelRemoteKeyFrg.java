/*
 * Drives the screen of one AC panel. bindView sets up the toolbar and five buttons, then
 * buildPanelLayout loads the panel's state into stateInfo and refresh draws it. Each press first
 * checks that the panel is online, then changes stateInfo in place, redraws, and passes the whole
 * state to sendSlaveAcPanel with two numbers that name the change. While stateInfo says power is
 * off, every button but the switch is ignored. stateInfo must therefore be loaded in bindView
 * before any click arrives.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.AcPanelStateInfo;
import com.gl.DevConnectState;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.slave.GLSlaveDetail;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Control of an air-conditioner panel (GlobalData.editHost, a slave): power, cooling/heating,
 * set temperature 16..30 and fan speed 1..3, with the room temperature it measures. Each press is
 * shown at once and sent with LibRcCodeUtil.sendSlaveAcPanel; buildPanelLayout redraws from the
 * panel's state when it reports (thinkerSubStateOk). The toolbar opens the attributes.
 */
@SuppressLint("ValidFragment")
public class AcPanelRemoteKeyFrg extends BaseFragment {
    /**
     * Null when the no-arg constructor is used; bindView then leaves the title and the attributes
     * button unset.
     */
    private CommonToolbar toolbar;
    /**
     * Replaced on every buildPanelLayout; presses edit this object in place, so the screen and the
     * sent packet always show the same values.
     */
    private AcPanelStateInfo stateInfo;
    private TextView setTemText, indoorTemText, powerOffPanel;
    private ImageView modeImage, speedImage;

    public AcPanelRemoteKeyFrg() {
    }

    public AcPanelRemoteKeyFrg(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ac_panel_remote_key_frg, null);
    }

    @Override
    protected void bindView(View view) {
        if (toolbar != null) {
            toolbar.setMainTitle(GlobalData.editHost.mName);
            toolbar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    startActivity(new Intent(activity, GLSlaveDetail.class));
                }
            });
        }
        setTemText = (TextView) view.findViewById(R.id.set_tem_tv);
        indoorTemText = (TextView) view.findViewById(R.id.set_indoor_tem_tv);
        powerOffPanel = (TextView) view.findViewById(R.id.power_off_panel);
        modeImage = (ImageView) view.findViewById(R.id.mode_img);
        speedImage = (ImageView) view.findViewById(R.id.wind_speed_img);
        // The fragment itself is the listener, so all five buttons go through onClick.
        for (int id : new int[]{R.id.tem_up_btn, R.id.tem_down_btn, R.id.ac_switch_btn, R.id.ac_mode_btn, R.id.wind_speed_btn}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Loads the state before any press, because onClick reads stateInfo.mPower without a null
        // check.
        buildPanelLayout();
    }

    @Override
    public void initData() {
    }

    /** Reads the panel's state and redraws. */
    public void buildPanelLayout() {
        stateInfo = GlobalData.soLib.slaveHandle.getAcPanelState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        refresh();
    }

    private void refresh() {
        // Cleared first so an old mode or speed icon doesn't stay on screen when the panel is off
        // or the speed is out of range.
        modeImage.setBackgroundDrawable(null);
        speedImage.setBackgroundDrawable(null);
        // When off, the set and room temperatures show "--" and the method returns before any icon
        // is set.
        if (!stateInfo.mPower) {
            powerOffPanel.setVisibility(View.VISIBLE);
            setTemText.setText("--");
            indoorTemText.setText("--");
            return;
        }
        powerOffPanel.setVisibility(View.GONE);
        setTemText.setText(String.valueOf(stateInfo.mTemperature));
        indoorTemText.setText(String.valueOf(stateInfo.mRoomTemperature));
        // Only mode 1 shows the heating icon; every other value shows cooling.
        modeImage.setBackgroundResource(stateInfo.mMode == 1 ? R.drawable.irlib_ac_model_heat : R.drawable.irlib_ac_model_cold);
        int[] speeds = {R.drawable.irlib_ac_wind_speed1, R.drawable.irlib_ac_wind_speed2, R.drawable.irlib_ac_wind_speed3};
        // A speed outside 1..3 leaves the icon blank; speed 2, for example, maps to speeds[1], the
        // second-speed icon.
        if (stateInfo.mSpeed >= 1 && stateInfo.mSpeed <= 3) {
            speedImage.setBackgroundResource(speeds[stateInfo.mSpeed - 1]);
        }
    }

    @Override
    public void onClick(View v) {
        // The online state is read on every press rather than cached, so a panel that drops off is
        // caught at the next tap.
        SlaveStateInfo slaveInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        if (slaveInfo.mOnline == DevConnectState.OFFLINE) {
            ToastUtils.showToastResId(activity, R.string.text_dev_offline);
            return;
        }
        int id = v.getId();
        // Only the switch acts while the panel is off; other presses return silently, with no
        // redraw and no send.
        if (id != R.id.ac_switch_btn && !stateInfo.mPower) {
            return;
        }
        switch (id) {
            case R.id.ac_switch_btn:
                stateInfo.mPower = !stateInfo.mPower;
                refresh();
                // The two trailing numbers tell the change apart: 0,0 power, 1,0 mode, 2,0
                // temperature up, 2,1 temperature down, 3,0 speed.
                LibRcCodeUtil.sendSlaveAcPanel(activity, stateInfo, slaveInfo, 0, 0);
                break;
            case R.id.tem_up_btn:
                // At 30 the press does nothing at all: no redraw and no packet is sent.
                if (stateInfo.mTemperature < 30) {
                    stateInfo.mTemperature++;
                    refresh();
                    LibRcCodeUtil.sendSlaveAcPanel(activity, stateInfo, slaveInfo, 2, 0);
                }
                break;
            case R.id.tem_down_btn:
                // The same applies at the lower limit of 16.
                if (stateInfo.mTemperature > 16) {
                    stateInfo.mTemperature--;
                    refresh();
                    LibRcCodeUtil.sendSlaveAcPanel(activity, stateInfo, slaveInfo, 2, 1);
                }
                break;
            case R.id.ac_mode_btn:
                // Toggles between 1 and 0; any other stored value becomes 1.
                stateInfo.mMode = stateInfo.mMode == 1 ? 0 : 1;
                refresh();
                LibRcCodeUtil.sendSlaveAcPanel(activity, stateInfo, slaveInfo, 1, 0);
                break;
            case R.id.wind_speed_btn:
                // Cycles 1→2→3→1; a value of 3 or more wraps to 1, and 0 becomes 1.
                stateInfo.mSpeed = stateInfo.mSpeed >= 3 ? 1 : stateInfo.mSpeed + 1;
                refresh();
                LibRcCodeUtil.sendSlaveAcPanel(activity, stateInfo, slaveInfo, 3, 0);
                break;
            default:
                break;
        }
    }
}
