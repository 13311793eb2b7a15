/*
 * Shows and edits the properties of the remote-controlled device held in GlobalData.editHost.
 * These are its name, type, room and carrier, the host that controls it, that host's connection
 * state, and the device that sends its codes. initView reads the cached RcStateInfo and resolves
 * the controlling host from it. It then builds the list of possible code senders from that host
 * and picks the current one, so each step depends on what the previous one set. Admin users edit
 * through dialogs and pickers that send update or delete requests through GlobalData.soLib.
 * Replies arrive as broadcasts in onMyReceive, which reloads the state and redraws the affected
 * rows. When anything changed, finish announces it with a deviceInfoChange broadcast.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.AirConSubType;
import com.gl.CarrierType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevStateInfo;
import com.gl.RcStateInfo;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * context, handler, setBroadcastRegister and onMyReceive come from BaseActivity. The three actions
 * registered in onCreate are the only broadcasts this screen handles.
 */
@SuppressLint("WrongViewCast")
public class RCPropertiesAty extends BaseActivity {

    /**
     * Row values of the property screen. Each is bound once in initView, and all later code writes
     * to these same views.
     */
    private TextView fileIdText,devNameText,devTypeText,carrierText,roomNameText,hostNameText,stateText,sendCodeDevNameText;
    private Button deleteBtn;
    /**
     * ctrlHost is the device whose id matches stateInfo.mHostDeviceId, and it stays null when no
     * match exists. sendCodeDev is the entry of sendCodeDevices currently shown as the code
     * sender.
     */
    private DeviceInfo ctrlHost, sendCodeDev;
    private RoomInfo room;
    /**
     * Created lazily on the first update request. It is posted with a 3000 ms delay and removed
     * again by every broadcast in onMyReceive.
     */
    private RequestTimeoutTask timeoutTask;
    /**
     * Last RcStateInfo read for editHost. It supplies the ctrl id, file id and carrier copied into
     * every SubDevInfo this screen builds, so it is reloaded after each successful set.
     */
    private RcStateInfo stateInfo;
    /**
     * Always starts with ctrlHost at index 0, followed by relays that share its mMd5. The
     * send-code picker indexes straight into this list.
     */
    private List<DeviceInfo> sendCodeDevices = new ArrayList<>();
    /**
     * Index-aligned with carrierNames: picker position 0 to 3 maps to 38k, 42k, 54k and 64k. The
     * two lists must stay in the same order.
     */
    private CarrierType[] carrierTypes = new CarrierType[]{CarrierType.CARRIER_38,CarrierType.CARRIER_42, CarrierType.CARRIER_54, CarrierType.CARRIER_64};
    /**
     * Label of the current carrier, such as "38k". The carrier picker compares it with each name
     * to place the check mark.
     */
    private String carrierValue;

    /**
     * Read once in initView. Only when true are the edit rows and the delete button wired to
     * onClick.
     */
    private boolean isHomeAdmin;
    /**
     * Both flags are only ever set to true. finish reads them to decide whether to broadcast and
     * what isDevDel carries.
     */
    private boolean isDataChanged,isDevDeleted;
    /**
     * Kept as a field so the confirm listener can read the typed text back through getEditString.
     */
    private CustomAlertDialog.Builder inputDialog;
    /**
     * Loaded on the first tap of the room row and reused afterwards. Picker position equals the
     * index in this list.
     */
    private List<RoomInfo> roomList;// 房间列表
    /**
     * Built once on the first tap of the carrier row.
     */
    private List<String> carrierNames;// 载波列表

    /**
     * Sends an UPDATE of editHost to its host through slaveHandle, using the room currently held
     * in the room field. A loading HUD and a 3 s timeout task are started first, and onMyReceive
     * cancels both when any reply broadcast arrives.
     */
    private void updateSubDevice(SubDevInfo subDev) {
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_adding), true);
        // Posted before the request is sent so that a reply arriving quickly can still remove it.
        handler.postDelayed(timeoutTask, 3000);
        GlobalData.soLib.slaveHandle.thinkerSubSetReqHost(
                GlobalData.currentHome.mHomeId,
                stateInfo.mHostDeviceId,
                room.mRoomId,
                ActionFullType.UPDATE,
                subDev,
                false);
    }

    /**
     * Rebuilds the candidate code senders for a host. A null host leaves the previous list
     * untouched.
     */
    private void loadSendCodeDevices(DeviceInfo hostDev) {
        if (hostDev == null) {
            return;
        }
        sendCodeDevices.clear();
        // The host goes first so the list is never empty once a host exists. With no matching
        // relays the size stays 1, and the send-code row then refuses to open.
        sendCodeDevices.add(hostDev);
        List<DeviceInfo> devices = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo device : devices) {
            if (device.mMainType == DeviceMainType.SLAVE) {
                switch (GlobalData.slaveUtil.getSlaveType(device.mSubType)) {
                    case RELAY:
                    case RELAY_BETTER:
                        // Only relays paired with the same host, matched by equal mMd5, qualify.
                        // The device-id check keeps a relay that is itself the host from being
                        // listed twice.
                        if (device.mMd5.equals(hostDev.mMd5) && device.mDeviceId != hostDev.mDeviceId) {
                            sendCodeDevices.add(device);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Maps the carrier enum to a label shown in the row and kept in carrierValue. A value without
     * a case leaves both unchanged. The picker only offers 38k, 42k, 54k and 64k, so a carrier
     * such as 36k is shown here but gets no check mark in the list.
     */
    private void showCarrier(RcStateInfo stateInfo) {
        Log.e("Carry", "setCarry: " + stateInfo.mCarrier);
        switch (stateInfo.mCarrier) {
            case CARRIER_20:
                carrierText.setText("20k");
                carrierValue = "20k";
                break;
            case CARRIER_26:
                carrierText.setText("26k");
                carrierValue = "26k";
                break;
            case CARRIER_28:
                carrierText.setText("28k");
                carrierValue = "28k";
                break;
            case CARRIER_31:
                carrierText.setText("31k");
                carrierValue = "31k";
                break;
            case CARRIER_33:
                carrierText.setText("33k");
                carrierValue = "33k";
                break;
            case CARRIER_36:
                carrierText.setText("36k");
                carrierValue = "36k";
                break;
            case CARRIER_38:
                carrierText.setText("38k");
                carrierValue = "38k";
                break;
            case CARRIER_40:
                carrierText.setText("40k");
                carrierValue = "40k";
                break;
            case CARRIER_42:
                carrierText.setText("42k");
                carrierValue = "42k";
                break;
            case CARRIER_54:
                carrierText.setText("54k");
                carrierValue = "54k";
                break;
            case CARRIER_56:
                carrierText.setText("56k");
                carrierValue = "56k";
                break;
            case CARRIER_64:
                carrierText.setText("64k");
                carrierValue = "64k";
                break;
            // CARRIER_RESERVE is displayed as 38k, so the picker's 38k entry appears checked.
            // Choosing 38k still sends an update, because the no-change test in showSelectList
            // compares enums, not labels.
            case CARRIER_RESERVE:
                carrierText.setText("38k");
                carrierValue = "38k";
                break;
            default:
                break;
        }
    }

    /**
     * The host is either a SYLAREX device or a relay slave whose device id equals mHostDeviceId.
     * The first match wins. If nothing matches, ctrlHost keeps its previous value, which is null
     * on first load.
     */
    private void showCtrlHost(RcStateInfo rcStateInfo) {
        Log.e("RCProoerties", "+++++++++++++++setCtrlHost+++++++++++++++++++++++++++++++++++++");
        // Fetches the full device list of the current home on every call.
        List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : deviceInfoList) {
            switch (deviceInfo.mMainType) {
                case SYLAREX:
                    if (deviceInfo.mDeviceId == rcStateInfo.mHostDeviceId) {
                        ctrlHost = deviceInfo;
                        hostNameText.setText(deviceInfo.mName);
                        return;
                    }
                    break;
                case SLAVE:
                    // 本地主机是红外转发器
                    switch (GlobalData.slaveUtil.getSlaveType(deviceInfo.mSubType)) {
                        case RELAY:
                        case RELAY_BETTER:
                            if (deviceInfo.mDeviceId == rcStateInfo.mHostDeviceId) {
                                ctrlHost = deviceInfo;
                                hostNameText.setText(deviceInfo.mName);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * SYLAREX devices report through getGLDeviceStateInfo and slaves through getSlaveState. Any
     * other main type, or a null device, leaves the state text untouched.
     */
    private void showDeviceState(DeviceInfo device) {
        if (device != null) {
            switch (device.mMainType) {
                case SYLAREX:
                    GlDevStateInfo gldevState =
                            GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, device.mDeviceId);
                    // The four connection states give the same strings for both device kinds. Any
                    // other state keeps whatever text the view already had.
                    switch (gldevState.mState) {
                        case OFFLINE:
                            stateText.setText(R.string.text_offline);
                            break;
                        case NEED_BIND_AGAIN:
                            stateText.setText(R.string.text_need_bind_host_again);

                            break;
                        case LOCAL:
                            stateText.setText(R.string.text_local);
                            break;
                        case REMOTE:
                            stateText.setText(R.string.text_remote);
                            break;
                        default:
                            break;
                    }
                    break;
                case SLAVE:
                    SlaveStateInfo slaveState =
                            GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, device.mDeviceId);
                    switch (slaveState.mOnline) {
                        case OFFLINE:
                            stateText.setText(R.string.text_offline);
                            break;
                        case NEED_BIND_AGAIN:
                            stateText.setText(R.string.text_need_bind_host_again);
                            break;
                        case LOCAL:
                            stateText.setText(R.string.text_local);
                            break;
                        case REMOTE:
                            stateText.setText(R.string.text_remote);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each sub type enum is indexed by editHost.mSubType as an ordinal, so mSubType must lie
     * within that enum's range or values()[...] throws. The carrier row is visible only for CUSTOM
     * devices, which matches initView and onMyReceive calling showCarrier only for CUSTOM.
     */
    private void showDeviceType() {
        switch (GlobalData.editHost.mMainType) {
            case DATABASE:
                findViewById(R.id.rl_carrier).setVisibility(View.GONE);

                switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        devTypeText.setText(R.string.text_ac);
                        break;
                    case TV:
                        devTypeText.setText(R.string.text_tv);
                        break;
                    case STB:
                        devTypeText.setText(R.string.text_stb);
                        break;
                    case IPTV:
                        devTypeText.setText(R.string.text_iptv);
                        break;
                    case FAN:
                        devTypeText.setText(R.string.text_fan);
                        break;
                    case PROJECTOR:
                        devTypeText.setText(R.string.text_projector);
                        break;
                    case AIR_PURIFIER:
                        devTypeText.setText(R.string.text_air_purifier);
                        break;
                    default:
                        break;
                }
                break;
            case CUSTOM:
                findViewById(R.id.rl_carrier).setVisibility(View.VISIBLE);
                switch (CustomType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        devTypeText.setText(R.string.text_ac);
                        break;
                    case TV:
                        devTypeText.setText(R.string.text_tv);
                        break;
                    case STB:
                        devTypeText.setText(R.string.text_stb);
                        break;
                    case IPTV:
                        devTypeText.setText(R.string.text_iptv);
                        break;
                    case CURTAIN:
                        devTypeText.setText(R.string.text_curtain);
                        break;
                    case FAN:
                        devTypeText.setText(R.string.text_fan);
                        break;
                    case SOUNDBOX:
                        devTypeText.setText(R.string.text_sound_box);
                        break;
                    case RC_LIGHT:
                        devTypeText.setText(R.string.text_rc_light);
                        break;
                    case AC_FAN:
                        devTypeText.setText(R.string.text_ac_fan);
                        break;
                    case PROJECTOR:
                        devTypeText.setText(R.string.text_projector);
                        break;
                    case AIR_PURIFIER:
                        devTypeText.setText(R.string.text_air_purifier);
                        break;
                    case ONE_KEY:
                        devTypeText.setText(R.string.text_one_key);
                        break;
                    case CUSTOM:
                        devTypeText.setText(R.string.text_custom);
                        break;
                    default:
                        break;
                }
                break;
            case SYLAREX:
                findViewById(R.id.rl_carrier).setVisibility(View.GONE);
                devTypeText.setText(R.string.text_cen_air_control);
                break;
            case AIR_CON:
                findViewById(R.id.rl_carrier).setVisibility(View.GONE);
                // For AIR_CON, any sub type other than AC and FRESH_AIR is shown as the heat
                // label.
                switch (AirConSubType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        devTypeText.setText(R.string.text_center_slave_air);
                        break;
                    case FRESH_AIR:
                        devTypeText.setText(R.string.text_center_slave_fresh);
                        break;
                    default:
                        devTypeText.setText(R.string.text_center_slave_heat);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the code sender from stateInfo.mCtrlId. A value of 0 means the host itself sends,
     * and any other value is matched against each candidate's mSubId. For example, mCtrlId 3
     * selects the relay whose mSubId is 3. sendCodeDev is not cleared before the search, so
     * without a match it keeps its earlier value, and falls back to ctrlHost only if that is null.
     * Callers invoke this only when ctrlHost is non-null, because the fallback is dereferenced for
     * its name.
     */
    private void showSendCodeDev(RcStateInfo stateInfo) {
        Log.e("RCPropertiesAty", "setSendCodeDev: ");
        if (stateInfo.mCtrlId != 0) {
            for (DeviceInfo dev : sendCodeDevices) {
                Log.e("RCPropertiesAty",
                        "getSendCodeDevList: stateInfo.mCtrlId = "
                                + stateInfo.mCtrlId + " ; dev.mSubId = "
                                + dev.mSubId + " ; dev.mDeviceId = "
                                + dev.mDeviceId);
                if (dev.mSubId == stateInfo.mCtrlId) {
                    sendCodeDev = dev;
                    break;
                }
            }
        } else {
            Log.e("RCPropertiesAty", "setSendCodeDev: 0");
            sendCodeDev = ctrlHost;
        }
        if (sendCodeDev == null) {
            sendCodeDev = ctrlHost;
        }
        sendCodeDevNameText.setText(sendCodeDev.mName);
    }

    /**
     * Confirmation for deletion. On confirm, the DELETE request is sent and the activity finishes
     * at once without waiting for a reply broadcast. Both flags are set first, so finish reports
     * isDevDel as true.
     */
    private void showDeleteDialog() {
        DialogUtils.showTypedDialog(context,
                R.string.text_delete_this_device, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // For a delete, only the sub id, types, name and md5 taken from editHost
                        // vary. Ctrl id and file id are 0 and the carrier is fixed at CARRIER_38.
                        SubDevInfo subDev = new SubDevInfo(
                                GlobalData.editHost.mSubId,
                                GlobalData.editHost.mMainType,
                                GlobalData.editHost.mSubType, 0, 0,
                                CarrierType.CARRIER_38,
                                GlobalData.editHost.mName, new ArrayList<>(),
                                GlobalData.editHost.mMd5, 0);
                        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(
                                GlobalData.currentHome.mHomeId,
                                GlobalData.editHost.mDeviceId,
                                ActionFullType.DELETE, subDev);
                        // Only non-AC database devices with a file id of 10000 or more have their
                        // stored entry removed. The id is zero-padded to six digits, so 12345
                        // becomes "012345" while 123456 stays "123456".
                        if (GlobalData.editHost.mMainType == DeviceMainType.DATABASE) {
                            if (GlobalData.editHost.mSubType != DatabaseType.AC
                                    .ordinal()) {
                                if (stateInfo.mFileId >= 10000) {
                                    String fileUid = String.format(
                                            Locale.ENGLISH, "%06d",
                                            stateInfo.mFileId);
                                    SharePrefUtil
                                            .remove(context, "DB_IR_2019_FILE_DATA_"+ fileUid);
                                }
                            }
                        }
                        isDataChanged = true;
                        isDevDeleted = true;
                        finish();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Shows a list dialog and applies the chosen row according to type. Type 1 sets the room, 2
     * the carrier and 3 the send-code device. The adapter passed in must be built over the list
     * that type indexes, which is roomList, carrierNames or sendCodeDevices, so that position
     * means the same entry.
     */
    private void showSelectList(CommonAdapter adapter, final int type) {
        new CustomItemDialog.Builder().create(context, adapter,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (type) {
                            case 1:
                                // The room change is stored locally and sent through roomHandle
                                // right away, without the HUD or timeout used for sub-device
                                // updates.
                                room = roomList.get(position);
                                roomNameText.setText(room.mName);
                                GlobalData.editHost.mRoomId = room.mRoomId;
                                isDataChanged = true;
                                GlobalData.soLib.roomHandle.roomDeviceSet(
                                        GlobalData.currentHome.mHomeId,
                                        ActionFullType.UPDATE, GlobalData.editHost);
                                break;
                            case 2:
                                // Picking the current carrier does nothing. Otherwise the request
                                // keeps the current ctrl and file ids, and the carrier row is only
                                // redrawn when thinkerSubSetOk reloads stateInfo.
                                if (carrierTypes[position] == stateInfo.mCarrier) {
                                    return;
                                }
                                Log.e("Carry", "onItemClick: carrierTypes[position] = " + carrierTypes[position]);
                                SubDevInfo subDev = new SubDevInfo(
                                        GlobalData.editHost.mSubId,
                                        GlobalData.editHost.mMainType,
                                        GlobalData.editHost.mSubType,
                                        stateInfo.mCtrlId, stateInfo.mFileId, carrierTypes[position],
                                        GlobalData.editHost.mName,
                                        new ArrayList<>(),
                                        GlobalData.editHost.mMd5, 0);
                                updateSubDevice(subDev);
                                break;
                            case 3:
                                // Picking the current sender does nothing. Otherwise the new name
                                // is shown before the request is answered, and thinkerSubSetFail
                                // later clears sendCodeDev and redraws it from the unchanged
                                // stateInfo.
                                if (sendCodeDevices.get(position).mDeviceId == sendCodeDev.mDeviceId) {
                                    return;
                                }
                                sendCodeDev = sendCodeDevices.get(position);
                                sendCodeDevNameText.setText(sendCodeDev.mName);
                                // 更新子设备信息
                                SubDevInfo subDev2 = new SubDevInfo(
                                        GlobalData.editHost.mSubId,
                                        GlobalData.editHost.mMainType,
                                        GlobalData.editHost.mSubType,
                                        sendCodeDev.mSubId, stateInfo.mFileId, stateInfo.mCarrier,
                                        GlobalData.editHost.mName,
                                        new ArrayList<>(),
                                        GlobalData.editHost.mMd5, 0);
                                updateSubDevice(subDev2);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void finish() {
        if (isDataChanged) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel",isDevDeleted);
            sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    public void initView() {
        fileIdText = (TextView) findViewById(R.id.fildIdTv);
        devNameText = (TextView) findViewById(R.id.dev_name);
        devTypeText = (TextView) findViewById(R.id.text_dev_type);
        carrierText = (TextView) findViewById(R.id.dev_carrier);
        roomNameText = (TextView) findViewById(R.id.room_name);
        hostNameText = (TextView) findViewById(R.id.host_name);
        stateText = (TextView) findViewById(R.id.text_state);
        sendCodeDevNameText = (TextView) findViewById(R.id.send_code_dev_name);
        CommonToolbar commonToolbar = (CommonToolbar) findViewById(R.id.title);
        deleteBtn = (Button) findViewById(R.id.btn_del_dev);
        // Admin status is read once, so a change while this screen is open does not update which
        // rows are editable.
        isHomeAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);

        devNameText.setText(GlobalData.editHost.mName);

        // room must be non-null here, because its name is read at once and updateSubDevice later
        // reads room.mRoomId.
        room = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(room.mName);
        showDeviceType();
        // 显示选中设备状态
        GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(
                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        stateInfo =
                GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // Shown as a raw number. The zero padding is applied only when deleting.
        fileIdText.setText(String.valueOf(stateInfo.mFileId));
        if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM) {
            showCarrier(stateInfo);
        }
        Log.e("RCPropertiesAty",
                "initView: "
                        + GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome.mHomeId));
        // Must run before the block below, which uses the ctrlHost it sets both for the state row
        // and as the first code-sender candidate.
        showCtrlHost(stateInfo);
        if (ctrlHost != null) {
            showDeviceState(ctrlHost);
            loadSendCodeDevices(ctrlHost);
            showSendCodeDev(stateInfo);
        } else {
            // With no host found, the state and send-code rows keep their layout defaults and
            // sendCodeDevices stays empty, so the send-code picker never opens.
            hostNameText.setText("");
        }
        // 管理员界面特有
        if (isHomeAdmin) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(this);
            findViewById(R.id.rl_dev_name).setOnClickListener(this);
            findViewById(R.id.rl_room).setOnClickListener(this);
            findViewById(R.id.rl_carrier).setOnClickListener(this);
            findViewById(R.id.rl_send_code_dev).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del_dev:
                if (!isHomeAdmin) {
                    return;
                }
                if (GlobalData.currentHome == null) {
                    return;
                }
                // Deletion is refused only when the host is known and reported offline. For a
                // slave host only OFFLINE blocks it, and NEED_BIND_AGAIN is allowed. With no host
                // found, the dialog opens without any check.
                if (ctrlHost != null) {
                    boolean offline = false;
                    if (ctrlHost.mMainType == DeviceMainType.SLAVE) {
                        SlaveStateInfo slaveState =
                                GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, ctrlHost.mDeviceId);
                        switch (slaveState.mOnline) {
                            case OFFLINE:
                                offline = true;
                                break;
                            default:
                                break;
                        }
                    } else {
                        GlDevStateInfo state =
                                GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, ctrlHost.mDeviceId);
                        offline = state.mState == DevConnectState.OFFLINE;
                    }
                    if (offline) {
                        ToastUtils.showToastResId(context, R.string.text_host_offline);
                        return;
                    }
                }
                showDeleteDialog();
                break;
            case R.id.rl_carrier:
                // Built once. The order must match carrierTypes, since the picker's position is
                // used as an index into that array.
                if (carrierNames == null) {
                    carrierNames = new ArrayList<String>();
                    carrierNames.add("38k");
                    carrierNames.add("42k");
                    carrierNames.add("54k");
                    carrierNames.add("64k");
                }
                showSelectList(new CommonAdapter<String>(context, R.layout.home_edit_list_item, carrierNames) {
                    @Override
                    public void convert(ViewHolder holder, String s, int position) {
                        holder.setText(R.id.item_name, s);
                        if (s.equals(carrierValue)) {
                            // 显示对钩
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, 2);
                break;
            case R.id.rl_dev_name:
                inputDialog =
                        DialogUtils.createInputDialog(context,
                                R.string.text_input_new_name, devNameText
                                        .getText().toString(),
                                new OnDialogBtnClickListenerImp() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        super.onClick(dialog, which); // 获取用户输入的设备名
                                        String devName = inputDialog.getEditString();
                                        // The name must be non-empty and at most 24 bytes in the
                                        // platform charset, which is UTF-8 on Android. For
                                        // example, eight Chinese characters at 3 bytes each take
                                        // 24 bytes and pass, while nine take 27 and are rejected.
                                        if (TextUtils.isEmpty(devName)) {
                                            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                                            return;
                                        }
                                        if (devName.getBytes().length > 24) {
                                            ToastUtils.showToastResId(context, R.string.text_number_limit);
                                            return;
                                        }
                                        // The new name is applied locally before the request is
                                        // sent. The request goes directly through thinkerHandle,
                                        // without the loading HUD or timeout.
                                        isDataChanged = true;
                                        GlobalData.editHost.mName = devName;
                                        devNameText.setText(devName);
                                        // 更新子设备信息
                                        GlobalData.editHost.mName = devName;
                                        SubDevInfo subDev =
                                                new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                                                        GlobalData.editHost.mSubType, stateInfo.mCtrlId, stateInfo.mFileId,
                                                        stateInfo.mCarrier, GlobalData.editHost.mName, new ArrayList<>(),
                                                        GlobalData.editHost.mMd5, 0);
                                        GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId,
                                                GlobalData.editHost.mDeviceId,
                                                ActionFullType.UPDATE, subDev);
                                    }
                                }, null, true,
                                R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.rl_room:
                // Loaded only once. An empty list gets a default room with id 0 at index 0 so the
                // picker always has something to show.
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    // 如果房间列表为空 对其添加一个默认的房间
                    if (GatherUtil.isEmpty(roomList)) {
                        RoomInfo room1 = new RoomInfo(0,
                                getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, room1);
                    }
                }
                // With one room or none, there is nothing to switch to, so the picker is not
                // opened. This is also the case when only the default room was added.
                if (roomList.size() <= 1) {
                    return;
                }
                showSelectList(new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo r, int position) {
                        holder.setText(R.id.item_name, r.mName);
                        if (r.mRoomId == room.mRoomId) {
                            // 显示对钩
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, 1);
                break;
            case R.id.rl_send_code_dev:
                // Index 0 is always the host, so a size below 2 means no other relay could send
                // the codes.
                if (sendCodeDevices.size() < 2) {
                    return;
                }
                showSelectList(new CommonAdapter<DeviceInfo>(context, R.layout.home_edit_list_item, sendCodeDevices) {
                    @Override
                    public void convert(ViewHolder holder, DeviceInfo d, int position) {
                        holder.setText(R.id.item_name, d.mName);
                        if (d.mDeviceId == sendCodeDev.mDeviceId) {
                            // 显示对钩
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_rc_property);
        // The receiver is registered before initView, so replies to the state check sent there can
        // reach onMyReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("thinkerSubSetFail");
        intentFilter.addAction("thinkerSubStateOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        SimpleHUD.dismiss();
        handler.removeCallbacks(timeoutTask);
        switch (intent.getAction()) {
            case "thinkerSubSetOk":
                Log.e("RCProoerties", "------------------------------thinkerSubSetOk+++++++++++++++SET++++++++++++++++++++++");
                // After a successful set, a new state check is requested and the cached state is
                // re-read. The carrier row and send-code row are then redrawn from it.
                GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(
                        GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                stateInfo =
                        GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM) {
                    showCarrier(stateInfo);
                }
                if (ctrlHost != null) {
                    showSendCodeDev(stateInfo);
                }
                break;
            case "thinkerSubStateOk":
                Log.e("RCProoerties", "------------------------------thinkerSubStateOk+++++++++++++++++++++++++++++++++++++");
                stateInfo =
                        GlobalData.soLib.rcHandle
                                .getRcState(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId);
                Log.e("RCProoerties", "+++++++++++++++stateInfo.mCtrlId  = " + stateInfo.mCtrlId);
                // A state report refreshes the same two rows as a successful set but sends no new
                // check.
                if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM) {
                    showCarrier(stateInfo);
                }
                if (ctrlHost != null) {
                    showSendCodeDev(stateInfo);
                }
                break;
            case "thinkerSubSetFail":
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                if (ctrlHost != null) {
                    // Clearing sendCodeDev forces showSendCodeDev to resolve it again from the old
                    // stateInfo. This undoes a sender chosen in the picker, falling back to
                    // ctrlHost if no mSubId matches.
                    sendCodeDev = null;
                    showSendCodeDev(stateInfo);
                }
                break;
            default:
                break;
        }
    }
}
