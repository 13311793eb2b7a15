/*
 * Shows and edits the name, room and node address of the device held in GlobalData.editHost, and
 * lets the user delete it. The edit controls and delete button are wired only when the current
 * user administers the home. Each name or room edit writes editHost straight back through
 * roomDeviceSet. The changed and devDeleted flags are gathered until finish, which broadcasts one
 * "deviceInfoChange" intent so other screens can refresh. Node-address setup goes through a
 * local-discovery step first when the device is not already found locally, using request code 10
 * to continue.
 */
package com.sylarex.newthinker.mt.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.mt.ui.wireless.MtAirSwitchDiscoverActivity;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionFullType;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class MtAirSwitchPropertyActivity extends BaseActivity {
    private TextView devNameText;
    private TextView roomNameText;
    private Button deleteButton;

    private RoomInfo currentRoom;
    private List<RoomInfo> roomList;

    /**
     * Set by any rename, room move or delete; finish reads them to decide whether to broadcast and
     * what isDevDel carries.
     */
    private boolean changed;
    private boolean devDeleted;

    private CustomAlertDialog.Builder nameDialog;

    /**
     * Builds a fresh input dialog on every click, prefilled with the name currently shown, so a
     * cancelled edit leaves no state behind.
     */
    private void initDialog() {
        nameDialog = DialogUtils.createInputDialog(context, R.string.text_change_name, devNameText.getText().toString(), new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String deviceName = nameDialog.getEditString();
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                    return;
                } else if (deviceName.getBytes().length > 24) {
                    ToastUtils.showToastResId(context, R.string.text_number_limit);
                    return;
                }
                changed = true;
                // The in-memory host is updated before it is sent, so the label and the UPDATE
                // request carry the same name.
                GlobalData.editHost.mName = deviceName;
                devNameText.setText(GlobalData.editHost.mName);
                GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId,
                        ActionFullType.UPDATE, GlobalData.editHost);
                super.onClick(dialog, which);
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * If the native handle already sees the device on the local network, the ready screen opens
     * directly. Otherwise the discover screen runs first, and onActivityResult continues the flow.
     */
    private void openNodeAddressSetting() {
        if (GlobalData.soLib.mtHandle.checkIsLocalDiscover(GlobalData.editHost.mCamUid)) {
            Intent intent2 = new Intent(context, NodeAddressReadySettingActivity.class);
            startActivity(intent2);
        } else {
            Intent intent = new Intent(context, MtAirSwitchDiscoverActivity.class);
            intent.putExtra("Mac", GlobalData.editHost.mCamUid);
            intent.putExtra("isCheckLocalDiscover", true);
            startActivityForResult(intent,10);
        }
    }

    @Override
    public void finish() {
        // Only one broadcast goes out per visit, however many edits were made, and none goes out
        // if nothing changed.
        if (changed) {
            Intent intent = new Intent("deviceInfoChange");
            intent.putExtra("isDevDel", devDeleted);
            sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    public void initView() {
        devNameText = (TextView) findViewById(R.id.dev_name);
        roomNameText = (TextView) findViewById(R.id.room_name);
        deleteButton = (Button) findViewById(R.id.btn_del_dev);
        devNameText.setText(GlobalData.editHost.mName);
        // Non-admins get no click listeners on the rows, so they can view but not edit. The
        // node-address row also stays at its layout default visibility for them.
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            findViewById(R.id.dev_name).setOnClickListener(this);
            findViewById(R.id.rl_dev_name).setOnClickListener(this);
            findViewById(R.id.rl_room).setOnClickListener(this);
            findViewById(R.id.rl_node_address).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_node_address).setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The room label comes from the helper's lookup for editHost in the current home.
        currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
        roomNameText.setText(currentRoom.mName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // -1 is Activity.RESULT_OK, so setup goes on only when discovery reports success; any
            // other result leaves the user here.
            if (resultCode == -1) {
                Intent intent2 = new Intent(context, NodeAddressReadySettingActivity.class);
                startActivity(intent2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dev_name:
            case R.id.rl_dev_name: {
                initDialog();
                break;
            }
            case R.id.rl_room: {
                //判断是否为家庭管理员
                if (!GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                    break;
                }

                // The room list is fetched once and cached for the life of the activity, so the
                // default room is prepended only once.
                if (roomList == null) {
                    roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
                    if (GatherUtil.isNotEmpty(roomList)) {
                        // A "default room" entry with id 0 goes at index 0, but only when the home
                        // has real rooms. With one real room the list becomes two entries and the
                        // picker opens; with none it stays empty.
                        RoomInfo roomInfo = new RoomInfo(
                                0, getResources().getString(R.string.text_default_room), 1, "", 0);
                        roomList.add(0, roomInfo);
                    }
                }
                // A list of zero or one entry offers no choice, so no dialog is shown.
                if (roomList.size() <= 1) {
                    break;
                }
                CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
                builder.create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList) {
                    @Override
                    public void convert(ViewHolder holder, RoomInfo content, int position) {
                        holder.setText(R.id.item_name, content.mName);
                        // The tick marks the row whose id matches the room held in currentRoom, so
                        // after a pick the dialog reflects the new room when it is shown again.
                        if (content.mRoomId == currentRoom.mRoomId) {
                            holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_slected).setVisibility(View.GONE);
                        }
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Picking a row updates the label, the host's room id and the server in
                        // one step. Choosing the default entry sets mRoomId to 0.
                        currentRoom = roomList.get(pos);
                        roomNameText.setText(currentRoom.mName);
                        GlobalData.editHost.mRoomId = currentRoom.mRoomId;
                        changed = true;
                        GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId,
                                ActionFullType.UPDATE, GlobalData.editHost);
                    }
                }).show();
                break;
            }
            case R.id.rl_node_address: {
                openNodeAddressSetting();
                break;
            }
            case R.id.btn_del_dev: {
                DialogUtils.showTipDialog(context, context.getString(R.string.delete_confirm), new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // Two requests are sent: the upper-cased mMd5 goes to the
                                // offline-delete call, then the device id is detached from the
                                // home. Neither result is awaited.
                                GlobalData.soLib.deviceHandle.toServerDeleteOfflineSylarex(
                                        GlobalData.currentHome.mHomeId, GlobalData.editHost.mMd5.toUpperCase());
                                GlobalData.soLib.deviceHandle.deviceHomeSetNoneReq(
                                        GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                                changed = true;
                                devDeleted = true;
                                // With both flags set, finish broadcasts isDevDel=true so
                                // listeners can drop the device.
                                finish();
                            }
                        }, null,
                        true, R.string.text_confirm, R.string.text_cancel);

                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_air_switch_property);
        initView();
    }
}
