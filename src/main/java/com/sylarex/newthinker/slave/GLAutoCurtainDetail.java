/*
 * Shows and edits one sub-device held in GlobalData.editHost, which is a curtain or, for
 * dimmer-switch sub-types, a light switch. initView fills the screen from the SDK handles.
 * loadHostName first fetches the slave state that the online label and the delete check later
 * read. Admin-only taps rename the device, move it to another room or delete it; each sends a
 * request through GlobalData.soLib and sets changed. When changed is set, finish sends a
 * "deviceInfoChange" broadcast. The toolbar's right action opens AutoCurtainSetAty for the same
 * device.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class GLAutoCurtainDetail extends BaseActivity implements CommonToolbar.RightListener {

    private CommonToolbar toolbar;
    private TextView curtainStateText;
    private ImageView devImage;
    private TextView devName, roomName, hostName;

    private CustomAlertDialog.Builder nameDialog;
    private SlaveStateInfo slaveState;
    private RoomInfo room;
    private List<RoomInfo> rooms;
    private boolean isAdmin, changed;

    /**
     * Builds the rename dialog, prefilled with the name currently shown. On confirm the input is
     * checked in order: first for empty, then for more than 24 bytes. Only a name that passes both
     * checks is applied and sent, and super.onClick runs only in that branch.
     */
    private void initDialog() {
        nameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, devName.getText().toString(), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                String devNameInput = nameDialog.getEditString();
                if (TextUtils.isEmpty(devNameInput)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                } else if (devNameInput.getBytes().length > 24) {
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                } else {
                    changed = true;
                    // The name is stored on editHost first because the SubDevInfo built next reads
                    // it from there.
                    GlobalData.editHost.mName = devNameInput;
                    devName.setText(devNameInput);
                    SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType, GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_20, GlobalData.editHost.mName, new ArrayList<String>(), "", 0);
                    // Sends an UPDATE for this sub-device under its host's device id in the
                    // current home.
                    GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.UPDATE, subDevInfo);
                    super.onClick(dialog, which);
                }
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Asks for confirmation with the given message string. On confirm it sends a DELETE for the
     * sub-device, sets changed and closes the screen, so finish broadcasts the change.
     */
    private void showDeleteDialog(int message) {
        DialogUtils.showTypedDialog(context, message, DialogType.Common, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType, GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_38, GlobalData.editHost.mName, new ArrayList<String>(), "", 0);
                GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, ActionFullType.DELETE, subDevInfo);
                changed = true;
                // changed is set before this call because finish reads it to decide whether to
                // broadcast.
                finish();
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Fetches the slave state into the field that initView and the delete handler read later, so
     * this must run before either of them. The host's name is found by a linear search over all
     * devices of the home for the id in mHostDeviceId. If none matches, hostName keeps its layout
     * text.
     */
    private void loadHostName() {
        slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        List<DeviceInfo> hosts = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : hosts) {
            if (info.mDeviceId == slaveState.mHostDeviceId) {
                hostName.setText(info.mName);
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set by rename, room change or delete; a screen with no edits closes without
        // broadcasting.
        if (changed) {
            Intent intent = new Intent("deviceInfoChange");
            sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        curtainStateText = findViewById(R.id.text_curtain_state);
        devImage = findViewById(R.id.dev_img);
        devName = findViewById(R.id.dev_name);
        roomName = findViewById(R.id.room_name);
        hostName = findViewById(R.id.host_name);

        // Dimmer switches reuse this layout: the right toolbar action, which opens the curtain
        // settings, is hidden, and the image and type label are swapped.
        if (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.DIMMER_SWITCH) {
            toolbar.setRightTextVisible(false);
            devImage.setImageResource(R.drawable.diaodengkaiguan_bg);
            ((TextView) findViewById(R.id.text_slave_type)).setText(R.string.text_light_switch);
        } else {
            devImage.setImageResource(R.drawable.room_curtain);
        }
        // Must come before the online-state check below, which reads slaveState.
        loadHostName();
        toolbar.setMainTitle(R.string.text_dev_attribute);
        devName.setText(GlobalData.editHost.mName);
        // The resolved room is kept in room, which the room picker uses to mark the current
        // selection.
        room = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomName.setText(room.mName);
        // 显示在线状态
        if (slaveState.mOnline == DevConnectState.OFFLINE) {
            curtainStateText.setText(R.string.connstus_disconnect);
        } else if (slaveState.mOnline == DevConnectState.NEED_BIND_AGAIN) {
            curtainStateText.setText(R.string.text_need_bind_host_again);
        } else {
            curtainStateText.setText(R.string.connstus_connected);
        }
        // Admin status gates every edit: the delete button is shown only to admins, and each
        // branch in onClick checks isAdmin again.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        toolbar.setRightClick(this);
        findViewById(R.id.rl_room).setOnClickListener(this);
        findViewById(R.id.rl_dev_name).setOnClickListener(this);
        if (isAdmin) {
            Button delBtn = findViewById(R.id.btn_del_dev);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch returns early for non-admins, so the rename, room and delete actions do
        // nothing for other members.
        switch (view.getId()) {
            case R.id.rl_dev_name:
                if (!isAdmin) {
                    return;
                }
                initDialog();
                break;
            // 房间
            case R.id.rl_room:
                if (!isAdmin) {
                    return;
                }
                // The room list is fetched once and cached, and later taps reuse it, including the
                // prepended default room.
                if (rooms == null) {
                    rooms = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    // A default room with id 0 is put first only when the home has rooms; an empty
                    // list stays empty.
                    if (GatherUtil.isNotEmpty(rooms)) {
                        RoomInfo defRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        rooms.add(0, defRoom);
                    }
                }
                // With two real rooms the list holds three entries and the picker opens. With zero
                // rooms, or only one entry, there is nothing to choose, so it returns.
                if (rooms.size() <= 1) {
                    return;
                }
                CustomItemDialog.Builder roomBuilder = new CustomItemDialog.Builder();
                roomBuilder.create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, rooms) {

                    @Override
                    public void convert(ViewHolder holder, RoomInfo t, int position) {
                        holder.setText(R.id.item_name, t.mName);
                        // The check mark goes on the entry whose id equals the current room's, so
                        // a device in the default room marks the id-0 entry.
                        if (t.mRoomId == room.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Updates the local room, the label and the shared editHost, then sends
                        // the room assignment as an UPDATE.
                        room = rooms.get(position);
                        roomName.setText(room.mName);
                        GlobalData.editHost.mRoomId = room.mRoomId;
                        changed = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            case R.id.btn_del_dev:
                if (!isAdmin) {
                    return;
                }
                // Deletion needs the host to be reachable. The host's state is looked up by the id
                // from slaveState, and an offline host gets a toast instead of the confirm dialog.
                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, slaveState.mHostDeviceId).mState == DevConnectState.OFFLINE) {
                    ToastUtils.showToastResId(context, R.string.text_host_offline);
                } else {
                    showDeleteDialog(R.string.text_delete_this_device);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_curtain_info_aty);
        initView();
    }

    @Override
    public void rightClick() {
        // Passes the device id under "editDevId" so the settings screen knows which device to
        // edit.
        Intent intent = new Intent(context, AutoCurtainSetAty.class);
        intent.putExtra("editDevId", GlobalData.editHost.mDeviceId);
        startActivity(intent);
    }
}
