/*
 * Shows and edits the properties of the host in GlobalData.editHost: name, room, connection state,
 * version, MAC and IP. initView binds the views and checks once whether the current user is the
 * home admin. Only for admins does it wire the room and name rows and show the delete button; it
 * then calls initData to fill in the room and connection details. Renaming, moving rooms and
 * deleting each send a request through GlobalData.soLib and set infoChanged. finish then
 * broadcasts deviceInfoChange so GasSensorActivity can refresh or close. deviceHomeSetOk closes
 * this screen, and thinkerSubStateOk for this device reruns initData.
 */
package com.sylarex.newthinker.gogas;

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
import com.gl.DevConnectState;
import com.gl.GlDevStateInfo;
import com.gl.RoomInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class GasSensorDetailAty extends BaseActivity {
    private RoomInfo roomInfo;
    private GlDevStateInfo devStateInfo;
    /**
     * Loaded on the first room click and reused afterwards, so rooms added while this screen is
     * open are not listed.
     */
    private List<RoomInfo> roomList;
    private TextView stateText, devNameText, roomNameText, ipText, macText, versionText;
    private ImageView devImage;
    private CommonToolbar toolbar;
    /**
     * infoChanged records any rename, room change or confirmed delete, and isDevDel marks the
     * delete case; finish is the only place that reads them.
     */
    private boolean infoChanged, isAdmin, isDevDel;
    /**
     * Kept as a field so the confirm callback can read the typed text back from the dialog it
     * belongs to.
     */
    private CustomAlertDialog.Builder nameDialog;

    /**
     * Runs from initView and again on each thinkerSubStateOk for this device. The room comes from
     * DeviceUtils.getEditHostRoom and the connection details from deviceHandle.
     */
    private void initData() {
        //房间
        roomInfo = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(roomInfo.mName);
        //连接状态
        devStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // Version and MAC text are written in every state but shown only for LOCAL and REMOTE. The
        // IP text is written only for LOCAL, the one state that shows the IP row.
        versionText.setText(devStateInfo.mCurVer);
        macText.setText(devStateInfo.mMac);
        switch (devStateInfo.mState) {
            case LOCAL:
                stateText.setText(R.string.connstus_connected);
                ipText.setText(devStateInfo.mIp);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.VISIBLE);
                break;
            case REMOTE:
                stateText.setText(R.string.text_remote);
                findViewById(R.id.firmware_version).setVisibility(View.VISIBLE);
                findViewById(R.id.host_mac).setVisibility(View.VISIBLE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            case OFFLINE:
                stateText.setText(R.string.connstus_disconnect);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            case NEED_BIND_AGAIN:
                stateText.setText(R.string.text_need_bind_again);
                findViewById(R.id.firmware_version).setVisibility(View.GONE);
                findViewById(R.id.host_mac).setVisibility(View.GONE);
                findViewById(R.id.host_ip).setVisibility(View.GONE);
                break;
            // Any other state leaves the texts and row visibility as they were.
            default:
                break;
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        stateText = (TextView) findViewById(R.id.text_curtain_state);
        devImage = (ImageView) findViewById(R.id.dev_img);
        devNameText = (TextView) findViewById(R.id.dev_name);
        roomNameText = (TextView) findViewById(R.id.room_name);
        ipText = (TextView) findViewById(R.id.ip_show);
        macText = (TextView) findViewById(R.id.mac_show);
        versionText = (TextView) findViewById(R.id.version);
        findViewById(R.id.rl_help).setOnClickListener(this);
        devImage.setImageResource(R.drawable.icon_gogas);
        toolbar.setMainTitle(R.string.text_dev_attribute);
        devNameText.setText(GlobalData.editHost.mName);
        // Admin status is read once here; the isAdmin checks in onClick reuse this value.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        // Non-admins get no listener on the room and name rows, and the delete button keeps its
        // layout visibility.
        if (isAdmin) {
            (findViewById(R.id.rl_room)).setOnClickListener(this);
            (findViewById(R.id.rl_dev_name)).setOnClickListener(this);
            Button deleteDevBtn = findViewById(R.id.btn_del_dev);
            deleteDevBtn.setVisibility(View.VISIBLE);
            deleteDevBtn.setOnClickListener(this);
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_help:
                startActivity(new Intent(context, GasHelpActivity.class));
                break;
            case R.id.rl_dev_name: {
                if (!isAdmin) {
                    return;
                }
                showRenameDialog(GlobalData.editHost.mName);
                break;
            }
            case R.id.rl_room: {
                if (!isAdmin) {
                    return;
                }
                CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
                // A default room entry with id 0 is added at the front only when the home has
                // rooms. With two rooms the list holds three entries, and picking position 0 moves
                // the device to room id 0.
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    if (GatherUtil.isNotEmpty(roomList)) {
                        RoomInfo noneRoom = new RoomInfo(0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, noneRoom);
                    }
                }
                // A size of 0 or 1 leaves no real room to move to, so no dialog opens.
                if (roomList.size() <= 1) {
                    return;
                }
                CommonAdapter adapter = new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo roomInfo, int position) {
                        holder.setText(R.id.item_name, roomInfo.mName);
                        // The outer class name is needed because the convert parameter roomInfo
                        // shadows the field. The row whose id matches the current room gets the
                        // selection mark.
                        if (roomInfo.mRoomId == GasSensorDetailAty.this.roomInfo.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                };
                builder.create(context, adapter, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The shown room and editHost.mRoomId change at once, and the whole
                        // editHost is sent to roomDeviceSet as an UPDATE.
                        roomInfo = roomList.get(position);
                        roomNameText.setText(roomInfo.mName);
                        GlobalData.editHost.mRoomId = roomInfo.mRoomId;
                        infoChanged = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            }
            case R.id.btn_del_dev:
                if (!isAdmin) {
                    return;
                }
                // Deletion is refused with a toast while the device is reached only remotely.
                if (devStateInfo.mState == DevConnectState.REMOTE) {
                    ToastUtils.showToastResId(context, R.string.text_socket_remote);
                    return;
                }
                DialogUtils.showTypedDialog(context, R.string.text_delete_this_device, DialogType.Common,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // Only the request is sent here. The screen closes when
                                // deviceHomeSetOk arrives, and finish then broadcasts with
                                // isDevDel true, which makes GasSensorActivity close as well.
                                GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                                infoChanged = true;
                                isDevDel = true;
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }
    }

    private void showRenameDialog(String curName) {
        // The input starts with the name currently shown in devNameText.
        nameDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name, devNameText.getText().toString(), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = nameDialog.getEditString();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                } else if (newName.getBytes().length > 24) {
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                } else {
                    // editHost is updated before the request, so the shown name and the
                    // deviceInfoChange receiver both see the new name.
                    infoChanged = true;
                    GlobalData.editHost.mName = newName;
                    devNameText.setText(newName);
                    // Only the sub id, main type, sub type and new name come from editHost; the
                    // other arguments are fixed values.
                    SubDevInfo subDevInfo = new SubDevInfo(
                            GlobalData.editHost.mSubId,
                            GlobalData.editHost.mMainType,
                            GlobalData.editHost.mSubType,
                            0,
                            0,
                            CarrierType.CARRIER_20,
                            GlobalData.editHost.mName,
                            new ArrayList<>(),
                            "",
                            0
                    );

                    GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(
                            GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId,
                            ActionFullType.UPDATE,
                            subDevInfo);
                    // super.onClick runs only after a valid name; both toast paths return without
                    // it.
                    super.onClick(dialog, which);
                }
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void finish() {
        // The broadcast goes out only when something changed. GasSensorActivity closes when
        // isDevDel is true and otherwise reloads its title.
        super.finish();
        if (infoChanged) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", isDevDel);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_gas_sensor_info_aty);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        // deviceHomeSetOk is the reply this screen waits for after a delete request;
        // thinkerSubStateOk drives the state refresh.
        intentFilter.addAction("deviceHomeSetOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                if (intent.getIntExtra("deviceId", 0) == GlobalData.editHost.mDeviceId) {
                    initData();
                }
                break;
            // Any deviceHomeSetOk closes this screen, because the action carries no device check
            // here.
            case "deviceHomeSetOk":
                finish();
                break;
            default:
                break;
        }
    }
}
