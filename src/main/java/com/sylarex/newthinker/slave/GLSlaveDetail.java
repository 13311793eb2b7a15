/*
 * Shows one sub-device, the one held in GlobalData.editHost, and lets the user edit it. onCreate
 * registers for six broadcast actions, then initView fills the header rows and sends a
 * single-state request. The "thinkerSubStateOk" reply reaches onMyReceive, which calls initData.
 * initData reads the slave type and a fresh SlaveStateInfo, then calls one show method; that
 * method inflates its ViewStub on the first call and refreshes its texts on every call. Rename,
 * room change, delete, AC unbind and macro panel mode changes send requests through
 * GlobalData.soLib handles. Most of them also show a loading HUD and post a timeout runnable,
 * which the matching broadcast removes. finish reports edits through the dataChanged and
 * isDeviceDeleted flags.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.slave.doorlock.DoorLockHistoryAty;
import com.sylarex.newthinker.activity.SlaveHistoryActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.PanelInfoAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.addslave.AddSlaveHostChoose;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.gogas.GasHelpActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.remotecontrol.AddRemoteControlActivity;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.sylarex.newthinker.view.PannelSecurityView;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * context, handler, setBroadcastRegister and the onMyReceive callback are used here but not
 * declared in this class, so they come from BaseActivity. The class is also the click listener for
 * every clickable row it wires up.
 */
public class GLSlaveDetail extends BaseActivity {

    /**
     * Set in initData from editHost.mSubType. It picks the show method and decides which channel
     * rows showIoModel and showFbSceneSwitch hide.
     */
    private SlaveType slaveType;
    /**
     * Computed once in initView. Rename, room change, delete, channel rename and macro key editing
     * all return early when it is false.
     */
    private boolean isHostAdmin;
    /**
     * dataChanged is set by a device rename, a room change or a delete. finish broadcasts
     * "deviceInfoChange" only when it is true, and sends isDeviceDeleted as the "isDevDel" extra.
     */
    private boolean dataChanged, isDeviceDeleted;
    private ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Null until initData first runs. Every show method, the macro panel toggle and the AC bind
     * row dereference it, so they depend on initData having filled it.
     */
    private SlaveStateInfo slaveState;
    /**
     * Loaded on the first room-row click and cached after that. When the list is not empty, a
     * default room with id 0 is put at index 0.
     */
    private List<RoomInfo> roomList;
    /**
     * Room whose id is marked as selected in the room picker. It is replaced when the user picks
     * another room.
     */
    private RoomInfo currentRoom;
    /**
     * Number of macro panel keys, 4 by default. initData sets it before showMacroPanel runs, and
     * showFbSceneSwitch overwrites it. onMyReceive copies this many entries from
     * GlobalData.panelInfoList.
     */
    private int panelCount = 4;
    /**
     * Built in showMacroPanel with one CLEAN placeholder per key. Entries are replaced in place
     * when the panel check reply arrives.
     */
    private List<MacroPanelInfo> panelInfos;
    private PanelInfoAdapter panelAdapter;

    /**
     * Kept after showAcPanel inflates the bind row; clicks reach onClick as rl_ac_bind.
     */
    private RelativeLayout bindLayout;
    private ImageView devIcon;
    /**
     * Several show methods assign these shared fields (onlineText, powerText, statusText,
     * durationText and others) from their own stub layouts. Each field therefore points at
     * whichever stub set it last. initData calls one show method per device type, so for a given
     * device the fields stay bound to a single layout.
     */
    private TextView roomNameText, hostNameText, devName, irDurationText, durationText, statusText,
            aDurationText, bDurationText, cDurationText, dDurationText,
            aStateText, bStateText, cStateText, dStateText, eStateText, fStateText, gStateText, hStateText,
            powerText, onlineText, ioTypeText, temperatureText, humidityText, lightText, bindStateText, lockStatusText,
            smokeStatusText, waterStatusText,
            fbANameText, fbBNameText, fbCNameText, fbDNameText;
    /**
     * The macroPanelSwitch, securityIconLayout and panelRecyclerView fields exist only after
     * showMacroPanel has inflated its stub. refreshMacroPanelView checks macroPanelStub for null
     * before touching them.
     */
    private Switch macroPanelSwitch;
    private LinearLayout securityIconLayout;
    private RecyclerView panelRecyclerView;
    /**
     * Each stub field also serves as an "already inflated" flag: it stays null until the first
     * call of its show method. Later calls skip the inflate and only refresh texts.
     */
    private ViewStub irSensorStub, doorSensorStub, lockStub, macroPanelStub, batteryStub, acPanelStub, smokeSensorStub,
            waterLeakStub, shakeSensorStub, thiSensorStub, connectModuleStub, manipulatorStub,
            rf315mStub, soundStub,
            ioModelStub, fbSceneStub;


    /**
     * Posted with a delay after the rename and AC unbind requests. onMyReceive removes it when
     * "thinkerSubStateOk" or "thinkerSubSetOk" arrives; what it does on timeout lives in
     * RequestTimeoutTask.
     */
    private RequestTimeoutTask stateRunnable;
    /**
     * Kept as a field so that the confirm listener created inside showRenameDialog can read the
     * typed text through getEditString.
     */
    private CustomAlertDialog.Builder editNameDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before initView sends its state request, so the broadcast
        // answering that request has a receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slave_item_info_aty);
        IntentFilter filter = new IntentFilter();
        // These six actions are mapped to the integer types 0 to 5 at the start of onMyReceive.
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerMacroPanelCheckOk");
        filter.addAction("thinkerMacroPanelSetOk");
        filter.addAction("thinkerSubSetOk");
        filter.addAction("fromDeviceMacroPanelModeOk");
        filter.addAction("fromDeviceMacroPanelModeFail");
        setBroadcastRegister(filter);
        // Created once and reused for every posted timeout, so a single removeCallbacks call
        // cancels whichever request is pending.
        stateRunnable = new RequestTimeoutTask(context);
        initView();
    }

    @Override
    public void initView() {
        // Both menu strings come from resources, so they follow the device locale.
        menuItems.add(getResources().getString(R.string.text_rechristen));
        menuItems.add(getResources().getString(R.string.text_delete));

        devIcon = (ImageView) findViewById(R.id.dev_icon);
        roomNameText = (TextView) findViewById(R.id.room_name);
        hostNameText = (TextView) findViewById(R.id.host_name);
        devName = (TextView) findViewById(R.id.dev_name);
        // The header name is shown straight away. Unlike initData, initView does not check
        // GlobalData.editHost or currentHome for null.
        devName.setText(GlobalData.editHost.mName);
        isHostAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        // Only admins see the delete button, and only they get click listeners on the room and
        // name rows. onClick still re-checks isHostAdmin for these ids.
        if (isHostAdmin) {
            Button delDevBtn = (Button) findViewById(R.id.btn_del_dev);
            delDevBtn.setVisibility(View.VISIBLE);
            delDevBtn.setOnClickListener(this);
            findViewById(R.id.rl_room).setOnClickListener(this);
            findViewById(R.id.rl_dev_name).setOnClickListener(this);
        }

        // DeviceUtils resolves the room of the device being edited. Its id later marks the
        // selected entry in the room picker.
        currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(currentRoom.mName);
        // No detail section is drawn here. The reply to this request triggers onMyReceive type 0,
        // which calls initData to inflate and fill the matching stub.
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 83 is the request code that startHumitureCalibration uses. Only that request, when it
        // comes back with result code 82, redraws the screen and asks the device for its state
        // again.
        if (82 == resultCode && requestCode == 83) {
            initData();
            GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
    }

    private void initData() {
        // Returns early while no device is selected, before any field or view is touched.
        if (GlobalData.editHost == null) {
            return;
        }
        slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
        // Replaces the previous state object. Optimistic macro-mode toggles and timeoutRunnable
        // change this object in place, so a later initData discards those changes.
        slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        // Must run after slaveState is set, because it looks for the host by
        // slaveState.mHostDeviceId.
        refreshHostName();
        // An RF315M main type takes priority over the sub-type switch. Such a device always gets
        // the plain history layout and no icon.
        if (GlobalData.editHost.mMainType == DeviceMainType.RF315M) {
            devIcon.setVisibility(View.GONE);
            showRf315m();
        } else {
            // Each branch sets the icon (or hides it) and calls one show method. MACRO_KEY cases
            // leave the icon to showMacroPanel. Types with no case, such as the default, draw only
            // the header rows.
            switch (slaveType) {
                // RELAY passes true, which hides the battery-power row and never binds powerText.
                case RELAY:
                    devIcon.setVisibility(View.GONE);
                    showBattery(true);
                    break;
                // RELAY_BETTER passes false, so the battery percentage row is shown and filled.
                case RELAY_BETTER:
                    devIcon.setImageResource(R.drawable.room_extension);
                    showBattery(false);
                    break;
                case DOOR_LOCK:
                    devIcon.setImageResource(R.drawable.room_doorlock);
                    showDoorLock();
                    break;
                case DOOR_LOCK_V2:
                    devIcon.setImageResource(R.drawable.room_doorlock);
                    showDoorLockV2();
                    break;
                case DOOR_SENSOR:
                    devIcon.setImageResource(R.drawable.room_doorsensor);
                    showDoorSensor();
                    break;
                case FEEDBACK_OUTLET:
                    devIcon.setImageResource(R.drawable.room_sankongchazuo);
                    showIoModel();
                    break;
                case MOTION_SENSOR:
                    devIcon.setImageResource(R.drawable.room_motionsensor);
                    showIrSensor();
                    break;
                // The scene switches are grouped here only by icon. showFbSceneSwitch sets the
                // label, the panelCount and which channel rows are hidden.
                case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                case FBE_LIVE_1:
                    devIcon.setImageResource(R.drawable.icon_fb_switch_with_scene_1);
                    showFbSceneSwitch();
                    break;
                case FBE_LIVE_2:
                case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                    devIcon.setImageResource(R.drawable.icon_fb_switch_with_scene_2);
                    showFbSceneSwitch();
                    break;
                case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                case FEEDBACK_SWITCH_4_SCENARIO_2:
                case FBE_LIVE_3:
                    devIcon.setImageResource(R.drawable.icon_fb_switch_with_scene_3);
                    showFbSceneSwitch();
                    break;
                // All these types share the IO layout. showIoModel picks the label and hides the
                // unused channel rows from slaveType.
                case FB1_1:
                case FB1_2:
                case FB1_3:
                case FB1_NEUTRAL_1:
                case FB1_NEUTRAL_2:
                case FB1_NEUTRAL_3:
                case IO_MODULAR:
                case IO_MODULAR_NEUTRAL:
                    devIcon.setImageResource(R.drawable.room_fb2);
                    showIoModel();
                    break;
                // panelCount must be set before showMacroPanel, because on the first inflate it
                // sizes both the placeholder list and the security view.
                case MACRO_KEY_1:
                    panelCount = 1;
                    showMacroPanel();
                    break;
                case MACRO_KEY_4:
                    panelCount = 4;
                    showMacroPanel();
                    break;
                case SIREN:
                    devIcon.setImageResource(R.drawable.room_soundlightsiren);
                    showSound();
                    break;
                case AIR_CON_PANEL:
                    devIcon.setImageResource(R.drawable.add_feekback_acpanel_guide);
                    showAcPanel();
                    break;
                case SMOKE_SENSOR:
                    devIcon.setImageResource(R.drawable.icon_smoke_sensor);
                    showSmokeSensor();
                    break;
                case WATER_LEAK_SENSOR:
                    devIcon.setImageResource(R.drawable.icon_waterleak_sensor);
                    showWaterLeakSensor();
                    break;
                case SHAKE_SENSOR:
                    devIcon.setImageResource(R.drawable.icon_shake_sensor);
                    showShakeSensor();
                    break;
                case THI_SENSOR:
                    devIcon.setImageResource(R.drawable.icon_thi_sensor);
                    showThiSensor();
                    break;
                case CONNECT_MODULE:
                    devIcon.setImageResource(R.drawable.icon_connect_module);
                    showConnectModule();
                    break;
                case MANIPULATOR:
                    devIcon.setImageResource(R.drawable.icon_manipulator);
                    showManipulator();
                    break;
                case CARD_MODULE:
                    devIcon.setImageResource(R.drawable.icon_card_module);
                    showIoModel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One confirm dialog serves two actions. With isSwitch true it applies the macro panel mode
     * isCheck. With isSwitch false it deletes the device.
     */
    private void showConfirmDialog(int strRes, final boolean isSwitch, final boolean isCheck) {
        DialogUtils.showTypedDialog(context, strRes, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        if (isSwitch) {
                            setMacroPanelSafeMode(isCheck);
                        } else {
                            // The delete request carries the editHost identifiers, CARRIER_38 and
                            // an empty note list, and is sent with ActionFullType.DELETE.
                            SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType, GlobalData.editHost.mSubType, 0,
                                    0, CarrierType.CARRIER_38, GlobalData.editHost.mName, new ArrayList<String>(), GlobalData.editHost.mMd5, 0);
                            GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.DELETE, subDevInfo);
                            // The activity closes without waiting for a reply. Both flags are set
                            // first, so finish also broadcasts "deviceInfoChange" with isDevDel
                            // true, after the "deviceDelete" broadcast sent here.
                            sendBroadcast(new Intent("deviceDelete"));
                            dataChanged = true;
                            isDeviceDeleted = true;
                            finish();
                        }
                    }
                },
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        if (isSwitch) {
                            // The Switch has already toggled itself on tap, so cancelling restores
                            // the previous position by setting it to !isCheck.
                            macroPanelSwitch.setChecked(!isCheck);
                        }
                    }
                }, true, R.string.text_confirm, R.string.text_cancel);
    }

    private void bindAcPanel() {
        //单独绑定的主机不能绑定
        if (GlobalData.editHost == null) {
            return;
        }
        // Each null guard returns silently, without a dialog. Only the md5 mismatch below tells
        // the user why binding did not start.
        if (GlobalData.editHost.mMd5 == null) {
            return;
        }
        if (GlobalData.controlCenter == null) {
            return;
        }
        // Binding goes ahead only when the panel's mMd5 equals that of GlobalData.controlCenter.
        // Otherwise a one-button dialog is shown and nothing else changes.
        if (!TextUtils.equals(GlobalData.editHost.mMd5, GlobalData.controlCenter.mMd5)) {
            DialogUtils.showTypedDialog(context, R.string.text_only_local_net_can_bound, DialogType.Common, new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
            return;
        }
        // The panel is stored globally so that the host chooser and remote-control screens reached
        // below can read it.
        GlobalData.boundAcPanel = GlobalData.editHost;
        List<DeviceInfo> allHostList = AddDevUtils.getHostsForDevType(AddDevType.AirCondition.ordinal());
        Intent intent = new Intent();
        // With more than one host that supports air conditioners, the user picks one in
        // AddSlaveHostChoose. Otherwise the first list entry becomes both addSlaveHost and
        // addDevThinker, and the flow goes straight to AddRemoteControlActivity.
        if (allHostList.size() > 1) {
            intent.setClass(context, AddSlaveHostChoose.class);
        } else {
            intent.setClass(context, AddRemoteControlActivity.class);
            GlobalData.addSlaveHost = allHostList.get(0);
            GlobalData.addDevThinker = allHostList.get(0);
        }
        // Both paths carry the AirCondition type ordinal and the isAcPanel2BindAc flag. Request
        // code 10 is not among the codes onActivityResult reacts to.
        intent.putExtra("devType", AddDevType.AirCondition.ordinal());
        intent.putExtra("isAcPanel2BindAc", true);
        startActivityForResult(intent, 10);
    }

    private void showAcPanel() {
        if (acPanelStub == null) {
            acPanelStub = (ViewStub) findViewById(R.id.ac_panel);
            acPanelStub.inflate();
            // This local variable shadows the ioTypeText field, so the field is left untouched by
            // this layout.
            TextView ioTypeText = (TextView) findViewById(R.id.item_ac_panel_type);
            ioTypeText.setText(R.string.text_slave_type_acpanel);
            onlineText = (TextView) findViewById(R.id.item_ac_panel_online);
            bindStateText = (TextView) findViewById(R.id.bind_state_tv);
            bindLayout = (RelativeLayout) findViewById(R.id.rl_ac_bind);
            bindLayout.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
        }
        // An mFileId of 0 is shown as unbound. onClick tests the same value to choose between
        // starting a bind and offering the unbind menu.
        if (slaveState.mFileId == 0) {
            bindStateText.setText(R.string.text_unbound);
        } else {
            bindStateText.setText(R.string.text_bound);
        }
    }

    private void showBattery(boolean isNoPower) {
        if (batteryStub == null) {
            batteryStub = (ViewStub) findViewById(R.id.item_battery);
            batteryStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_battery_online);
            // When isNoPower is true, the power row is hidden and powerText is never assigned. The
            // guard on !isNoPower below keeps it from being used.
            if (isNoPower) {
                findViewById(R.id.rl_power_battery).setVisibility(View.GONE);
            } else {
                powerText = (TextView) findViewById(R.id.item_battery_power);
            }
            temperatureText = (TextView) findViewById(R.id.item_battery_temperature);
            humidityText = (TextView) findViewById(R.id.item_battery_humidity);
            findViewById(R.id.rl_hum_battery).setOnClickListener(this);
            findViewById(R.id.rl_tem_battery).setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // Temperature arrives in tenths of a degree, for example 235 becomes 23.5. Battery is
            // scaled by 10, so 7 is shown as "70%".
            float temperatureVlaue = (slaveState.mRelayTemperatureTen) / 10.0f;
            if (!isNoPower) {
                powerText.setText(slaveState.mRelayBattery * 10 + "%");
            }

            // A TEM_UNIT preference of 0, which is also the default, shows Celsius. Any other
            // value converts to Fahrenheit through HomeUtils.
            if (SharePrefUtil.getInt(context, "TEM_UNIT", 0) == 0) {
                temperatureText.setText(temperatureVlaue + "℃");
            } else {
                temperatureText.setText(HomeUtils.celsiusToFahrenheit(temperatureVlaue) + "℉");
            }
            humidityText.setText(slaveState.mRelayHumidity + "%");
        }
    }

    private void showConnectModule() {
        if (connectModuleStub == null) {
            connectModuleStub = (ViewStub) findViewById(R.id.connect_module);
            connectModuleStub.inflate();
            ioTypeText = (TextView) findViewById(R.id.item_io_type);
            onlineText = (TextView) findViewById(R.id.item_io_online);

            aStateText = (TextView) findViewById(R.id.a_state);
            bStateText = (TextView) findViewById(R.id.b_state);
            cStateText = (TextView) findViewById(R.id.c_state);
            dStateText = (TextView) findViewById(R.id.d_state);
            eStateText = (TextView) findViewById(R.id.e_state);
            fStateText = (TextView) findViewById(R.id.f_state);
            gStateText = (TextView) findViewById(R.id.g_state);
            hStateText = (TextView) findViewById(R.id.h_state);
        }
        // Unlike most layouts, the type label is written on every call, not only after the
        // inflate.
        ioTypeText.setText(R.string.text_slave_type_connect_module);
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // The eight outputs A to H are shown only while the module is online. Offline, they
            // keep whatever text they had before.
            aStateText.setText(slaveState.mSwitchA ? R.string.text_on : R.string.text_off);
            bStateText.setText(slaveState.mSwitchB ? R.string.text_on : R.string.text_off);
            cStateText.setText(slaveState.mSwitchC ? R.string.text_on : R.string.text_off);
            dStateText.setText(slaveState.mSwitchD ? R.string.text_on : R.string.text_off);
            eStateText.setText(slaveState.mSwitchE ? R.string.text_on : R.string.text_off);
            fStateText.setText(slaveState.mSwitchF ? R.string.text_on : R.string.text_off);
            gStateText.setText(slaveState.mSwitchG ? R.string.text_on : R.string.text_off);
            hStateText.setText(slaveState.mSwitchH ? R.string.text_on : R.string.text_off);
        }
    }

    /**
     * With isIoModel true, this renames channel flag (1 to 4) and updates textView. With isIoModel
     * false, it renames the device itself, and textView may be null.
     */
    private void showRenameDialog(String name, boolean isIoModel, byte flag, TextView textView) {
        editNameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, name,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editStr = editNameDialog.getEditString();
                        // Empty input and names longer than 24 bytes are rejected with a toast.
                        // The byte count uses the default charset, so with UTF-8 eight three-byte
                        // characters (24 bytes) pass and nine (27) fail.
                        if (TextUtils.isEmpty(editStr)) {
                            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                            return;
                        }
                        // These early returns skip super.onClick, which is called only after the
                        // request has been sent.
                        if (editStr.getBytes().length > 24) {
                            ToastUtils.showToastResId(context, R.string.text_number_limit);
                            return;
                        }
                        // The note list is fetched fresh on every confirm. For a channel rename,
                        // slot flag-1 is replaced: flag 3 with a list of four replaces index 2.
                        ArrayList<String> list = GlobalData.soLib.deviceHandle.getSwitchNoteList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (isIoModel) {
                            textView.setText(editStr);
                            // When flag is beyond the list size, only the on-screen text changes,
                            // and the request carries the list unchanged.
                            if (flag > 0 && flag <= list.size()) {
                                list.set(flag - 1, editStr);
                            }
                        } else {
                            // Only a device rename marks dataChanged and changes editHost.mName. A
                            // channel rename changes only the note list sent below.
                            dataChanged = true;
                            GlobalData.editHost.mName = editStr;
                            devName.setText(editStr);
                        }
                        // Both rename modes send an UPDATE with the current device name and the
                        // note list. This request uses CARRIER_20, while delete and unbind use
                        // CARRIER_38.
                        SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType, GlobalData.editHost.mSubType, 0, 0,
                                CarrierType.CARRIER_20, GlobalData.editHost.mName, list, GlobalData.editHost.mMd5, 0);
                        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, subDevInfo);
                        // A 5 s timeout and a loading HUD cover the request. "thinkerSubSetOk"
                        // dismisses the HUD and removes the timeout in onMyReceive.
                        handler.postDelayed(stateRunnable, 5000L);
                        SimpleHUD.showLoadingMessage(context, getString(R.string.text_operating), true);
                        super.onClick(dialog, which);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel
        );
    }

    /**
     * The temperature and humidity rows open calibration through onClick (hostTem, hostHum).
     * Illuminance is shown as a raw value with "LUX" appended.
     */
    private void showThiSensor() {
        if (thiSensorStub == null) {
            thiSensorStub = (ViewStub) findViewById(R.id.item_thi_sensor);
            thiSensorStub.inflate();
            temperatureText = (TextView) findViewById(R.id.tem);
            humidityText = (TextView) findViewById(R.id.hum);
            lightText = (TextView) findViewById(R.id.lightIntensity);
            findViewById(R.id.hostHum).setOnClickListener(this);
            findViewById(R.id.hostTem).setOnClickListener(this);
            findViewById(R.id.hostLightIntensity).setOnClickListener(this);

            TextView ioTypeText = (TextView) findViewById(R.id.item_thi_sensor_type);
            ioTypeText.setText(R.string.text_thi_sensor);
            onlineText = (TextView) findViewById(R.id.item_thi_sensor_online);
        }
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            if (SharePrefUtil.getInt(context, "TEM_UNIT", 0) == 0) {
                // Same tenths scaling and TEM_UNIT choice as showBattery: 215 becomes "21.5℃".
                temperatureText.setText(slaveState.mRelayTemperatureTen / 10.0f + "℃");
            } else {
                temperatureText.setText(HomeUtils.celsiusToFahrenheit((slaveState.mRelayTemperatureTen) / 10.0f) + "℉");
            }
            humidityText.setText(slaveState.mRelayHumidity + "%");
            lightText.setText(slaveState.mIlluminance + "LUX");
        }
    }

    /**
     * Door sensor layout: online state, battery, open/closed, and how long the current state has
     * lasted. It also enables the notification and history rows.
     */
    private void showDoorSensor() {
        if (doorSensorStub == null) {
            doorSensorStub = ((ViewStub) findViewById(R.id.item_doorsensor));
            doorSensorStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_doorsensor_online);
            durationText = (TextView) findViewById(R.id.text_duration);
            statusText = (TextView) findViewById(R.id.item_doorsensor_status);
            powerText = (TextView) findViewById(R.id.item_doorsensor_power);
            final TextView ioTypeText = (TextView) findViewById(R.id.item_doorsensor_type);
            ioTypeText.setText(R.string.text_slave_type_door_sensor);

            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // Sensor battery is scaled by 20, for example 4 becomes "80%".
            powerText.setText(slaveState.mSensorBattery * 20 + "%");
            // mSensorState true is shown as door open, false as closed. The same flag selects ON
            // or OFF in the duration text.
            if (slaveState.mSensorState) {
                statusText.setText(R.string.text_door_open);
            } else {
                statusText.setText(R.string.text_door_close);
            }
            // Only the first duration is used. An empty list passes 0, which setDurationText shows
            // as "just now".
            if (slaveState.mDurations.size() > 0) {
                setDurationText(slaveState.mDurations.get(0), durationText, slaveState.mSensorState, false);
            } else {
                setDurationText(0, durationText, slaveState.mSensorState, false);
            }
        }
    }

    /**
     * Shares lockStub with showDoorLockV2. Whichever is called first inflates it for the life of
     * the activity.
     */
    private void showDoorLock() {
        if (lockStub == null) {
            lockStub = (ViewStub) findViewById(R.id.item_lock);
            lockStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_lock_online);
            powerText = (TextView) findViewById(R.id.item_lock_power);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_history);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // Battery is shown as the raw mDoorLockV2Battery number, without scaling or a percent
            // sign.
            powerText.setText(String.valueOf(slaveState.mDoorLockV2Battery));
        }
    }

    private void showDoorLockV2() {
        if (lockStub == null) {
            lockStub = (ViewStub) findViewById(R.id.item_lock);
            lockStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_lock_online);
            powerText = (TextView) findViewById(R.id.item_lock_power);
            lockStatusText = (TextView) findViewById(R.id.item_lock_status);

            RelativeLayout historyRl = (RelativeLayout) findViewById(R.id.rl_power_doorlock);
            historyRl.setVisibility(View.GONE);
            historyRl.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            powerText.setText(String.valueOf(slaveState.mDoorLockV2Battery));

            // The lock status row is made visible only in the online branch. An mDoorLockV2State
            // of 0 shows the closed text; any other value shows open.
            RelativeLayout lockStatusLayout = (RelativeLayout) findViewById(R.id.rl_doorlock_status);
            lockStatusLayout.setVisibility(View.VISIBLE);
            lockStatusLayout.setOnClickListener(this);
            lockStatusText.setText(slaveState.mDoorLockV2State == 0 ? R.string.text_new_door_close_status : R.string.text_new_door_open_status);
        }
    }

    /**
     * Channel names A to D are read once, on the inflate. Later calls keep them, and a channel
     * rename updates the TextView directly. Online state, durations and the type label are
     * refreshed on every call.
     */
    private void showIoModel() {
        if (ioModelStub == null) {

            ioModelStub = findViewById(R.id.io_model);
            ioModelStub.inflate();

            fbANameText = (TextView) findViewById(R.id.fb_a_name);
            fbBNameText = (TextView) findViewById(R.id.fb_b_name);
            fbCNameText = (TextView) findViewById(R.id.fb_c_name);
            fbDNameText = (TextView) findViewById(R.id.fb_d_name);
            aDurationText = (TextView) findViewById(R.id.a_duration);
            bDurationText = (TextView) findViewById(R.id.b_duration);
            cDurationText = (TextView) findViewById(R.id.c_duration);
            dDurationText = (TextView) findViewById(R.id.d_duration);
            onlineText = (TextView) findViewById(R.id.item_io_online);
            ioTypeText = (TextView) findViewById(R.id.item_io_type);
            findViewById(R.id.ll_a_name).setOnClickListener(this);
            findViewById(R.id.ll_b_name).setOnClickListener(this);
            findViewById(R.id.ll_c_name).setOnClickListener(this);
            findViewById(R.id.ll_d_name).setOnClickListener(this);

            // Note indexes start at 1 for channel A. An empty name shows the "not set"
            // placeholder, which then also becomes the initial text of the rename dialog.
            String motionNameA = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
            String motionNameB = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
            String motionNameC = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
            String motionNameD = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 4);

            if (TextUtils.isEmpty(motionNameA)) {
                fbANameText.setText(R.string.text_no_setting);
            } else {
                fbANameText.setText(motionNameA);
            }

            if (TextUtils.isEmpty(motionNameB)) {
                fbBNameText.setText(R.string.text_no_setting);
            } else {
                fbBNameText.setText(motionNameB);
            }

            if (TextUtils.isEmpty(motionNameC)) {
                fbCNameText.setText(R.string.text_no_setting);
            } else {
                fbCNameText.setText(motionNameC);
            }
            if (TextUtils.isEmpty(motionNameD)) {
                fbDNameText.setText(R.string.text_no_setting);
            } else {
                fbDNameText.setText(motionNameD);
            }
        }

        // Unlike the stub views, the notification row is looked up and made visible on every call.
        RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
        notifyLayout.setVisibility(View.VISIBLE);
        notifyLayout.setOnClickListener(this);

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // Duration index i maps to channel A, B, C or D for i from 0 to 3; extra entries are
            // ignored. With fewer than four entries, the remaining rows keep their previous text.
            if (slaveState.mDurations.size() > 0) {
                for (int i = 0; i < slaveState.mDurations.size(); i++) {
                    switch (i) {
                        case 0:
                            setDurationText(slaveState.mDurations.get(i), aDurationText, slaveState.mSwitchA, false);
                            break;
                        case 1:
                            setDurationText(slaveState.mDurations.get(i), bDurationText, slaveState.mSwitchB, false);
                            break;
                        case 2:
                            setDurationText(slaveState.mDurations.get(i), cDurationText, slaveState.mSwitchC, false);
                            break;
                        case 3:
                            setDurationText(slaveState.mDurations.get(i), dDurationText, slaveState.mSwitchD, false);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                setDurationText(0, aDurationText, slaveState.mSwitchA, false);
                setDurationText(0, bDurationText, slaveState.mSwitchB, false);
                setDurationText(0, cDurationText, slaveState.mSwitchC, false);
                setDurationText(0, dDurationText, slaveState.mSwitchD, false);
            }
        }

        // Single-channel types fall through to hide the b, c and d rows
        switch (slaveType) {
            // FB1_2 sets its label and then falls into FB1_NEUTRAL_2. That case's guard overrides
            // the label only when the type really is the neutral variant, so each type ends with
            // its own label.
            case FB1_2:
                ioTypeText.setText(R.string.text_fb_2);
            case FB1_NEUTRAL_2:
                if (slaveType == SlaveType.FB1_NEUTRAL_2) {
                    ioTypeText.setText(R.string.text_fb_neutral_2);
                }
                findViewById(R.id.ll_c_name).setVisibility(View.GONE);
                findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                findViewById(R.id.ll_c_time).setVisibility(View.GONE);
                findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                break;
            // Three-channel types hide only the D rows, using the same label-then-fall-through
            // pattern as the two-channel case.
            case FB1_3:
                ioTypeText.setText(R.string.text_fb_3);
            case FB1_NEUTRAL_3:
                if (slaveType == SlaveType.FB1_NEUTRAL_3) {
                    ioTypeText.setText(R.string.text_fb_neutral_3);
                }
                findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                break;
            // FEEDBACK_OUTLET, FB1_1, FB1_NEUTRAL_1 and CARD_MODULE chain into one block. Each
            // guard relabels only its own type, and all four end by hiding rows B to D.
            case FEEDBACK_OUTLET:
                ioTypeText.setText(R.string.text_feedback_socket);
            case FB1_1:
                if (slaveType == SlaveType.FB1_1) {
                    ioTypeText.setText(R.string.text_fb_1);
                }
            case FB1_NEUTRAL_1:
                if (slaveType == SlaveType.FB1_NEUTRAL_1) {
                    ioTypeText.setText(R.string.text_fb_neutral_1);
                }
            case CARD_MODULE:
                if (slaveType == SlaveType.CARD_MODULE) {
                    ioTypeText.setText(R.string.text_slave_type_card_module);
                }
                findViewById(R.id.ll_b_name).setVisibility(View.GONE);
                findViewById(R.id.ll_c_name).setVisibility(View.GONE);
                findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                findViewById(R.id.ll_b_time).setVisibility(View.GONE);
                findViewById(R.id.ll_c_time).setVisibility(View.GONE);
                findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                break;
            // IO_MODULAR and IO_MODULAR_NEUTRAL reach the default case. They get the generic IO
            // label and keep all four rows.
            default:
                ioTypeText.setText(R.string.text_io_control);
                break;
        }

    }

    /**
     * Like showIoModel, online state and durations are redrawn on every call. Names and click
     * handlers are set only on the first call.
     */
    private void showFbSceneSwitch() {
        if (fbSceneStub == null) {

            fbSceneStub = findViewById(R.id.fb_scene_switch);
            fbSceneStub.inflate();

            fbANameText = (TextView) findViewById(R.id.fb_a_name);
            fbBNameText = (TextView) findViewById(R.id.fb_b_name);
            fbCNameText = (TextView) findViewById(R.id.fb_c_name);
            fbDNameText = (TextView) findViewById(R.id.fb_d_name);
            aDurationText = (TextView) findViewById(R.id.a_duration);
            bDurationText = (TextView) findViewById(R.id.b_duration);
            cDurationText = (TextView) findViewById(R.id.c_duration);
            dDurationText = (TextView) findViewById(R.id.d_duration);
            onlineText = (TextView) findViewById(R.id.item_io_online);
            ioTypeText = (TextView) findViewById(R.id.item_io_type);
            findViewById(R.id.ll_a_name).setOnClickListener(this);
            findViewById(R.id.ll_b_name).setOnClickListener(this);
            findViewById(R.id.ll_c_name).setOnClickListener(this);
            findViewById(R.id.ll_d_name).setOnClickListener(this);

            String motionNameA = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
            String motionNameB = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
            String motionNameC = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
            String motionNameD = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 4);

            if (TextUtils.isEmpty(motionNameA)) {
                fbANameText.setText(R.string.text_no_setting);
            } else {
                fbANameText.setText(motionNameA);
            }

            if (TextUtils.isEmpty(motionNameB)) {
                fbBNameText.setText(R.string.text_no_setting);
            } else {
                fbBNameText.setText(motionNameB);
            }

            if (TextUtils.isEmpty(motionNameC)) {
                fbCNameText.setText(R.string.text_no_setting);
            } else {
                fbCNameText.setText(motionNameC);
            }
            if (TextUtils.isEmpty(motionNameD)) {
                fbDNameText.setText(R.string.text_no_setting);
            } else {
                fbDNameText.setText(motionNameD);
            }

            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);
        }

            // The same duration mapping as showIoModel: index 0 to 3 goes to A to D, and an empty
            // list shows "just now" for all four.
            if (slaveState.mOnline == DevConnectState.OFFLINE) {
                onlineText.setText(R.string.connstus_disconnect);
            } else {
                onlineText.setText(R.string.connstus_connected);
                if (slaveState.mDurations.size() > 0) {
                    for (int i = 0; i < slaveState.mDurations.size(); i++) {
                        switch (i) {
                            case 0:
                                setDurationText(slaveState.mDurations.get(i), aDurationText, slaveState.mSwitchA, false);
                                break;
                            case 1:
                                setDurationText(slaveState.mDurations.get(i), bDurationText, slaveState.mSwitchB, false);
                                break;
                            case 2:
                                setDurationText(slaveState.mDurations.get(i), cDurationText, slaveState.mSwitchC, false);
                                break;
                            case 3:
                                setDurationText(slaveState.mDurations.get(i), dDurationText, slaveState.mSwitchD, false);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    setDurationText(0, aDurationText, slaveState.mSwitchA, false);
                    setDurationText(0, bDurationText, slaveState.mSwitchB, false);
                    setDurationText(0, cDurationText, slaveState.mSwitchC, false);
                    setDurationText(0, dDurationText, slaveState.mSwitchD, false);
                }
            }
            // panelCount is reassigned here as well as in initData's macro cases. The assignment
            // happens on every call, because this switch sits outside the inflate block.
            switch (slaveType) {
                // One-channel scene switches hide rows B to D for both name and time.
                case FBE_LIVE_1:
                case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                    panelCount = 1;
                    ioTypeText.setText(R.string.text_slave_type_fb_scene_switch_1);
                    findViewById(R.id.ll_b_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_c_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_b_time).setVisibility(View.GONE);
                    findViewById(R.id.ll_c_time).setVisibility(View.GONE);
                    findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                    break;
                // Two-channel variants hide the C and D rows.
                case FBE_LIVE_2:
                case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                    panelCount = 2;
                    ioTypeText.setText(R.string.text_slave_type_fb_scene_switch_2);
                    findViewById(R.id.ll_c_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_c_time).setVisibility(View.GONE);
                    findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                    break;
                // Three-channel variants hide only the D rows.
                case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                case FBE_LIVE_3:
                    panelCount = 3;
                    ioTypeText.setText(R.string.text_slave_type_fb_scene_switch_3);
                    findViewById(R.id.ll_d_name).setVisibility(View.GONE);
                    findViewById(R.id.ll_d_time).setVisibility(View.GONE);
                    break;
                // This type keeps all four rows visible but sets panelCount to 2.
                case FEEDBACK_SWITCH_4_SCENARIO_2:
                    panelCount = 2;
                    ioTypeText.setText(R.string.text_slave_type_fb_scene_switch_4);
                    break;
                default:
                    break;
            }

    }

    private void showIrSensor() {
        if (irSensorStub == null) {
            irSensorStub = ((ViewStub) findViewById(R.id.item_irsensor));
            irSensorStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_irsensor_online);
            irDurationText = (TextView) findViewById(R.id.text_ir_duration);
            powerText = (TextView) findViewById(R.id.item_irsensor_power);
            statusText = (TextView) findViewById(R.id.item_irsensor_status);
            final TextView ioTypeText = (TextView) findViewById(R.id.item_irsensor_type);
            ioTypeText.setText(R.string.text_slave_type_ir_sensor);

            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
        }

        // Passing true as isIrSensor makes the duration text use the person / no person labels
        // instead of ON/OFF.
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            powerText.setText(slaveState.mSensorBattery * 20 + "%");
            if (slaveState.mSensorState) {
                statusText.setText(R.string.text_slave_status_has_person);
            } else {
                statusText.setText(R.string.text_slave_status_no_person);
            }

            if (slaveState.mDurations.size() > 0) {
                setDurationText(slaveState.mDurations.get(0), irDurationText, slaveState.mSensorState, true);
            } else {
                setDurationText(0, irDurationText, slaveState.mSensorState, true);
            }
        }
    }

    /**
     * Builds "state(duration)" from a count of seconds. For 90061 s: dayNum 1 (86400 s), hourNum
     * 1, minuteNum 1 and secondNum 1, giving "state(1 day 1 hour 1 min 1 s)" with localized units.
     */
    private void setDurationText(int second, TextView textView, boolean state, boolean isIrSensor) {
        StringBuilder sb = new StringBuilder();
        String stateText;
        if (state) {
            if (isIrSensor) {
                stateText = getString(R.string.text_slave_status_has_person);
            } else {
                stateText = getString(R.string.text_ON);
            }
        } else {
            if (isIrSensor) {
                stateText = getString(R.string.text_slave_status_no_person);
            } else {
                stateText = getString(R.string.text_OFF);
            }
        }
        sb.append(stateText);
        // Zero is shown as "just now" instead of a time.
        if (second == 0) {
            sb.append("(");
            sb.append(getString(R.string.text_just_now));
            sb.append(")");
        } else {
            // Each unit is taken off the remainder in turn: days, then hours from what is left,
            // then minutes, then seconds.
            int dayNum = second / (60 * 60 * 24);
            int day = dayNum * (60 * 60 * 24);
            int hourNum = (second - day) / (60 * 60);
            int hour = hourNum * 60 * 60;
            int minuteNum = (second - hour - day) / 60;
            int minute = minuteNum * 60;
            int secondNum = (second - minute - hour - day);
            sb.append("(");
            // Day, hour and minute are left out when zero, but seconds are always appended. So
            // 3600 gives "(1 hour 0 s)".
            if (dayNum != 0) {
                sb.append(dayNum);
                sb.append(getString(R.string.text_day));
            }
            if (hourNum != 0) {
                sb.append(hourNum);
                sb.append(getString(R.string.text_hour));
            }
            if (minuteNum != 0) {
                sb.append(minuteNum);
                sb.append(getString(R.string.text_minute));
            }
            sb.append(secondNum);
            sb.append(getString(R.string.text_second));
            sb.append(")");
        }
        textView.setText(sb.toString());
    }

    private void showSmokeSensor() {
        if (smokeSensorStub == null) {
            smokeSensorStub = ((ViewStub) findViewById(R.id.item_smokesensor));
            smokeSensorStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_smokesensor_online);
            durationText = (TextView) findViewById(R.id.text_duration);
            smokeStatusText = (TextView) findViewById(R.id.item_smokesensor_status);
            powerText = (TextView) findViewById(R.id.item_smokesensor_power);
            final TextView ioTypeText = (TextView) findViewById(R.id.item_smokesensor_type);
            ioTypeText.setText(R.string.text_slave_type_smoke_sensor);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);
        }

        // Only the smoke sensor shows NEED_BIND_AGAIN separately. The other show methods treat any
        // state other than OFFLINE as connected.
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else if (slaveState.mOnline == DevConnectState.NEED_BIND_AGAIN) {
            onlineText.setText(R.string.text_need_bind_host_again);
        } else {
            onlineText.setText(R.string.connstus_connected);
            powerText.setText(slaveState.mSensorBattery * 20 + "%");
            if (slaveState.mSensorState) {
                smokeStatusText.setText(R.string.text_slave_status_has_smoke);
            } else {
                smokeStatusText.setText(R.string.text_slave_status_no_smoke);
            }
        }
    }

    private void showWaterLeakSensor() {
        if (waterLeakStub == null) {
            waterLeakStub = ((ViewStub) findViewById(R.id.item_waterleaksensor));
            waterLeakStub.inflate();
            // The water leak layout reuses the door sensor view ids, so these lookups find views
            // inside this stub.
            onlineText = (TextView) findViewById(R.id.item_doorsensor_online);
            durationText = (TextView) findViewById(R.id.text_duration);
            waterStatusText = (TextView) findViewById(R.id.item_doorsensor_status);
            powerText = (TextView) findViewById(R.id.item_doorsensor_power);
            final TextView ioTypeText = (TextView) findViewById(R.id.item_doorsensor_type);
            ioTypeText.setText(R.string.text_slave_type_waterleak_sensor);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            powerText.setText(slaveState.mSensorBattery * 20 + "%");
            // mSensorState true shows a leak, false shows no leak. Battery uses the same ×20 scale
            // as the door sensor.
            if (slaveState.mSensorState) {
                waterStatusText.setText(R.string.text_slave_status_has_waterleak);
            } else {
                waterStatusText.setText(R.string.text_slave_status_no_waterleak);
            }
        }
    }

    private void showShakeSensor() {
        if (shakeSensorStub == null) {
            shakeSensorStub = ((ViewStub) findViewById(R.id.item_shakesensor));
            shakeSensorStub.inflate();
            onlineText = (TextView) findViewById(R.id.item_doorsensor_online);
            statusText = (TextView) findViewById(R.id.item_doorsensor_status);
            powerText = (TextView) findViewById(R.id.item_doorsensor_power);
            final TextView ioTypeText = (TextView) findViewById(R.id.item_doorsensor_type);
            ioTypeText.setText(R.string.text_slave_type_shake_sensor);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
            RelativeLayout notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
            // Battery ×20, and mSensorState chooses between the shaken and not-shaken text.
            powerText.setText(slaveState.mSensorBattery * 20 + "%");
            if (slaveState.mSensorState) {
                statusText.setText(R.string.text_has_shaked);
            } else {
                statusText.setText(R.string.text_none_shaked);
            }
        }
    }

    /**
     * RF315M devices show no online state. They get only the "other device" label and a history
     * row, which onClick sends to SlaveHistoryActivity.
     */
    private void showRf315m() {
        if (rf315mStub == null) {
            rf315mStub = ((ViewStub) findViewById(R.id.item_rf315m));
            rf315mStub.inflate();
            final TextView ioTypeText = (TextView) findViewById(R.id.item_macropanel_type);
            ioTypeText.setText(R.string.text_other_dev);

            RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(this);
        }
    }

    private void showSound() {
        if (soundStub == null) {
            soundStub = ((ViewStub) findViewById(R.id.item_sound));
            soundStub.inflate();
            final TextView ioTypeText = (TextView) findViewById(R.id.item_sound_type);
            ioTypeText.setText(R.string.text_slave_type_sound);
            onlineText = (TextView) findViewById(R.id.item_sound_online);
            // The bell and siren rows both go to chooseBellSong; the bell row passes true and the
            // siren row false.
            findViewById(R.id.item_bell_layout).setOnClickListener(this);
            findViewById(R.id.item_siren_layout).setOnClickListener(this);
        }

        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
        }
    }

    private void showMacroPanel() {
        if (macroPanelStub == null) {
            // The macro panel icon is set only on the inflate, because initData's MACRO_KEY cases
            // set no icon.
            devIcon.setImageResource(R.drawable.room_macropane);
            macroPanelStub = ((ViewStub) findViewById(R.id.item_macropanel));
            macroPanelStub.inflate();
            macroPanelSwitch = (Switch) findViewById(R.id.pannl_swicht_btn);
            securityIconLayout = (LinearLayout) findViewById(R.id.ll_security_icon);
            panelRecyclerView = (RecyclerView) findViewById(R.id.pannel_info);
            PannelSecurityView securityView = (PannelSecurityView) findViewById(R.id.security_icon);
            // The security view is sized from panelCount, so panelCount must already hold 1 or 4.
            securityView.setImgAndRoad((byte) panelCount);

            panelInfos = new ArrayList<>();
            // Placeholders are numbered 1 to panelCount, each CLEAN with no data, until the panel
            // check reply fills them in.
            for (int i = 0; i < panelCount; i++) {
                MacroPanelInfo macroPanelInfo = new MacroPanelInfo((i + 1), MacroPanelType.CLEAN, 0, "");
                panelInfos.add(macroPanelInfo);
            }
            panelAdapter = new PanelInfoAdapter(context, panelInfos, true);
            panelRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            SpaceItemDecoration divider = new SpaceItemDecoration(2);
            panelRecyclerView.addItemDecoration(divider);
            panelRecyclerView.setAdapter(panelAdapter);
            TextView typeText = (TextView) findViewById(R.id.item_macropanel_type);
            if (slaveType == SlaveType.MACRO_KEY_1) {
                typeText.setText(R.string.text_slave_type_macro_panel_1);
            } else {
                typeText.setText(R.string.text_slave_type_macro_panel_4);
            }
            macroPanelSwitch.setOnClickListener(this);

            panelRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context,
                    panelRecyclerView, new OnItemClickListenerImp() {
                // Only admins can open key setup. The "road" extra is the adapter position, which
                // starts at 0, while the placeholder keys are numbered from 1.
                @Override
                public void onItemClick(View view, int position) {
                    if (!isHostAdmin) {
                        return;
                    }
                    Intent intent = new Intent(GLSlaveDetail.this.context, SetMacroKeyChooseAty.class);
                    intent.putExtra("road", position);
                    startActivity(intent);
                }
            }));
        }
        // Runs on every call. Outside safe mode, it sends a panel check request whose reply is
        // handled as type 2 in onMyReceive.
        refreshMacroPanelView(true);
    }

    private void startHumitureCalibration(boolean isTemperature) {
        Bundle bundle = new Bundle();
        // The humidity rows pass true for "humiture" and the temperature rows pass false. Request
        // code 83 is the code onActivityResult checks for.
        bundle.putBoolean("slaveType", true);
        bundle.putString("slave", "slave");
        bundle.putBoolean("humiture", isTemperature);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, HumitureCalibrationAty.class);
        startActivityForResult(intent, 83);
    }

    /**
     * Undoes the optimistic toggle made in setMacroPanelSafeMode when no answer arrives within 3.5
     * s. It flips the mode back, redraws without a new request, and shows a timeout error.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            slaveState.mMacroPanelSafeMode = !slaveState.mMacroPanelSafeMode;
            refreshMacroPanelView(false);
            SimpleHUD.showErrorMessage(context, context.getResources().getString(R.string.text_net_out_time), false);
        }
    };

    /**
     * The mode is applied locally and drawn before the request is sent. A failure broadcast or
     * timeoutRunnable flips it back.
     */
    private void setMacroPanelSafeMode(boolean isSafe) {
        slaveState.mMacroPanelSafeMode = isSafe;
        refreshMacroPanelView(false);
        GlobalData.soLib.slaveHandle.toDeviceMacroPanelMode(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, slaveState.mMacroPanelSafeMode);
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_requesting), false);
        // Removed in onMyReceive by both the mode-ok and mode-fail broadcasts, so it runs only
        // when neither arrives.
        handler.postDelayed(timeoutRunnable, 3500);
    }

    @Override
    public void finish() {
        super.finish();
        // The shared panel cache is cleared on leaving, so another device's detail screen does not
        // read stale macro panel data.
        if (GlobalData.panelInfoList != null) {
            GlobalData.panelInfoList.clear();
        }
        // Listeners learn of a rename, room change or delete only through this broadcast, which is
        // sent once when the screen closes.
        if (dataChanged) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", isDeviceDeleted);
            sendBroadcast(intent);
        }
    }

    private void refreshHostName() {
        // Linear search for the host whose id matches slaveState.mHostDeviceId. With no match, the
        // host name text keeps its earlier value.
        List<DeviceInfo> allHostList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : allHostList) {
            if (deviceInfo.mDeviceId == slaveState.mHostDeviceId) {
                hostNameText.setText(deviceInfo.mName);
                break;
            }
        }
    }

    private void refreshMacroPanelView(boolean needRefresh) {
        // Returns quietly for devices without a macro panel layout, since the Switch and its views
        // are only bound after showMacroPanel.
        if (macroPanelStub == null) {
            return;
        }
        macroPanelSwitch.setChecked(slaveState.mMacroPanelSafeMode);
        // Safe mode shows the security icon and hides the key list. Normal mode shows the list
        // and, when needRefresh is true, asks the device for its panel configuration.
        if (slaveState.mMacroPanelSafeMode) {
            securityIconLayout.setVisibility(View.VISIBLE);
            panelRecyclerView.setVisibility(View.GONE);
        } else {
            securityIconLayout.setVisibility(View.GONE);
            panelRecyclerView.setVisibility(View.VISIBLE);
            if (needRefresh) {
                GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            }
        }
    }

    private void showManipulator() {
        if (manipulatorStub == null) {
            manipulatorStub = ((ViewStub) findViewById(R.id.manipulator_view));
            manipulatorStub.inflate();
            // The help row opens GasHelpActivity through onClick.
            findViewById(R.id.rl_help).setOnClickListener(this);
            ioTypeText = (TextView) findViewById(R.id.item_manipulator_type);
            onlineText = (TextView) findViewById(R.id.item_manipulator_online);
        }
        ioTypeText.setText(R.string.text_manipulator);
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            onlineText.setText(R.string.connstus_disconnect);
        } else {
            onlineText.setText(R.string.connstus_connected);
        }
    }


    @Override
    public void onClick(View v) {
        // The name, room and delete rows get listeners only for admins. The channel rows are wired
        // for every user, so their isHostAdmin checks are what stop non-admins there.
        switch (v.getId()) {
            case R.id.rl_dev_name:
                if (!isHostAdmin) {
                    return;
                }
                showRenameDialog(GlobalData.editHost.mName, false, (byte) 0, null);
                break;
            case R.id.rl_room:
                if (!isHostAdmin) {
                    return;
                }
                // The default room is added only to a non-empty list. One real room plus the
                // default gives 2 entries and the picker opens; a list of size 0 or 1 returns
                // without a dialog.
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    if (GatherUtil.isNotEmpty(roomList)) {
                        RoomInfo defaultRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, defaultRoom);
                    }
                }
                if (roomList.size() <= 1) {
                    return;
                }
                CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
                builder.create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo roomInfo, int position) {
                        holder.setText(R.id.item_name, roomInfo.mName);
                        // The tick mark follows currentRoom by room id, so the default room (id 0)
                        // is ticked when the device's room id is 0.
                        if (roomInfo.mRoomId == currentRoom.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Picking a room updates the header, editHost.mRoomId and dataChanged, and
                        // sends an UPDATE right away. No loading HUD or timeout covers this
                        // request.
                        currentRoom = roomList.get(position);
                        roomNameText.setText(currentRoom.mName);
                        GlobalData.editHost.mRoomId = currentRoom.mRoomId;
                        dataChanged = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            case R.id.rl_hum_battery:
            case R.id.hostHum:
                startHumitureCalibration(true);
                break;
            case R.id.rl_tem_battery:
            case R.id.hostTem:
                startHumitureCalibration(false);
                break;
            case R.id.btn_del_dev:
                if (!isHostAdmin) {
                    return;
                }
                // Deletion is refused with a toast when rcHandle reports this device id as
                // OFFLINE. Otherwise the shared confirm dialog runs in delete mode.
                if (GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mOnline
                        == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_host_offline);
                    return;
                }
                showConfirmDialog(R.string.text_delete_this_device, false, false);
                break;
            case R.id.ll_a_name:
                if (!isHostAdmin) {
                    return;
                }
                // The current row text, possibly the "not set" placeholder, becomes the initial
                // text. The byte flag 1 to 4 selects the note slot.
                showRenameDialog(fbANameText.getText().toString(), true, (byte) 1, fbANameText);
                break;
            case R.id.ll_b_name:
                if (!isHostAdmin) {
                    return;
                }
                showRenameDialog(fbBNameText.getText().toString(), true, (byte) 2, fbBNameText);
                break;
            case R.id.ll_c_name:
                if (!isHostAdmin) {
                    return;
                }
                showRenameDialog(fbCNameText.getText().toString(), true, (byte) 3, fbCNameText);
                break;
            case R.id.ll_d_name:
                if (!isHostAdmin) {
                    return;
                }
                showRenameDialog(fbDNameText.getText().toString(), true, (byte) 4, fbDNameText);
                break;
            case R.id.rl_history:
                // The type is read again from editHost.mSubType instead of the slaveType field, so
                // this works even for RF315M devices.
                if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DOOR_LOCK_V2) {
                    startActivity(new Intent(context, DoorLockHistoryAty.class));
                } else {
                    startActivity(new Intent(context, SlaveHistoryActivity.class));
                }
                break;
            case R.id.rl_ac_bind:
                // The same mFileId test as showAcPanel: 0 starts binding, anything else offers the
                // unbind/rebind menu.
                if (slaveState.mFileId == 0) {
                    bindAcPanel();
                } else {
                    showUnbindAcMenu();
                }
                break;
            case R.id.pannl_swicht_btn:
                // The Switch has already changed when the click arrives, so isChecked is the
                // requested mode. Turning on safe mode from normal mode needs confirmation;
                // turning it off applies straight away.
                if (!slaveState.mMacroPanelSafeMode) {
                    showConfirmDialog(R.string.text_panel_switch_mode_change_tip, true, macroPanelSwitch.isChecked());
                } else {
                    setMacroPanelSafeMode(macroPanelSwitch.isChecked());
                }
                break;
            case R.id.rl_notify:
                startActivity(new Intent(context, SlaveNotificationSetActivity.class));
                break;
            case R.id.rl_help:
                startActivity(new Intent(context, GasHelpActivity.class));
                break;
            case R.id.item_bell_layout:
                chooseBellSong(true);
                break;
            case R.id.item_siren_layout:
                chooseBellSong(false);
                break;
            default:
                break;
        }
    }

    private void showUnbindAcMenu() {
        List<String> strList = new ArrayList<>();
        strList.add(context.getString(R.string.text_unbind_ac));
        strList.add(context.getString(R.string.text_rebind_ac));
        DialogUtils.showItemListDialog(context, strList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // Position 0 asks for unbind confirmation. Any other position runs the bind flow
                // again through bindAcPanel, with the same md5 checks.
                if (position == 0) {
                    confirmUnbindAc();
                } else {
                    bindAcPanel();
                }
            }
        });
    }

    private void confirmUnbindAc() {
        DialogUtils.showMessageDialog(context, context.getString(R.string.text_unbind_ac),
                context.getString(R.string.text_unbind_ac_confirm_tip),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // A 3.5 s stateRunnable covers the request. Its "thinkerSubSetOk" reply
                        // re-queries the state, and initData then redraws the bound/unbound text.
                        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_operating), false);
                        handler.postDelayed(stateRunnable, 3500);
                        // Sends an UPDATE with the editHost identifiers, CARRIER_38 and an empty
                        // note list.
                        SubDevInfo info = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                                GlobalData.editHost.mSubType, 0, 0,
                                CarrierType.CARRIER_38, GlobalData.editHost.mName,
                                new ArrayList<String>(),
                                GlobalData.editHost.mMd5, 0);
                        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, info);
                    }
                },
                null, true, R.string.text_confirm, R.string.text_cancel);
    }

    private void chooseBellSong(boolean isBell) {
        Bundle bundle = new Bundle();
        // "bellType" is true for the bell row and false for the siren row; ChooseSongAty reads the
        // choice from it.
        bundle.putBoolean("bellType", isBell);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, ChooseSongAty.class);
        startActivity(intent);
    }

    @Override
    public void onMyReceive(Intent intent) {
        int type = -1;
        // The action string is mapped first to an integer type and then handled in a second
        // switch. Unknown actions keep type -1 and fall to the default, which does nothing.
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                type = 0;
                break;
            case "thinkerSubSetOk":
                type = 1;
                break;
            case "thinkerMacroPanelCheckOk":
                type = 2;
                break;
            case "thinkerMacroPanelSetOk":
                type = 3;
                break;
            case "fromDeviceMacroPanelModeFail":
                type = 4;
                break;
            case "fromDeviceMacroPanelModeOk":
                type = 5;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                // State reply: the HUD and pending timeout are cleared, then initData refetches
                // the state and redraws.
                SimpleHUD.dismiss();
                handler.removeCallbacks(stateRunnable);

                initData();
                break;
            case 1:
                // Set reply: initData redraws from the current cached state, and a fresh state
                // request follows, whose reply redraws again as type 0.
                SimpleHUD.dismiss();
                handler.removeCallbacks(stateRunnable);

                GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                initData();
                break;
            case 2:
                // Copies the first panelCount entries from the shared GlobalData.panelInfoList
                // into panelInfos, index for index, and refreshes the adapter.
                if (GlobalData.panelInfoList.size() > 0) {
                    for (int i = 0; i < panelCount; i++) {
                        panelInfos.set(i, GlobalData.panelInfoList.get(i));
                    }
                    panelAdapter.refreshData(panelInfos);
                }
                // A missing "needSync" extra counts as true and shows the sync toast.
                boolean isNeedSync = intent.getBooleanExtra("needSync", true);
                if (isNeedSync) {
                    ToastUtils.showToastResId(context, R.string.text_sync_macropanel);
                }
                break;
            case 3:
                // After a panel set is confirmed, the configuration is checked again so that the
                // list shows what the device now holds.
                GlobalData.soLib.thinkerHandle.thinkerMacroPanelCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case 4:
                // A failure undoes the optimistic mode flip and shows a toast. It then falls
                // through to the success handling, which dismisses the HUD, removes
                // timeoutRunnable and redraws without a new request.
                slaveState.mMacroPanelSafeMode = !slaveState.mMacroPanelSafeMode;
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
            case 5:
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutRunnable);
                refreshMacroPanelView(false);
                break;
            default:
                break;
        }

    }


}
