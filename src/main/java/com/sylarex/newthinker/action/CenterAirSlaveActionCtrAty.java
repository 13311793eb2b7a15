/*
 * Builds an action that sends one central air-conditioning command to chosen indoor units.
 * initView lists the AIR_CON devices of the current home that share the md5 of
 * GlobalData.addActionDev and whose sub type equals ctrType + 1. Each row shows the unit's power
 * and a status line for cooling, fresh air or floor heating, and tapping a row toggles its sub id
 * in selectedIds. The panel buttons go through an AirConCtrlHelper. When one of them returns an
 * AcManageCtrlInfo, saveAcManageAction encodes it, attaches the selected ids, writes the action
 * into the GlobalData list picked by fromType and finishes with result 12.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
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
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.AcManageCtrlInfo;
import com.gl.ActionInfo;
import com.gl.AirConState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.MacroActionType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class CenterAirSlaveActionCtrAty extends BaseActivity implements CommonToolbar.RightListener {
    private CommonToolbar toolbar;
    private RecyclerView airList;
    private byte fromType;
    private boolean isEdit;
    private CommonAdapter<DeviceInfo> adapter;
    private List<DeviceInfo> deviceList;
    private int editPosition;
    /**
     * Chooses the unit kind: 0 is cooling, 1 is fresh air, and any other value is floor heating
     * for the status text. loadAirDevices keeps only devices whose sub type is ctrType + 1.
     */
    private int ctrType;
    /**
     * Created at the end of onCreate, after initView; onClick relies on it being set by then.
     */
    private AirConCtrlHelper controller;

    /**
     * Holds the sub ids of the rows the user has ticked. This list is passed into the saved
     * ActionInfo as its id list.
     */
    private ArrayList<Integer> selectedIds;

    //空调
    private String buildCoolingStateText(AirConState state) {
        // Joins set temperature, mode, fan speed and room temperature into one line. A mode or
        // speed outside the listed cases appends only its label, with no value after it.
        StringBuilder s = new StringBuilder();
        s.append(getResources().getString(R.string.text_slave_temperature)).append(state.mAirConTemperature);
        //模式
        s.append(" ").append(getResources().getString(R.string.text_irlib_wind_model));
        switch (state.mAirConMode) {
            case HEATING:
                s.append(getResources().getString(R.string.text_ac_mode_heat));
                break;
            case AIR_SUPPLY:
                s.append(getResources().getString(R.string.text_ac_mode_wind));
                break;
            case COOLING:
                s.append(getResources().getString(R.string.text_ac_mode_cold));
                break;
            case DRYING:
                s.append(getResources().getString(R.string.text_ac_mode_clearwet));
                break;
        }

        //风速
        s.append(" ").append(getResources().getString(R.string.text_irlib_wind_speed));
        switch (state.mAirConSpeed) {
            case HIGH:
                s.append(getResources().getString(R.string.text_wind_speed_high));
                break;
            case MEDIUM:
                s.append(getResources().getString(R.string.text_mid_level));
                break;
            case LOW:
                s.append(getResources().getString(R.string.text_wind_speed_low));
                break;
        }
        s.append(" ").append(getResources().getString(R.string.text_room_temp)).append(": ").append(state.mRoomTemperature);
        return s.toString();
    }

    //地暖
    private String buildHeatingStateText(AirConState state) {
        // Builds the floor-heating status: set temperature, sensed temperature, frost protection
        // on or off, and room temperature.
        StringBuilder s = new StringBuilder();
        s.append(getResources().getString(R.string.text_slave_temperature)).append(state.mHeatingTemperature);
        //探测温度
        s.append(" ").append(getResources().getString(R.string.text_sensor_temperature)).append(": ").append(state.mHeatingDetectTemperature);
        //防冻
        s.append(" ").append(getResources().getString(R.string.text_frost_protection)).append(": ");
        if (state.mHeatingFrostProtection) {
            s.append(getResources().getString(R.string.text_on));
        } else {
            s.append(getResources().getString(R.string.text_off));
        }

        s.append(" ").append(getResources().getString(R.string.text_room_temp)).append(": ").append(state.mRoomTemperature);

        return s.toString();
    }


    //新风
    private String buildFreshAirStateText(AirConState state) {
        // The fresh-air text begins with a space and reuses the AC fan-speed field. It also
        // appends the PM2.5 and VOC numbers as raw values with no unit.
        StringBuilder s = new StringBuilder();
        //模式
        s.append(" ").append(getResources().getString(R.string.text_irlib_wind_model));

        switch (state.mFreshMode) {
            case SMART:
                s.append(getResources().getString(R.string.text_smart_air));
                break;
            case AUTO:
                s.append(getResources().getString(R.string.text_ac_mode_auto));
                break;
            case STRONG:
                s.append(getResources().getString(R.string.text_strong_air));
                break;
            case SAVING:
                s.append(getResources().getString(R.string.text_power_save));
                break;
            case EXHAUST:
                s.append(getResources().getString(R.string.text_exhaust_air));
                break;
            case EXCHANGE:
                s.append(getResources().getString(R.string.text_change_of_air));
                break;
        }

        //风速
        s.append(" ").append(getResources().getString(R.string.text_irlib_wind_speed));
        switch (state.mAirConSpeed) {
            case HIGH:
                s.append(getResources().getString(R.string.text_wind_speed_high));
                break;
            case MEDIUM:
                s.append(getResources().getString(R.string.text_mid_level));
                break;
            case LOW:
                s.append(getResources().getString(R.string.text_wind_speed_low));
                break;
        }

        //PM2.5
        s.append(" ").append("PM2.5:").append(" ").append(state.mFreshPM25);
        //VOC
        s.append(" ").append("VOC:").append(" ").append(state.mFreshVOC);


        s.append(" ").append(getResources().getString(R.string.text_room_temp)).append(": ").append(state.mRoomTemperature);

        return s.toString();
    }

    /**
     * Rebuilds deviceList in place, so the adapter built from this list sees the result. If no
     * home is selected it returns before clearing, leaving the list as it was. For example,
     * ctrType 1 keeps only AIR_CON devices with sub type 2 whose md5 matches
     * GlobalData.addActionDev.
     */
    private void loadAirDevices() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        if (GlobalData.currentHome == null) {
            return;
        }
        deviceList.clear();
        List<DeviceInfo> devs = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        int type = ctrType + 1;
        for (DeviceInfo info : devs) {
            if (info.mMainType == DeviceMainType.AIR_CON) {
                if (info.mMd5.equals(GlobalData.addActionDev.mMd5)) {
                    if (info.mSubType == type) {
                        deviceList.add(info);
                    }
                }
            }
        }
    }

    /**
     * Encodes the helper's command into the action value and stores it with selectedIds as the
     * target list. An empty selection is stored as it is. fromType 0 writes to editActions and any
     * other value writes to the macro's actions; isEdit replaces the entry at editPosition instead
     * of appending.
     */
    private void saveAcManageAction(AcManageCtrlInfo acManageCtrlInfo) {
        String value = GlobalData.soLib.actionUtil.getAcManageActionValue(acManageCtrlInfo);
        // 保存向应用该子机发送的命令
        ActionInfo actionInfo = new ActionInfo(GlobalData.addActionDev.mMd5, GlobalData.addActionDev.mSubId, value, 0, MacroActionType.DEVICE, "", "", "", "", selectedIds, 0);
        if (fromType == 0) {
            if (isEdit) {
                GlobalData.editActions.set(editPosition, actionInfo);
            } else {
                GlobalData.editActions.add(actionInfo);
            }
        } else {
            if (isEdit) {
                GlobalData.macroFullInfo.mActions.set(editPosition, actionInfo);
            } else {
                GlobalData.macroFullInfo.mActions.add(actionInfo);
            }
        }
        setResult(12);
        finish();
    }

    @Override
    public void initView() {
        airList = (RecyclerView) findViewById(R.id.air_list);
        findViewById(R.id.text_delay_tip).setVisibility(View.VISIBLE);
        toolbar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);

        // Must run before the adapter is created, because the adapter is given deviceList itself.
        loadAirDevices();

        selectedIds = new ArrayList<>();
        airList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<DeviceInfo>(context, R.layout.cen_air_control_slave_item, deviceList) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo data, int position) {
                // State is fetched on every bind, so a row shows the unit's state at the time it
                // is drawn. This uses the current home, which loadAirDevices already required for
                // any row to exist.
                AirConState state = GlobalData.soLib.airConHandle.getState(GlobalData.currentHome.mHomeId, data.mDeviceId);
                holder.setText(R.id.dev_name, data.mName);
                holder.setImageDrawable(R.id.slave_img, DeviceUtils.getDevDrawable(CenterAirSlaveActionCtrAty.this.context, data).devIcon);
                //电源
                int stateValId = state.mPower ? R.string.text_on : R.string.text_off;
                holder.setText(R.id.power_state, getResources().getString(R.string.text_slave_status) + " " + getResources().getString(stateValId));
                String detailText;
                switch (ctrType) {
                    case 0:
                        detailText = buildCoolingStateText(state);
                        break;
                    case 1:
                        detailText = buildFreshAirStateText(state);
                        break;
                    default:
                        detailText = buildHeatingStateText(state);
                        break;
                }
                holder.setText(R.id.other_state, detailText);
                // The tick is shown when this unit's sub id is in selectedIds. Returning early
                // keeps the GONE call below from hiding it again.
                for (final int id : selectedIds) {
                    if (id == data.mSubId) {
                        holder.getView(R.id.ctr_select_img).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                holder.getView(R.id.ctr_select_img).setVisibility(View.GONE);
            }
        };
        airList.setAdapter(adapter);
        toolbar.setRightClick(this);
        airList.addItemDecoration(new DividerItemDecoration(context, 15, 0, getResources().getColor(R.color.theme_line_bg)));
        // Tapping a row toggles its sub id in selectedIds and redraws all rows so the tick
        // follows.
        airList.addOnItemTouchListener(new RecyclerItemTouchListener(context, airList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceInfo info = deviceList.get(position);
                for (final int id : selectedIds) {
                    if (id == info.mSubId) {
                        // The cast makes this call remove(Object) rather than remove(int index);
                        // without it the id would be treated as a position. Returning right after
                        // the removal ends the for-each loop before it can touch the changed list
                        // and throw ConcurrentModificationException.
                        selectedIds.remove((Integer)id);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                selectedIds.add(info.mSubId);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Receives toolbar right clicks, registered in initView, and does nothing; actions are saved
     * from onClick instead.
     */
    @Override
    public void rightClick() {

    }

    @Override
    public void onClick(View view) {
        // Stays null for buttons that only change the helper's pending state; only a returned
        // AcManageCtrlInfo leads to a save.
        AcManageCtrlInfo info = null;
        switch (view.getId()) {
            case R.id.switch_icon:
                // 短按电源
                controller.onSwitchClick();
                break;
            case R.id.temp_icon:
                // 短按温度
                controller.onTempClick();
                break;
            case R.id.mode_icom:
                // 短按模式
                controller.onModeClick();
                break;
            case R.id.speed_icon:
                // 短按风速
                controller.onSpeedClick();
                break;
            // The six quick-control icons and OK can return a finished command, while power,
            // temperature, mode, speed and back only update the helper.
            case R.id.real_ctr_icon1:
                info = controller.onRealCtrIcon1Click();
                break;
            case R.id.real_ctr_icon2:
                info = controller.onRealCtrIcon2Click();
                break;

            case R.id.real_ctr_icon3:
                info = controller.onRealCtrIcon3Click();
                break;

            case R.id.real_ctr_icon4:
                info = controller.onRealCtrIcon4Click();
                break;

            case R.id.real_ctr_icon5:
                info = controller.onRealCtrIcon5Click();
                break;

            case R.id.real_ctr_icon6:
                info = controller.onRealCtrIcon6Click();
                break;

            case R.id.text_btn_back:
                // 取消
                controller.onBackClick();
                break;
            case R.id.text_btn_ok:
                // OK
                info = controller.onOkClick();
                break;
            default:
                break;
        }
        // Saving also finishes the activity, so at most one action is written per click.
        if (info != null) {
            saveAcManageAction(info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_center_air_layout);
        Intent intent = getIntent();
        fromType = intent.getByteExtra("fromType", (byte) 1);
        // Defaults to 0, cooling, when the extra is missing.
        ctrType = intent.getIntExtra("ctrType", 0);
        isEdit = intent.getBooleanExtra("isEdit", false);
        //当前需要编辑的位置。
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }
        initView();

        // Built after initView, which does not use controller. The helper receives this activity
        // and ctrType narrowed to a byte.
        controller = new AirConCtrlHelper(context, CenterAirSlaveActionCtrAty.this, null, (byte) ctrType);
    }

}
