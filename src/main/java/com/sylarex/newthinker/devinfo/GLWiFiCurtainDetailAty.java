/*
 * Shows the details of the WiFi curtain device held in GlobalData.editHost and lets the home's
 * admin rename it, move it to another room or delete it. onCreate registers for two broadcast
 * actions, then initView binds the views and calls initData. initData fetches the device's state
 * info and shows or hides the version, MAC and IP rows to suit the connection state. Every edit
 * sends its request through a GlobalData.soLib handle and sets dataChanged, and finish then
 * broadcasts "deviceInfoChange" carrying whether the device was deleted. A "thinkerSubStateOk"
 * broadcast for this device reruns initData, and "deviceHomeSetOk" closes the screen.
 */
package com.sylarex.newthinker.devinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.gl.GlDevStateInfo;
import com.gl.RoomInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class GLWiFiCurtainDetailAty extends BaseActivity implements CommonToolbar.RightListener {

    private CommonToolbar toolbar;
    private ImageView devImage;
    private TextView nameText;
    private TextView macText;
    private TextView roomNameText;
    private TextView ipText;
    private TextView stateText;
    private TextView versionText;
    /**
     * Set once in initView; it decides whether the edit rows and delete button get listeners, and
     * onClick checks it again.
     */
    private boolean isAdmin;
    /**
     * Set by a rename, a room change or a delete confirmation; finish sends its broadcast only
     * when this is true.
     */
    private boolean dataChanged;
    /**
     * Set only when a delete is confirmed; sent as the "isDevDel" extra.
     */
    private boolean isDeleted;
    private GlDevStateInfo devStateInfo;
    /**
     * Loaded on the first room click and then kept, including the inserted default-room entry, so
     * later clicks reuse the same list.
     */
    private List<RoomInfo> roomList;
    /**
     * The room the device is currently shown in; the picker compares its mRoomId to mark the
     * selected row.
     */
    private RoomInfo room;
    private CustomAlertDialog.Builder nameDialog;

    private void initData() {
        // initData runs again on every state broadcast for this device, so the room, version and
        // MAC are refreshed each time.
        room = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(room.mName);
        devStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        versionText.setText(devStateInfo.mCurVer);
        macText.setText(devStateInfo.mMac);
        // Only LOCAL fills ipText and shows the IP row, and REMOTE shows version and MAC but hides
        // the IP. A state that matches no case leaves every row as the layout or the previous call
        // left it.
        switch (devStateInfo.mState) {
            case NEED_BIND_AGAIN:
                stateText.setText(R.string.text_need_bind_again);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);

                break;
            case LOCAL:
                stateText.setText(R.string.connstus_connected);
                ipText.setText(devStateInfo.mIp);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                break;
            case OFFLINE:
                stateText.setText(R.string.connstus_disconnect);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            case REMOTE:
                stateText.setText(R.string.text_remote);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
        }
        // Each value shows and hides with its label.
        versionText.setVisibility(findViewById(R.id.firmware_version).getVisibility());
        macText.setVisibility(findViewById(R.id.host_mac).getVisibility());
        ipText.setVisibility(findViewById(R.id.host_ip).getVisibility());
    }

    /**
     * <p>重命名</p>
     */
    private void showRenameDialog(String oldName) {
        // The input dialog is prefilled with the name currently on screen.
        String text = nameText.getText().toString();
        nameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, text, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = nameDialog.getEditString();
                // Only the accepted branch calls super.onClick; empty or overlong input just shows
                // a toast.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                } else if (newName.getBytes().length > 24) {//名称最大不能超过24字节
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                } else {
                    // The screen and GlobalData.editHost take the new name right away, before any
                    // reply to the request.
                    dataChanged = true;
                    GlobalData.editHost.mName = newName;
                    nameText.setText(newName);
                    //修改设备名称
                    SubDevInfo info = new SubDevInfo(GlobalData.editHost.mSubId, GlobalData.editHost.mMainType,
                            GlobalData.editHost.mSubType, 0, 0, CarrierType.CARRIER_20, GlobalData.editHost.mName,
                            new ArrayList<>(), "", 0);
                    GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId,
                            ActionFullType.UPDATE, info);
                    super.onClick(dialog, which);
                }

            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void finish() {
        super.finish();
        // The broadcast goes out after super.finish, both when the user leaves and when
        // "deviceHomeSetOk" closes the screen after a delete.
        if (dataChanged) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", isDeleted);
            sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        stateText = (TextView) findViewById(R.id.text_curtain_state);
        devImage = (ImageView) findViewById(R.id.dev_img);
        nameText = (TextView) findViewById(R.id.dev_name);
        roomNameText = (TextView) findViewById(R.id.room_name);
        ipText = (TextView) findViewById(R.id.ip_show);
        macText = (TextView) findViewById(R.id.mac_show);
        versionText = (TextView) findViewById(R.id.version);

        devImage.setImageResource(R.drawable.room_curtain);
        toolbar.setMainTitle(R.string.text_dev_attribute);
        nameText.setText(GlobalData.editHost.mName);
        toolbar.setRightClick(this);

        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        // Without admin rights these rows get no listener and the delete button stays in its
        // layout state.
        if (isAdmin) {//管理员独有功能
            findViewById(R.id.rl_room).setOnClickListener(this);
            findViewById(R.id.rl_dev_name).setOnClickListener(this);
            Button button = (Button) findViewById(R.id.btn_del_dev);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        // Repeats the admin check, because onClick is the listener for all three admin views.
        if (!isAdmin) return;
        switch (v.getId()) {
            case R.id.rl_dev_name://重命名
                showRenameDialog(GlobalData.editHost.mName);
                break;
            case R.id.rl_room:// 设置房间
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    // The default room, id 0, is placed at index 0 only when GatherUtil.isNotEmpty
                    // accepts the fetched list.
                    if (GatherUtil.isNotEmpty(roomList)) {
                        RoomInfo defaultInfo = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, defaultInfo);
                    }
                }
                // The picker opens only if there is a real choice: one room plus the default gives
                // size 2 and opens it, and an empty fetch gives size 0 and returns.
                if (roomList.size() <= 1) return;
                CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
                CommonAdapter<RoomInfo> adapter = new CommonAdapter<RoomInfo>(
                        context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo item, int position) {
                        holder.setText(R.id.item_name, item.mName);
                        // Only the row whose id equals the current room's id shows the check mark;
                        // every other row hides it, so recycled rows are cleared.
                        if (item.mRoomId == room.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                };
                builder.create(context, adapter, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The clicked position indexes roomList directly because the adapter is
                        // built over the same list, with the default room at 0.
                        room = roomList.get(position);
                        roomNameText.setText(room.mName);
                        GlobalData.editHost.mRoomId = room.mRoomId;
                        dataChanged = true;
                        // editHost.mRoomId is set first, so the request carries the new room id.
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            case R.id.btn_del_dev://删除按钮
                DialogUtils.showTypedDialog(context, R.string.text_delete_this_device,
                        DialogType.Common, new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // Only the request is sent here; the screen closes when
                                // "deviceHomeSetOk" arrives, and finish then broadcasts isDevDel
                                // as true.
                                GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                                dataChanged = true;
                                isDeleted = true;
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_curtain_info_aty);
        // These are the two actions that onMyReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceHomeSetOk");
        this.setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "deviceHomeSetOk":
                finish();
                break;
            case "thinkerSubStateOk":
                // The extra defaults to 0 when it is absent; only a broadcast for the device being
                // edited refreshes the view.
                if (intent.getIntExtra("deviceId", 0) == GlobalData.editHost.mDeviceId) {
                    initData();
                }
                break;
        }
    }

    @Override
    public void rightClick() {
        // The toolbar's right button opens the curtain settings screen, with no extras.
        startActivity(new Intent(context, WiFiCurtainSetAty.class));
    }

}
