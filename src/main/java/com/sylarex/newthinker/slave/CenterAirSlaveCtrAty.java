/*
 * Lists the air conditioners attached to the host being edited and lets the user tick several of
 * them for a batch command. The ctrType extra (0, 1 or another value) picks which sub type is
 * listed and which status line each row shows. Taps on rows toggle membership in selectedDevices,
 * and button clicks pass that list to AirConCtrlHelper. A thinkerSubStateOk broadcast rebuilds the
 * list and rebinds every row, so each row's AirConState is fetched again from the air-con handle.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.DividerItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.slave.helper.AirConCtrlHelper;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.AirConState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class CenterAirSlaveCtrAty extends BaseActivity {

    private RecyclerView recyclerView;
    private List<DeviceInfo> deviceList;
    private CommonAdapter<DeviceInfo> adapter;
    /**
     * Ticked rows. Both the row binding and the tap toggle match entries by mDeviceId, not by
     * reference.
     */
    private ArrayList<DeviceInfo> selectedDevices;
    /**
     * Must be set before initView, because refreshDeviceList and convert both read it.
     */
    private byte ctrType;
    /**
     * Created only after initView, and it receives the same ctrType and edited host.
     */
    private AirConCtrlHelper helper;
    private RequestTimeoutTask timeoutTask;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.air_list);
        findViewById(R.id.text_tip).setVisibility(View.VISIBLE);
        selectedDevices = new ArrayList<>();
        // Filled before the adapter is built, so the adapter wraps the same non-null list that
        // later refreshes clear and refill.
        refreshDeviceList();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<DeviceInfo>(context, R.layout.cen_air_control_slave_item, deviceList) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo device, int position) {
                int stateValue ;
                // State is read fresh on every bind, so notifyDataSetChanged is enough to show new
                // values.
                AirConState mState = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, device.mDeviceId);
                holder.setText(R.id.dev_name, device.mName);
                holder.setImageDrawable(R.id.slave_img, DeviceUtils.getDevDrawable(CenterAirSlaveCtrAty.this.context, device).devIcon);
                if (mState.mPower) {
                    stateValue = R.string.text_on;
                } else {
                    stateValue = R.string.text_off;
                }
                holder.setText(R.id.power_state,getResources().getString(R.string.text_slave_status) + " " + getResources().getString(stateValue));
                // 0 shows temperature, 1 shows fresh air, and any other value (e.g. 2) shows
                // heating. This matches the sub types ctrType + 1 selected in refreshDeviceList.
                switch (ctrType){
                    case 0:
                        holder.setText(R.id.other_state,buildTempStatus(mState));
                        break;
                    case 1:
                        holder.setText(R.id.other_state,buildFreshAirStatus(mState));
                        break;
                    default:
                        holder.setText(R.id.other_state,buildHeatingStatus(mState));
                        break;
                }
                // Rows are recycled, so the tick is set visible or gone on every bind. The early
                // return skips the line that hides it.
                for (DeviceInfo selectedDev : selectedDevices) {
                    if (selectedDev.mDeviceId == device.mDeviceId) {
                        holder.getView(R.id.ctr_select_img).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                holder.getView(R.id.ctr_select_img).setVisibility(View.GONE);
            }

        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                context, 15.0F, 0, context.getResources().getColor(R.color.theme_line_bg)));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes deviceList, which is the same list the adapter shows.
                DeviceInfo curDevice = deviceList.get(position);
                // Removing inside the for-each is followed at once by a return, so the loop never
                // goes on with the changed list. A second tap on a device unticks it, and a first
                // tap adds it.
                for (DeviceInfo selectedDev : selectedDevices) {
                    if(selectedDev.mDeviceId == curDevice.mDeviceId){
                        selectedDevices.remove(selectedDev);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                selectedDevices.add(curDevice);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Each helper call gets the live selectedDevices list and the home current at click time.
        switch (v.getId()) {
            case R.id.text_btn_ok: {
                helper.onOkClick(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.text_btn_back: {
                helper.onBackClick();
                break;
            }
            case R.id.real_ctr_icon1: {
                helper.onRealCtrIcon1Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.real_ctr_icon2: {
                helper.onRealCtrIcon2Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.real_ctr_icon3: {
                helper.onRealCtrIcon3Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.real_ctr_icon4: {
                helper.onRealCtrIcon4Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.real_ctr_icon5: {
                helper.onRealCtrIcon5Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.real_ctr_icon6: {
                helper.onRealCtrIcon6Click(selectedDevices, GlobalData.currentHome);
                break;
            }
            case R.id.temp_icon: {
                helper.onTempClick();
                break;
            }
            case R.id.switch_icon: {
                helper.onSwitchClick();
                break;
            }
            case R.id.mode_icom: {
                helper.onModeClick();
                break;
            }
            case R.id.speed_icon: {
                helper.onSpeedClick();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_center_air_layout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("deviceStateCtrlOk");
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceStateCtrlFail");
        setBroadcastRegister(intentFilter);
        // Defaults to 0 (temperature view) when the extra is absent.
        ctrType = getIntent().getByteExtra("ctrType", (byte) 0);
        initView();
        helper = new AirConCtrlHelper(context, this, GlobalData.editHost , ctrType);
    }
    private void refreshDeviceList() {
        // The list is created even when no home is current, so the adapter never receives null.
        if(deviceList == null ){
            deviceList = new ArrayList<>();
        }
        if(GlobalData.currentHome == null){
            return;
        }
        // The same list instance is cleared and refilled rather than replaced, so the adapter,
        // which holds this list, sees the new contents.
        deviceList.clear();
        List<DeviceInfo> devices = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        // sub type of the air conditioners to list is derived from the control type
        int subType = ctrType+1;
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.mMainType == DeviceMainType.AIR_CON) {
                // Only devices whose mMd5 equals that of GlobalData.editHost are listed.
                if (deviceInfo.mMd5.equals(GlobalData.editHost.mMd5)) {
                    if(deviceInfo.mSubType == subType){
                        deviceList.add(deviceInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Cancels a pending timeout if one has been assigned, before any action is handled.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            // Rebuilds the filtered list and rebinds all rows. The selection is kept because it is
            // matched by id.
            case "thinkerSubStateOk":
                SimpleHUD.dismiss();
                refreshDeviceList();
                adapter.setDatas(deviceList);
                adapter.notifyDataSetChanged();
                break;
            case "deviceStateCtrlOk":
                // Shows a loading HUD after a control succeeds. The next broadcast, such as the
                // following thinkerSubStateOk, dismisses it at the top of this method.
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_refresh_state), true);
                break;
            case "deviceStateCtrlFail":
                break;
        }
    }

    /**
     * Joins setpoint, mode, fan speed and room temperature with spaces. A mode other than the four
     * listed, or a speed other than high, medium or low, leaves only its label with nothing after
     * it.
     */
    private String buildTempStatus(AirConState mState) {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.text_slave_temperature));
        sb.append(mState.mAirConTemperature);
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_irlib_wind_model));
        switch (mState.mAirConMode) {
            case COOLING:
                sb.append(getResources().getString(R.string.text_ac_mode_cold));
                break;
            case HEATING:
                sb.append(getResources().getString(R.string.text_ac_mode_heat));
                break;
            case AIR_SUPPLY:
                sb.append(getResources().getString(R.string.text_ac_mode_wind));
                break;
            case DRYING:
                sb.append(getResources().getString(R.string.text_ac_mode_clearwet));
                break;
            default:
                break;
        }
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_irlib_wind_speed));
        switch (mState.mAirConSpeed) {
            case HIGH:
                sb.append(getResources().getString(R.string.text_wind_speed_high));
                break;
            case MEDIUM:
                sb.append(getResources().getString(R.string.text_mid_level));
                break;
            case LOW:
                sb.append(getResources().getString(R.string.text_wind_speed_low));
                break;
            default:
                break;
        }
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_room_temp));
        sb.append(": ");
        sb.append(mState.mRoomTemperature);
        return sb.toString();
    }
    /**
     * Starts with a space and has no setpoint. PM2.5 and VOC are appended as raw values after
     * fixed labels.
     */
    private String buildFreshAirStatus(AirConState mState) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_irlib_wind_model));
        switch (mState.mFreshMode) {
            case AUTO:
                sb.append(getResources().getString(R.string.text_ac_mode_auto));
                break;
            case EXCHANGE:
                sb.append(getResources().getString(R.string.text_change_of_air));
                break;
            case EXHAUST:
                sb.append(getResources().getString(R.string.text_exhaust_air));
                break;
            case SMART:
                sb.append(getResources().getString(R.string.text_smart_air));
                break;
            case STRONG:
                sb.append(getResources().getString(R.string.text_strong_air));
                break;
            case SAVING:
                sb.append(getResources().getString(R.string.text_power_save));
                break;
            default:
                break;
        }

        sb.append(" ");
        sb.append(getResources().getString(R.string.text_irlib_wind_speed));
        switch (mState.mAirConSpeed) {
            case HIGH:
                sb.append(getResources().getString(R.string.text_wind_speed_high));
                break;
            case MEDIUM:
                sb.append(getResources().getString(R.string.text_mid_level));
                break;
            case LOW:
                sb.append(getResources().getString(R.string.text_wind_speed_low));
                break;
            default:
                break;
        }

        sb.append(" ");
        sb.append("PM2.5:");
        sb.append(" ");
        sb.append(mState.mFreshPM25);

        sb.append(" ");
        sb.append("VOC:");
        sb.append(" ");
        sb.append(mState.mFreshVOC);

        sb.append(" ");
        sb.append(getResources().getString(R.string.text_room_temp));
        sb.append(": ");
        sb.append(mState.mRoomTemperature);
        return sb.toString();
    }

    /**
     * Uses the heating fields: setpoint, sensor temperature and frost protection shown as on or
     * off, followed by room temperature.
     */
    private String buildHeatingStatus(AirConState mState) {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.text_slave_temperature));
        sb.append(mState.mHeatingTemperature);
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_sensor_temperature));
        sb.append(": ");
        sb.append(mState.mHeatingDetectTemperature);
        sb.append(" ");

        sb.append(getResources().getString(R.string.text_frost_protection));
        sb.append(": ");
        if (mState.mHeatingFrostProtection) {
            sb.append(getResources().getString(R.string.text_on));
        } else {
            sb.append(getResources().getString(R.string.text_off));
        }

        sb.append(" ");
        sb.append(getResources().getString(R.string.text_room_temp));
        sb.append(": ");
        sb.append(mState.mRoomTemperature);
        return sb.toString();
    }
}
