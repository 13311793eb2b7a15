/*
 * Shows and edits the device held in GlobalData.editHost within GlobalData.currentHome: its name,
 * room, connection state, MAC, IP and firmware version. onCreate registers for broadcasts and
 * calls initView, which fills the views, wires click listeners only when the current user is the
 * home admin, and reads live state through updateDeviceStatus. A "thinkerSubStateOk" broadcast
 * triggers that state read again. Renaming, moving rooms and deleting all write through
 * GlobalData.soLib and set the shared changed flag. finish then sends a "deviceInfoChange"
 * broadcast whose isDevDel extra tells listeners whether the device was removed.
 */
package com.sylarex.newthinker.hotel.music;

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
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionFullType;
import com.gl.GlDevStateInfo;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class HotelMusicPanelPropertyActivity extends BaseActivity {

    /**
     * Set by a rename, a room change or a delete; finish broadcasts only when this is true.
     */
    private boolean changed = false;
    /**
     * Set only by the delete confirmation and sent as the isDevDel extra, so listeners can tell a
     * removal from an edit.
     */
    private boolean deviceDeleted = false;
    private TextView devNameView,
            roomNameView,
            stateView,
            versionView,
            ipView,
            macView;
    private RoomInfo currentRoom;
    private Button deleteButton;
    /**
     * Kept in a field because the confirm callback reads the typed text back from this same
     * builder.
     */
    private CustomAlertDialog.Builder nameDialog;
    /**
     * Loaded on the first room tap and reused afterwards, so rooms added elsewhere while this
     * screen is open do not appear in the picker.
     */
    private List<RoomInfo> roomList;
    private GlDevStateInfo devStateInfo;


    /**
     * Builds an input dialog prefilled with the name currently shown. A rejected name shows a
     * toast and returns early, leaving editHost and the changed flag untouched.
     */
    private void initDialog() {
        nameDialog = DialogUtils.createInputDialog(context, R.string.text_change_name,
                devNameView.getText().toString(), new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String ret = nameDialog.getEditString();
                        if (TextUtils.isEmpty(ret)) {
                            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                            return;
                        }
                        // The limit counts encoded bytes in the default charset, not characters.
                        // For example, eight characters of three bytes each make 24 bytes and
                        // pass, while nine make 27 and are refused.
                        if (ret.getBytes().length > 24) {
                            ToastUtils.showToastResId(context, R.string.text_number_limit);
                            return;
                        }
                        changed = true;
                        // The local copy is updated first because roomDeviceSet sends the whole
                        // editHost with UPDATE. The same call therefore also carries its current
                        // room id.
                        GlobalData.editHost.mName = ret;
                        devNameView.setText(GlobalData.editHost.mName);
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE,
                                GlobalData.editHost);
                        super.onClick(dialog, which);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Reads fresh state from the library on every call and shows rows by state. LOCAL shows MAC,
     * IP and version; REMOTE hides the IP row; OFFLINE and NEED_BIND_AGAIN hide all three. Version
     * and MAC text are always written, but IP text is written only in the LOCAL case. Any other
     * state changes no label or visibility.
     */
    private void updateDeviceStatus() {
        Log.e("HotelMusicPanelProperty", "setDeviceStatus: ");
        devStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        versionView.setText(devStateInfo.mCurVer);
        macView.setText(devStateInfo.mMac);
        switch (devStateInfo.mState) {
            case LOCAL:
                stateView.setText(R.string.text_local);
                ipView.setText(devStateInfo.mIp);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case REMOTE:
                stateView.setText(R.string.text_remote);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                break;
            case OFFLINE:
                stateView.setText(R.string.text_offline);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                break;
            case NEED_BIND_AGAIN:
                stateView.setText(R.string.text_need_bind_again);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Only edits made on this screen trigger the broadcast. The delete path sets both flags
        // before it calls finish, so isDevDel arrives as true.
        if (changed) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", deviceDeleted);
            sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        String action = intent.getAction();
        int i = -1;
        // The equals check after the hash test means only the exact "thinkerSubStateOk" action
        // refreshes the state. "deviceHomeSetOk" is registered too, but here it gets only the base
        // class handling.
        if (action.hashCode() == -844784020 && action.equals("thinkerSubStateOk")) {
            i = 0;
        }
        if (i == 0) {
            updateDeviceStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_music_panel_property);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceHomeSetOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void initView() {
        devNameView = (TextView) findViewById(R.id.dev_name);
        roomNameView = (TextView) findViewById(R.id.room_name);
        stateView = (TextView) findViewById(R.id.dev_state);
        versionView = (TextView) context.findViewById(R.id.version);
        ipView = (TextView) context.findViewById(R.id.ip_show);
        macView = (TextView) context.findViewById(R.id.mac_show);
        deleteButton = (Button) findViewById(R.id.btn_del_dev);
        devNameView.setText(GlobalData.editHost.mName);
        // Non-admins get no click listeners, so tapping the name, room or firmware rows does nothing.
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            findViewById(R.id.dev_name).setOnClickListener(this);
            findViewById(R.id.rl_dev_name).setOnClickListener(this);
            findViewById(R.id.rl_room).setOnClickListener(this);
            findViewById(R.id.rl_ota).setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // The room found here drives both the room label and the tick mark in the room picker.
        currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameView.setText(currentRoom.mName);
        updateDeviceStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dev_name:
            case R.id.rl_dev_name:
                initDialog();
                break;
            case R.id.rl_ota:
                startActivity(new Intent(context, HotelMusicPanelFirmwareUpgradeActivity.class));
                break;
            case R.id.btn_del_dev:
                // On confirm, the device is deleted on the server by its upper-cased md5 and a
                // request is sent to detach it from the home. The activity then closes with both
                // flags set.
                DialogUtils.showTipDialog(context, context.getString(R.string.delete_confirm),
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                GlobalData.soLib.deviceHandle.toServerDeleteOfflineSylarex(
                                        GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mMd5.toUpperCase());
                                GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId);
                                changed = true;
                                deviceDeleted = true;
                                finish();
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.rl_room:
                // Checked again here even though non-admins never get this listener.
                if (!GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                    return;
                }
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    // Without any rooms, offer the default room
                    if (GatherUtil.isEmpty(roomList)) {
                        RoomInfo room = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, room);
                    }
                }
                // With a single room, which includes the lone default placeholder, there is
                // nothing to choose, so no picker opens.
                if (roomList.size() <= 1) {
                    return;
                }
                new CustomItemDialog.Builder().create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo room, int position) {
                        holder.setText(R.id.item_name, room.mName);
                        // Rooms are matched by id, so the tick follows currentRoom even after the
                        // picker has replaced it.
                        if (room.mRoomId == currentRoom.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int postion) {
                        // The choice updates the label and editHost.mRoomId, then pushes the whole
                        // editHost with UPDATE, as a rename does.
                        currentRoom = roomList.get(postion);
                        roomNameView.setText(currentRoom.mName);
                        GlobalData.editHost.mRoomId = currentRoom.mRoomId;
                        changed = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE,
                                GlobalData.editHost);
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
