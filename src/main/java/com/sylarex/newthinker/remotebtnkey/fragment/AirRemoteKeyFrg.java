/*
 * Mirrors a code-library AC remote on screen. bindView takes a toolbar (its own or the host's),
 * wires six buttons and calls initData, which reads rcState from the rc handle and draws it. Each
 * press edits rcState in place and redraws through refresh. send then checks mFileId and passes
 * the whole state, with a type/way pair, to controlAir. While mAcPowerState is 1, every button but
 * the switch is ignored.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Remote of an air conditioner from the IR code library (GlobalData.editHost, DATABASE/AC): power,
 * mode, temperature 16..30, fan speed and direction. The state is kept locally, shown at once and
 * one code is sent per press (LibRcCodeUtil.controlAir); the toolbar opens the attributes.
 */
@SuppressLint("ValidFragment")
public class AirRemoteKeyFrg extends BaseFragment {
    /**
     * May be null after the no-arg constructor; bindView fills it from the host before using it.
     */
    private CommonToolbar toolbar;
    /**
     * Shared by refresh and send; presses change it directly, so the drawn and sent values match.
     */
    private RcStateInfo rcState;
    private TextView temperatureText;
    private TextView powerOffPanel;
    private ImageView modeImage, dirImage, speedImage;

    public AirRemoteKeyFrg() {
    }

    public AirRemoteKeyFrg(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.air_remote_key_frg, null);
    }

    @Override
    protected void bindView(View view) {
        // After a recreate the no-arg constructor leaves the toolbar null; the host's is used.
        if (toolbar == null) {
            // The host layout must contain a CommonToolbar with id title; otherwise the
            // setMainTitle call below throws.
            toolbar = activity.findViewById(R.id.title);
        }
        toolbar.setMainTitle(GlobalData.editHost.mName);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(activity, RCPropertiesAty.class));
            }
        });
        temperatureText = (TextView) view.findViewById(R.id.irlib_tv_temperature);
        powerOffPanel = (TextView) view.findViewById(R.id.power_off_panel);
        modeImage = (ImageView) view.findViewById(R.id.irlib_iv_model);
        dirImage = (ImageView) view.findViewById(R.id.irlib_iv_winddir);
        speedImage = (ImageView) view.findViewById(R.id.irlib_iv_windspeed);
        for (int id : new int[]{R.id.tem_up_btn, R.id.tem_down_btn, R.id.tem_switch_btn, R.id.tem_mode_btn,
                R.id.wind_direc_btn, R.id.wind_speed_btn}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Loads rcState before any click can reach onClick, which reads it without a null check.
        initData();
    }

    @Override
    public void initData() {
        rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        refresh();
    }

    /** Power state 1 is off: only the off panel shows. */
    private void refresh() {
        // All three icons are cleared first, so a value outside its range leaves that icon blank
        // instead of stale.
        modeImage.setBackgroundDrawable(null);
        dirImage.setBackgroundDrawable(null);
        speedImage.setBackgroundDrawable(null);
        if (rcState.mAcPowerState == 1) {
            powerOffPanel.setVisibility(View.VISIBLE);
            temperatureText.setText("--" + getString(R.string.text_irlib_temperature_letter));
            return;
        }
        powerOffPanel.setVisibility(View.GONE);
        // For example, temperature 24 shows as "24" followed by the temperature letter string.
        temperatureText.setText(rcState.mAcTemperature + getString(R.string.text_irlib_temperature_letter));
        int[] modes = {R.drawable.irlib_ac_model_auto, R.drawable.irlib_ac_model_cold, R.drawable.irlib_ac_model_wet,
                R.drawable.irlib_ac_model_wind, R.drawable.irlib_ac_model_heat};
        int[] dirs = {R.drawable.irlib_ac_dir_auto, R.drawable.irlib_ac_dir_1, R.drawable.irlib_ac_dir_2,
                R.drawable.irlib_ac_dir_3, R.drawable.irlib_ac_dir_4};
        int[] speeds = {R.drawable.irlib_ac_wind_speed_auto, R.drawable.irlib_ac_wind_speed1,
                R.drawable.irlib_ac_wind_speed2, R.drawable.irlib_ac_wind_speed3};
        // Each index is range-checked against its own array: mode 0..4, direction 0..4, speed
        // 0..3. Mode 1, for example, shows the cold icon.
        if (rcState.mAcMode >= 0 && rcState.mAcMode < modes.length) {
            modeImage.setBackgroundResource(modes[rcState.mAcMode]);
        }
        if (rcState.mAcDirection >= 0 && rcState.mAcDirection < dirs.length) {
            dirImage.setBackgroundResource(dirs[rcState.mAcDirection]);
        }
        if (rcState.mAcSpeed >= 0 && rcState.mAcSpeed < speeds.length) {
            speedImage.setBackgroundResource(speeds[rcState.mAcSpeed]);
        }
    }

    /** type: 0 power, 1 mode, 2 temperature (way 1 up, 0 down), 3 speed, 4 direction. */
    private void send(int type, int way) {
        // With file id 0 only the update prompt shows. The local state has already been changed
        // and redrawn, so the screen can differ from the device.
        if (rcState.mFileId == 0) {
            ToastUtils.showToastResId(activity, R.string.text_ctr_fail_need_updata);
            return;
        }
        LibRcCodeUtil.controlAir(activity, rcState, type, GlobalData.currentHome.mHomeId, GlobalData.editHost, way);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While off, only the switch gets through.
        if (id != R.id.tem_switch_btn && rcState.mAcPowerState == 1) {
            return;
        }
        switch (id) {
            case R.id.tem_switch_btn:
                // Toggles between 1 and 0; any other value becomes 1, which is off.
                rcState.mAcPowerState = rcState.mAcPowerState == 1 ? 0 : 1;
                refresh();
                send(0, 0);
                break;
            case R.id.tem_up_btn:
                // At 30 the temperature stays unchanged, but the press still redraws and sends a
                // temperature code. The same happens at 16 on the way down.
                if (rcState.mAcTemperature < 30) {
                    rcState.mAcTemperature++;
                }
                refresh();
                send(2, 1);
                break;
            case R.id.tem_down_btn:
                if (rcState.mAcTemperature > 16) {
                    rcState.mAcTemperature--;
                }
                refresh();
                send(2, 0);
                break;
            case R.id.tem_mode_btn:
                // Mode cycles through 0..4, matching the five mode icons; 4 wraps to 0.
                rcState.mAcMode = rcState.mAcMode >= 4 ? 0 : rcState.mAcMode + 1;
                refresh();
                send(1, 0);
                break;
            case R.id.wind_speed_btn:
                // Speed cycles through 0..3, matching the four speed icons; 3 wraps to 0.
                rcState.mAcSpeed = rcState.mAcSpeed >= 3 ? 0 : rcState.mAcSpeed + 1;
                refresh();
                send(3, 0);
                break;
            case R.id.wind_direc_btn:
                // Direction cycles through 0..4; 4 wraps to 0.
                rcState.mAcDirection = rcState.mAcDirection >= 4 ? 0 : rcState.mAcDirection + 1;
                refresh();
                send(4, 0);
                break;
            default:
                break;
        }
    }
}
