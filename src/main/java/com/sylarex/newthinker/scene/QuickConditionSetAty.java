/*
 * Sets up a quick scene from a template picked by GlobalData.macroFullInfo.mIcon (24 to 27): the
 * user chooses door or motion sensors and sets either a valid time window or a delay. The wheel
 * dialogs report back through the OnDeviceCommandListener methods, which fill
 * startMinute/endMinute or delayMinutes and update the time label. Tapping Next appends one DEVICE
 * trigger per chosen sensor. For the window templates it also appends one shared VALID_TIME limit.
 * It then turns the scene's auto mode on and moves on to action selection.
 */
package com.sylarex.newthinker.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.action.Fb1ListChooseAty;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.DeviceAllInfo;
import com.sylarex.newthinker.listener.OnDeviceCommandListener;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomTimeWheelDialog;
import com.sylarex.newthinker.view.CustomValidTimeWheelDialog;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.DeviceMainType;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class QuickConditionSetAty extends BaseActivity implements CommonToolbar.RightListener,
        OnDeviceCommandListener {

    private CommonToolbar titleBar;
    private TextView tipText;
    private TextView timeText;
    private TextView timeTitleText;
    private RecyclerView deviceList;
    private CommonAdapter<DeviceAllInfo> deviceAdapter;
    /**
     * Start and end of the valid window as minutes from midnight, where 00:00~23:59 is 0 to 1439.
     */
    private int startMinute;
    private int endMinute;
    private boolean isDoorSensor;
    /**
     * True for templates 26 and 27, which use a delay and no time window. It decides which dialog
     * opens and whether a VALID_TIME condition is added.
     */
    private boolean isContinuous;
    private List<DeviceAllInfo> devices;
    private SlaveType slaveType;
    /**
     * Delay in minutes set by the continuous-time dialog. It stays 0 until the user picks a value.
     */
    private int delayMinutes = 0;

    /**
     * delayMinutesText is parsed as whole minutes of delay; a non-numeric value throws NumberFormatException.
     * A value of 0 leaves the time text empty. A value of 5 shows "5" followed by the minute and
     * after labels.
     */
    @Override
    public void onDeviceChosen(String arg0, String delayMinutesText, String arg2) {
        delayMinutes = Integer.valueOf(delayMinutesText);
        StringBuilder builder = new StringBuilder();
        if (delayMinutes != 0) {
            builder.append(delayMinutes);
            builder.append(getResources().getString(R.string.text_minute));
        }

        if(delayMinutes != 0){
            builder.append(getResources().getString(R.string.text_after));
        }


        timeText.setText(builder.toString());
    }

    @Override
    public void onDeviceDetailChosen(String startHourText,
                                     String startMinuteText, String endHourText, String endMinuteText) {
        // Hours and minutes are folded into minutes from midnight. For example, "08" and "30" give
        // 8*60+30 = 510.
        startMinute = Integer.valueOf(startHourText) * 60
                + Integer.valueOf(startMinuteText);
        endMinute = Integer.valueOf(endHourText) * 60
                + Integer.valueOf(endMinuteText);


        // The label shows the dialog's strings as given, so it keeps whatever zero padding the
        // dialog supplies.
        timeText.setText(startHourText +
                ":" + startMinuteText + "~" + endHourText + ":" + endMinuteText);

    }


    @Override
    public void initView() {
        ViewStub stub = (ViewStub) findViewById(R.id.slave_con);
        // The stub must be inflated before the toolbar, tip and list inside it can be found.
        stub.inflate();
        titleBar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        tipText = (TextView) findViewById(R.id.choose_tip);
        deviceList = (RecyclerView) findViewById(R.id.choose_list);
        devices = SceneUtils.listDevicesForScene(context, false, DeviceMainType.SLAVE, slaveType);
        // With no sensor of the wanted type, only a title and a hint are shown. The Next text is
        // hidden and the time row is never inflated, so timeText stays null.
        if (devices.size() == 0) {
            titleBar.setRightTextVisible(false);
            switch (GlobalData.macroFullInfo.mIcon) {
                case 24:
                    titleBar.setMainTitle(R.string.text_open_door_light);
                    break;
                case 25:
                    titleBar.setMainTitle(R.string.text_has_people_light);
                    break;
                case 26:
                    titleBar.setMainTitle(R.string.text_no_people_lightoff);
                    break;
                case 27:
                    titleBar.setMainTitle(R.string.text_open_door_airoff);
                    break;
                default:
                    break;
            }
            if (isDoorSensor) {
                tipText.setText(R.string.text_no_door_siner);
            } else {
                tipText.setText(R.string.text_no_ir_siner);
            }
        } else {

            titleBar.setRightText(getResources().getString(R.string.text_next));
            ViewStub timeStub = (ViewStub) findViewById(R.id.vs_continue_time);
            // The time row exists only in this branch, which is why its views and click listener
            // are set up here.
            timeStub.inflate();


            timeText = (TextView) findViewById(R.id.text_time);
            timeTitleText = (TextView) findViewById(R.id.text_time_title);

            switch (GlobalData.macroFullInfo.mIcon) {
                case 24:
                    titleBar.setMainTitle(R.string.text_open_door_light);
                    isContinuous = false;
                    tipText.setText(R.string.text_door_sensor_tip1);
                    timeTitleText.setText(R.string.text_valid_time);
                    timeText.setText("00:00~23:59");
                    // Window templates default to the whole day, 0 to 1439 minutes, so Next works
                    // without opening the dialog.
                    startMinute = 0;
                    endMinute = 1439;
                    break;
                case 25:
                    titleBar.setMainTitle(R.string.text_has_people_light);
                    isContinuous = false;
                    tipText.setText(R.string.text_ir_sensor_tip1);
                    timeTitleText.setText(R.string.text_valid_time);
                    timeText.setText("00:00~23:59");
                    startMinute = 0;
                    endMinute = 1439;
                    break;
                case 26:
                    titleBar.setMainTitle(R.string.text_no_people_lightoff);
                    isContinuous = true;
                    tipText.setText(R.string.text_ir_sensor_tip2);
                    timeTitleText.setText(R.string.text_continue_time);
                    // Continuous templates start with a 0-minute delay, matching delayMinutes'
                    // initial value.
                    timeText.setText("0" + getResources().getString(R.string.text_min_after));
                    break;
                case 27:
                    titleBar.setMainTitle(R.string.text_open_door_airoff);
                    isContinuous = true;
                    tipText.setText(R.string.text_door_sensor_tip2);
                    timeTitleText.setText(R.string.text_continue_time);
                    timeText.setText("0" + getResources().getString(R.string.text_min_after));
                    break;
                default:
                    break;
            }
            findViewById(R.id.ll_continue_time).setOnClickListener(this);
        }

        deviceAdapter = new CommonAdapter<DeviceAllInfo>(context, R.layout.dev_info_list_item, devices) {
            @Override
            public void convert(ViewHolder holder, DeviceAllInfo deviceAllInfo, int position) {
                holder.setBackgroundRes(R.id.item_icon, deviceAllInfo.drawable);
                String houseName = deviceAllInfo.room;
                holder.setText(R.id.dev_type, deviceAllInfo.dev.mName);
                holder.setText(R.id.dev_room, "(" + houseName + ")");
                holder.setText(R.id.dev_name, "");
                if (deviceAllInfo.isChoose) {
                    holder.setBackgroundRes(R.id.selected_icon, R.drawable.sence_yuanquan_sel);
                } else {
                    holder.setBackgroundRes(R.id.selected_icon, R.drawable.sence_yuanquan_normal);
                }
            }
        };
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(deviceAdapter);
        deviceList.addOnItemTouchListener(new RecyclerItemTouchListener(context, deviceList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row toggles its selection. Selection is kept on the DeviceAllInfo
                // objects and read back in rightClick.
                devices.get(position).isChoose = !devices.get(position).isChoose;
                deviceAdapter.notifyDataSetChanged();
            }
        }));
        titleBar.setRightClick(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_continue_time) {
            if (isContinuous) {
                // Continuous templates pick a delay and report through onDeviceChosen. Window
                // templates pick a start and end through onDeviceDetailChosen.
                new CustomTimeWheelDialog.Builder().create(context, true, this, true,context.getString(R.string.text_time_start));
            } else {
                new CustomValidTimeWheelDialog.Builder().create(context, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_set_aty_layout);
        // The "slaveType" extra is a boolean: true or absent means door sensors, and false means
        // motion sensors.
        isDoorSensor = getIntent().getBooleanExtra("slaveType", true);
        if (isDoorSensor) {
            slaveType = SlaveType.DOOR_SENSOR;
        } else {
            slaveType = SlaveType.MOTION_SENSOR;
        }
        initView();
    }

    @Override
    public void rightClick() {
        List<DeviceAllInfo> choseDevice = new ArrayList<>();
        for (DeviceAllInfo deviceAllInfo : devices) {
            if (deviceAllInfo.isChoose) {
                choseDevice.add(deviceAllInfo);
            }
        }
        // At least one sensor must be chosen, or nothing is added to the scene.
        if (choseDevice.size() == 0) {
            ToastUtils.showToastResId(context, R.string.text_please_choose_dev);
            return;
        }
        // One VALID_TIME condition is shared by all chosen sensors; it is built for the first
        // sensor only.
        ConditionInfo conditionAuto = null;
        for (DeviceAllInfo device : choseDevice) {
            ConditionInfo info;
            switch (GlobalData.macroFullInfo.mIcon) {
                case 24:
                    info = new ConditionInfo(ConditionType.DEVICE,
                            device.dev.mMd5, device.dev.mSubId,
                            GlobalData.soLib.conditionUtil.getDoorMotionValueString(true),
                            0, 0, 0, 0, 0, 0, SecurityModeType.NONE);
                    if (conditionAuto == null) {
                        conditionAuto = new ConditionInfo(ConditionType.VALID_TIME,
                                "", 00, "", 0, 0x7f, startMinute,
                                endMinute, 0, 0, SecurityModeType.NONE);
                    }
                    break;
                case 25:
                    info = new ConditionInfo(ConditionType.DEVICE,
                            device.dev.mMd5, device.dev.mSubId,
                            GlobalData.soLib.conditionUtil.getDoorMotionValueString(true),
                            0, 0, 0, 0, 0, 0, SecurityModeType.NONE);
                    if (conditionAuto == null) {
                        conditionAuto = new ConditionInfo(ConditionType.VALID_TIME,
                                "", 00, "", 0, 0x7f, startMinute,
                                endMinute, 0, 0, SecurityModeType.NONE);
                    }
                    break;
                case 26:
                    // Template 26 passes false to getDoorMotionValueString and carries the delay.
                    // Templates 24 and 25 pass true with no delay.
                    info = new ConditionInfo(ConditionType.DEVICE,
                            device.dev.mMd5, device.dev.mSubId,
                            GlobalData.soLib.conditionUtil.getDoorMotionValueString(false),
                            0, 0, 0, 0, delayMinutes, 0, SecurityModeType.NONE);
                    break;
                default:
                    // Template 27 and any other icon use the true value plus delayMinutes.
                    info = new ConditionInfo(ConditionType.DEVICE,
                            device.dev.mMd5, device.dev.mSubId,
                            GlobalData.soLib.conditionUtil.getDoorMotionValueString(true),
                            0, 0, 0, 0, delayMinutes, 0, SecurityModeType.NONE);
                    break;
            }
            // Triggers are appended to the scene held in GlobalData, after any triggers already
            // there.
            GlobalData.macroFullInfo.mTriggers.add(info);
        }
        GlobalData.macroFullInfo.mAutoOn = true;
        // Only window templates add the time window as a limiting condition. Continuous templates
        // keep their timing in the delay of each trigger.
        if (!isContinuous) {
            GlobalData.macroFullInfo.mAdditions.add(conditionAuto);
        }
        startActivity(new Intent(context, Fb1ListChooseAty.class));
        // This screen is finished, so going back from action selection does not return here and
        // re-add the same conditions.
        finish();
    }

}
