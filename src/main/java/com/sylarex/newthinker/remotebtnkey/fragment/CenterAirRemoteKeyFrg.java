/*
 * Shows an on-screen remote for a central air conditioner and sends its key presses through
 * GlobalData.soLib.airConHandle. createView inflates the scroll container. bindView then finds the
 * container, sets up the toolbar, locates the AC_MANAGE device for the edited host and calls
 * buildPanelLayout, which places a dashboard and five labelled buttons by margins computed from
 * the screen size. initData fills the dashboard from the host's AirConState, and onClick reads
 * that state again on each press before sending a power, temperature, mode or speed command for
 * acDevice with devices as the target list. The dashboard fields are only set by buildPanelLayout,
 * so initData needs bindView to have run first.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.MyScrollView;
import com.gl.AirConModeType;
import com.gl.AirConSpeedType;
import com.gl.AirConState;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

/**
 * ValidFragment is suppressed because the class has a constructor with arguments; when Android
 * recreates a fragment it uses the no-argument constructor, which leaves toolbar null.
 */
@SuppressLint("ValidFragment")
public class CenterAirRemoteKeyFrg extends BaseFragment {
    /**
     * Parent for the dashboard, buttons and labels, all placed by left and top margins;
     * buildPanelLayout clears and refills it.
     */
    private RelativeLayout panelContainer;
    /**
     * Device whose id every command in onClick carries; it is assigned only in findAcDevice, so it
     * stays null until a matching device has been found.
     */
    private DeviceInfo acDevice;
    /**
     * Target list passed with each command; bindView rebuilds it holding just GlobalData.editHost.
     */
    private ArrayList<DeviceInfo> devices;
    /**
     * Null when the no-argument constructor is used, which is why bindView checks it before each
     * use.
     */
    private CommonToolbar toolbar;
    /**
     * Dashboard texts for the set and room temperature, created by buildPanelLayout and filled by
     * initData.
     */
    private TextView setTemText, indoorTemText;
    private MyScrollView scrollView;
    /**
     * Dashboard icons for mode and fan speed, set by updateIcons or cleared by initData when power
     * is off.
     */
    private ImageView modeImg, windSpeedImg;

    /**
     * Keeps the toolbar so bindView can set its title and its right-hand action.
     */
    public CenterAirRemoteKeyFrg(CommonToolbar tb){
        this.toolbar = tb;
    }

    /**
     * find ac device
     */
    private void findAcDevice() {
        // Keeps the first SYLAREX AC_MANAGE device of the current home whose md5 matches the
        // edited host; with no match acDevice keeps its previous value.
        for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (device.mMainType == DeviceMainType.SYLAREX && DeviceUtils.indexToDevType(device.mSubType) == GlDevType.AC_MANAGE) {
                if (device.mMd5.equals(GlobalData.editHost.mMd5)) {
                    acDevice = device;
                    break;
                }
            }
        }
    }

    /**
     * build UI
     */
    private void buildPanelLayout() {
        // Names ending in W/H hold sizes and names ending in LP/TP hold left and top margins;
        // every view is positioned only by margins from the container's top-left corner.
        int switchBtnW, switchBtnH;
        int temUpBtnW, temUpBtnH;
        int windSpeedBtnW, windSpeedBtnH;
        int temDownBtnW, temDownBtnH;
        int modelBtnW, modelBtnH;
        int dashboardH;
        int labelW;
        int switchBtnLP, switchBtnTP;
        int temUpBtnLP, temUpBtnTP;
        int windSpeedBtnLP, windSpeedBtnTP;
        int temDownBtnLP, temDownBtnTP;
        int modelBtnLP, modelBtnTP;
        int dashboardLP, dashboardTP;
        int switchLabelLP, switchLabelTP;
        int temUpLabelLP, temUpLabelTP;
        int windSpeedLabelLP, windSpeedLabelTP;
        int temDownLabelLP, temDownLabelTP;
        int modelLabelLP, modelLabelTP;
        int paddingDash, paddingLeft, vSpaceMidium, hSpaceMidium;

        View switchImg, temUpBtn, windSpeedBtn, temDownBtn, modelBtn;

        //dashboard
        paddingDash = (int) ((GlobalData.REAL_SCREEN_WIDTH - GlobalData.REAL_SCREEN_WIDTH * 0.94722223F) / 2.0F);
        dashboardH = (int) (GlobalData.REAL_SCREEN_HEIGHT * 0.38333333F);
        dashboardLP = paddingDash;
        dashboardTP = paddingDash;

        //button
        switchBtnW = (int) (GlobalData.REAL_SCREEN_WIDTH * 0.19722222F);
        switchBtnH = switchBtnW;
        vSpaceMidium = (int) ((GlobalData.REAL_SCREEN_HEIGHT - switchBtnH * 2 - dashboardH - paddingDash) / 3.0F);
        hSpaceMidium = (int) ((GlobalData.REAL_SCREEN_WIDTH - switchBtnW * 2 - switchBtnW) / 4.0F);
        paddingLeft = (int) ((GlobalData.REAL_SCREEN_WIDTH - switchBtnW) / 2.0F);

        //switch
        switchBtnLP = hSpaceMidium;
        switchBtnTP = GlobalData.REAL_SCREEN_HEIGHT - switchBtnH * 2 - vSpaceMidium * 2;
        //tem up
        temUpBtnW = switchBtnW;
        temUpBtnH = switchBtnH;
        // Temperature up is centred in the left half, at (540 - 212) / 2 = 164, and sits one
        // button plus one gap below the top row: 1008 + 212 + 244 = 1464.
        temUpBtnLP = (int) ((GlobalData.REAL_SCREEN_WIDTH / 2.0F - temUpBtnW) / 2.0F);
        temUpBtnTP = GlobalData.REAL_SCREEN_HEIGHT - temUpBtnH * 2 - vSpaceMidium * 2 + switchBtnH + vSpaceMidium;
        //wind speed
        windSpeedBtnW = switchBtnW;
        windSpeedBtnH = switchBtnH;
        windSpeedBtnLP = GlobalData.REAL_SCREEN_WIDTH - windSpeedBtnW - hSpaceMidium;
        windSpeedBtnTP = GlobalData.REAL_SCREEN_HEIGHT - switchBtnH * 2 - vSpaceMidium * 2;
        //tem down
        temDownBtnW = switchBtnW;
        temDownBtnH = switchBtnH;
        // Temperature down is centred in the right half: (3 * 1080 - 424) / 4 = 704, and its
        // centre 704 + 106 = 810 is three quarters of the width.
        temDownBtnLP = (int) ((GlobalData.REAL_SCREEN_WIDTH * 3 - windSpeedBtnW * 2) / 4.0F);
        temDownBtnTP = GlobalData.REAL_SCREEN_HEIGHT - temDownBtnH * 2 - vSpaceMidium * 2 + windSpeedBtnH + vSpaceMidium;
        //modle
        modelBtnW = switchBtnW;
        modelBtnH = switchBtnH;
        modelBtnLP = paddingLeft;
        modelBtnTP = GlobalData.REAL_SCREEN_HEIGHT - modelBtnH * 2 - vSpaceMidium * 2;

        // Layouts are inflated without a parent, so their sizes come only from the LayoutParams
        // built below.
        LayoutInflater inflater = activity.getLayoutInflater();
        View dashboard = inflater.inflate(R.layout.ac_panel_dashboard_view, null);
        switchImg = inflater.inflate(R.layout.irlib_ac_switch_btn, null);
        temUpBtn = inflater.inflate(R.layout.irlib_ac_tem_up_btn, null);
        windSpeedBtn = inflater.inflate(R.layout.irlib_ac_windspeed_btn, null);
        temDownBtn = inflater.inflate(R.layout.irlib_ac_tem_down_btn, null);
        modelBtn = inflater.inflate(R.layout.irlib_ac_model_btn, null);
        setTemText = (TextView) dashboard.findViewById(R.id.set_tem_tv);
        indoorTemText = (TextView) dashboard.findViewById(R.id.set_indoor_tem_tv);
        modeImg = (ImageView) dashboard.findViewById(R.id.mode_img);
        windSpeedImg = (ImageView) dashboard.findViewById(R.id.wind_speed_img);

        // onClick tells the buttons apart by view id, so the root of each inflated button layout
        // must carry one of the ids it checks.
        switchImg.setOnClickListener(this);
        temUpBtn.setOnClickListener(this);
        windSpeedBtn.setOnClickListener(this);
        temDownBtn.setOnClickListener(this);
        modelBtn.setOnClickListener(this);

        int textH;

        //switch
        Paint paint = new Paint();
        TextView tv1 = new TextView(getActivity());
        tv1.setText(getActivity().getString(R.string.text_irlib_label_switch));
        tv1.setTextColor(getResources().getColor(R.color.ios7_gray));
        tv1.setSingleLine(true);
        paint.setTextSize(tv1.getTextSize());
        textH = tv1.getLineHeight();
        labelW = (int) paint.measureText(tv1.getText().toString());
        labelW = (int) ((switchBtnW - labelW) / 2.0F);
        switchLabelLP = switchBtnLP + labelW;
        switchLabelTP = (int) (switchBtnTP + switchBtnH + textH / 2.0F);

        //tem up
        TextView tv2 = new TextView(getActivity());
        tv2.setText(getActivity().getString(R.string.text_tem_up));
        tv2.setTextColor(getResources().getColor(R.color.ios7_gray));
        tv2.setSingleLine(true);
        paint.setTextSize(tv2.getTextSize());
        textH = tv2.getLineHeight();
        labelW = (int) paint.measureText(tv2.getText().toString());
        labelW = (int) ((switchBtnW - labelW) / 2.0F);
        temUpLabelLP = temUpBtnLP + labelW;
        temUpLabelTP = (int) (temUpBtnTP + temUpBtnH + textH / 2.0F);
        //wind speed
        TextView tv3 = new TextView(getActivity());
        tv3.setText(getActivity().getString(R.string.text_irlib_label_manual_wind_speed));
        tv3.setTextColor(getResources().getColor(R.color.ios7_gray));
        tv3.setSingleLine(true);
        paint.setTextSize(tv3.getTextSize());
        textH = tv3.getLineHeight();
        labelW = (int) paint.measureText(tv3.getText().toString());
        labelW = (int) ((windSpeedBtnW - labelW) / 2.0F);
        windSpeedLabelLP = windSpeedBtnLP + labelW;
        windSpeedLabelTP = (int) (windSpeedBtnTP + windSpeedBtnH + textH / 2.0F);

        //tem down
        TextView tv4 = new TextView(getActivity());
        tv4.setText(getActivity().getString(R.string.text_tem_down));
        tv4.setTextColor(getResources().getColor(R.color.ios7_gray));
        tv4.setSingleLine(true);
        paint.setTextSize(tv4.getTextSize());
        textH = tv4.getLineHeight();
        labelW = (int) paint.measureText(tv4.getText().toString());
        labelW = (int) ((temDownBtnW - labelW) / 2.0F);
        temDownLabelLP = temDownBtnLP + labelW;
        temDownLabelTP = (int) (temDownBtnTP + temDownBtnH + textH / 2.0F);

        //modle
        TextView tv5 = new TextView(getActivity());
        tv5.setText(getString(R.string.text_irlib_label_model));
        tv5.setTextColor(getResources().getColor(R.color.ios7_gray));
        tv5.setSingleLine(true);
        // The line height is read here before the paint size is set, but it comes from the
        // TextView, so this order gives the same result as the other labels.
        textH = tv5.getLineHeight();
        paint.setTextSize(tv5.getTextSize());
        labelW = (int) paint.measureText(tv5.getText().toString());
        labelW = (int) ((modelBtnW - labelW) / 2.0F);
        modelLabelLP = modelBtnLP + labelW;
        modelLabelTP = (int) (modelBtnTP + modelBtnH + textH / 2.0F);

        RelativeLayout.LayoutParams dashboardRL;
        RelativeLayout.LayoutParams switchImgRL;
        RelativeLayout.LayoutParams temUpRL;
        RelativeLayout.LayoutParams windSpeedRL;
        RelativeLayout.LayoutParams temDownRL;
        RelativeLayout.LayoutParams modelRL;
        RelativeLayout.LayoutParams dowdd;
        RelativeLayout.LayoutParams upPP;
        RelativeLayout.LayoutParams windSpeedRR;
        RelativeLayout.LayoutParams downPP;
        RelativeLayout.LayoutParams modlePP;

        // The dashboard spans the width between equal side margins, buttons get fixed sizes and
        // labels wrap their text.
        dashboardRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dashboardH);
        dashboardRL.setMargins(dashboardLP, dashboardTP, dashboardLP, 0);

        switchImgRL = new RelativeLayout.LayoutParams(switchBtnW, switchBtnH);
        switchImgRL.setMargins(switchBtnLP, switchBtnTP, 0, 0);

        temUpRL = new RelativeLayout.LayoutParams(temUpBtnW, temUpBtnH);
        temUpRL.setMargins(temUpBtnLP, temUpBtnTP, 0, 0);

        windSpeedRL = new RelativeLayout.LayoutParams(windSpeedBtnW, windSpeedBtnH);
        windSpeedRL.setMargins(windSpeedBtnLP, windSpeedBtnTP, 0, 0);

        temDownRL = new RelativeLayout.LayoutParams(temDownBtnW, temDownBtnH);
        temDownRL.setMargins(temDownBtnLP, temDownBtnTP, 0, 0);

        modelRL = new RelativeLayout.LayoutParams(modelBtnW, modelBtnH);
        modelRL.setMargins(modelBtnLP, modelBtnTP, 0, 0);

        dowdd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dowdd.setMargins(switchLabelLP, switchLabelTP, 0, 0);

        upPP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        upPP.setMargins(temUpLabelLP, temUpLabelTP, 0, 0);

        windSpeedRR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        windSpeedRR.setMargins(windSpeedLabelLP, windSpeedLabelTP, 0, 0);

        downPP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        downPP.setMargins(temDownLabelLP, temDownLabelTP, 0, 0);

        modlePP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        modlePP.setMargins(modelLabelLP, modelLabelTP, 0, 0);

        // Removing the old children first keeps a repeated call from stacking a second panel on
        // top of the first.
        scrollView.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        panelContainer.removeAllViews();

        panelContainer.addView(dashboard, dashboardRL);
        panelContainer.addView(switchImg, switchImgRL);
        panelContainer.addView(temUpBtn, temUpRL);
        panelContainer.addView(windSpeedBtn, windSpeedRL);
        panelContainer.addView(temDownBtn, temDownRL);
        panelContainer.addView(tv1, dowdd);
        panelContainer.addView(tv2, upPP);
        panelContainer.addView(tv3, windSpeedRR);
        panelContainer.addView(tv4, downPP);
        panelContainer.addView(modelBtn, modelRL);
        panelContainer.addView(tv5, modlePP);
    }

    /**
     * Reads the edited host's state once. With power on, it shows the set and room temperatures
     * and the mode and speed icons; with power off, it shows "--" and clears both icons.
     * updateIcons keeps the old icon for values it does not list, so the power-off branch is the
     * only place that clears them.
     */
    @Override
    public void initData() {
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        if (state.mPower) {
            setTemText.setText(String.valueOf(state.mAirConTemperature));
            indoorTemText.setText(String.valueOf(state.mRoomTemperature));
            updateIcons(state, modeImg, windSpeedImg);
        } else {
            setTemText.setText("--");
            indoorTemText.setText("--");
            modeImg.setBackgroundDrawable(null);
            windSpeedImg.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void bindView(View view) {
        // These views come from rc_viewpager_layout returned by createView. The container gets at
        // least screen height because every margin is measured against the screen.
        scrollView = (MyScrollView) view.findViewById(R.id.sv_views);
        panelContainer = (RelativeLayout) view.findViewById(R.id.sv_child);
        if (toolbar != null) {
            toolbar.setMainTitle(GlobalData.editHost.mName);
        }
        panelContainer.setMinimumHeight(GlobalData.REAL_SCREEN_HEIGHT);
        if (toolbar != null) {
            toolbar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    startActivity(new Intent(activity, RCPropertiesAty.class));
                }
            });
        }
        // findAcDevice has to run before any click, since onClick addresses every command to
        // acDevice; devices is rebuilt on each bind so it holds only the current host.
        findAcDevice();
        devices = new ArrayList<DeviceInfo>();
        devices.add(GlobalData.editHost);
        buildPanelLayout();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The inflated layout must contain sv_views and sv_child, which bindView looks up.
        return inflater.inflate(R.layout.rc_viewpager_layout, null);
    }


    /**
     * Maps mode and speed to icons; any value not listed leaves the image's previous background in
     * place.
     */
    public void updateIcons(AirConState state, ImageView acModelImg, ImageView acWindSpeedImg) {
        switch (state.mAirConMode) {
            case COOLING:
                acModelImg.setBackgroundResource(R.drawable.irlib_ac_model_cold);
                break;
            case HEATING:
                acModelImg.setBackgroundResource(R.drawable.irlib_ac_model_heat);
                break;
            case AIR_SUPPLY:
                acModelImg.setBackgroundResource(R.drawable.irlib_ac_model_wind);
                break;
            case DRYING:
                acModelImg.setBackgroundResource(R.drawable.irlib_ac_model_wet);
                break;
            default:
                break;
        }
        switch (state.mAirConSpeed) {
            case HIGH:
                acWindSpeedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed3);
                break;
            case MEDIUM:
                acWindSpeedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed2);
                break;
            case LOW:
                acWindSpeedImg.setBackgroundResource(R.drawable.irlib_ac_wind_speed1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // State is read fresh on each click, so each command builds on the latest known values and
        // not on what the dashboard last showed.
        AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);

        // An offline device gets a toast and no command is sent.
        if (state.mOnline == DevConnectState.OFFLINE) {
            ToastUtils.showToastResId(activity, R.string.text_dev_offline);
            return;
        }
        switch (v.getId()) {
            case R.id.switch_imgv: {
                // Power toggles the last known state: when on it sends false, when off it sends
                // true.
                boolean powerOn = !state.mPower;
                GlobalData.soLib.airConHandle.airConPower(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, devices, powerOn);
            }
            break;
            case R.id.templus_btn: {
                int newTem;
                // Temperature steps by one within 16 to 30. From 29 it sends 30; from 30 the value
                // is left alone and 30 is sent again. The byte cast holds these values unchanged.
                if ((newTem = state.mAirConTemperature) < 30) {
                    state.mAirConTemperature = (byte) ++newTem;
                }
                GlobalData.soLib.airConHandle.airConTemperature(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, devices, (state.mAirConTemperature));
            }
            break;
            case R.id.temminus_btn: {
                int newTem;
                // Stepping down stops at 16, so a press at 16 sends 16 again.
                if ((newTem = state.mAirConTemperature) > 16) {
                    state.mAirConTemperature = (byte) --newTem;
                }
                GlobalData.soLib.airConHandle.airConTemperature(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, devices, (state.mAirConTemperature));
            }
            break;
            case R.id.btn_model: {
                int newIndex;
                // Mode cycles through ordinals 0 to 3 and wraps to 0 after 3, for example 2 -> 3
                // -> 0.
                int indexModel = state.mAirConMode.ordinal();
                if ((indexModel) != 3) {
                    newIndex = indexModel + 1;
                } else {
                    newIndex = 0;
                }
                GlobalData.soLib.airConHandle.airConMode(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, devices, (AirConModeType.values()[newIndex]));
            }
            break;
            case R.id.btn_windspeed: {
                int newIndex;
                // Speed cycles through ordinals 0 to 2 and wraps to 0 after 2.
                int indexSpeed = state.mAirConSpeed.ordinal();
                if ((indexSpeed) != 2) {
                    newIndex = indexSpeed + 1;
                } else {
                    newIndex = 0;
                }
                GlobalData.soLib.airConHandle.airConSpeed(GlobalData.currentHome.mHomeId, acDevice.mDeviceId, devices, (AirConSpeedType.values()[newIndex]));
            }
            break;
        }
    }

    /**
     * Lets the framework recreate the fragment; toolbar then stays null and bindView skips the
     * toolbar setup.
     */
    public CenterAirRemoteKeyFrg() {}
}
